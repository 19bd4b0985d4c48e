/*
 * Fetches a league's teams through the repository and saves a fresh answer. It posts either the
 * team list or an error text, and sets the loading state before and after the work.
 */
package app.branorio.footzone.ui.game.team

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.model.Team
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class TeamViewModel(private val repository: Repository) : BaseViewModel() {

    val loadingState = MutableLiveData<LoadingState>()
    val teamsLiveData = MutableLiveData<ArrayList<Team>>()

    fun getTeams(leagueId: Int) {
        launch {
            withContext(Dispatchers.Main) { loadingState.value = LoadingState.LOADING }
            withContext(Dispatchers.IO) {
                // Checked before the fetch. When it is false, the answer is saved only after it
                // proves non-empty, so an empty answer is never saved.
                val cached = repository.isCachedTeams(leagueId)
                val response = repository.getTeamsByLeague(leagueId)
                response.executeResponse({
                    val teams = response.api?.teams
                    if (teams.isNullOrEmpty()) {
                        exception.postValue("No data")
                    } else {
                        if (!cached) repository.saveTeams(leagueId, response)
                        teamsLiveData.postValue(teams)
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
