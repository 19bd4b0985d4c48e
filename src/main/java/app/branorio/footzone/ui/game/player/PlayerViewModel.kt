/*
 * Loads the squad of one team for the player list. It posts either the players or an error text,
 * and sets the loading state before and after the request.
 */
package app.branorio.footzone.ui.game.player

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.model.Player
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class PlayerViewModel(private val repository: Repository) : BaseViewModel() {

    val loadingState = MutableLiveData<LoadingState>()
    val playersLiveData = MutableLiveData<ArrayList<Player>>()

    fun getPlayers(teamId: Int) {
        launch {
            withContext(Dispatchers.Main) { loadingState.value = LoadingState.LOADING }
            // The repository call runs on the IO dispatcher, so results are posted, not set.
            withContext(Dispatchers.IO) {
                val response = repository.getPlayers(teamId)
                response.executeResponse({
                    val players = response?.api?.players
                    // A missing or empty list counts as an error, so the screen gets "No data"
                    // instead of an empty list.
                    if (players.isNullOrEmpty()) {
                        exception.postValue("No data")
                    } else {
                        playersLiveData.postValue(players)
                    }
                }, {
                    exception.postValue(response.toString())
                })
            }
            // If the request throws, this line is skipped and BaseViewModel's launch reports the
            // exception instead.
            withContext(Dispatchers.Main) { loadingState.value = LoadingState.LOADED }
        }
    }
}
