/*
 * Fetches a league's top scorers for one season from the repository and exposes them, the loading
 * state and error text as LiveData. getTopScore sets LOADING on the main thread, then calls the
 * repository and parses on IO, then sets LOADED on the main thread. A String result is decoded
 * with Gson. A TopscorerResponse result is turned into JSON and saved before it is posted.
 */
package app.branorio.footzone.ui.game.topscore

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.db.entity.TopScoreEntity
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.dto.TopscorerResponse
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class TopScoreViewModel(private val repository: Repository): BaseViewModel() {

    val errorMsg = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()
    val topScoreLiveData = MutableLiveData<ArrayList<ApiResponse.TopScoreApiResponseFormat>>()

    fun getTopScore(leagueId: Int, currentSeason: String) {
        launch {
            // value must be set on the main thread, while the IO block below has to use postValue.
            withContext(Dispatchers.Main) { loadingState.value = LoadingState.LOADING }
            withContext(Dispatchers.IO) {
                var result = repository.getTopScore(leagueId, currentSeason)
                result.executeResponse(
                    {
                        // A String result is cached JSON; anything else is a fresh response to cache
                        if(result is String) {
                            val type = object : TypeToken<TopscorerResponse>() {}.type
                            // Gson needs the TypeToken's full type to build the TopscorerResponse.
                            val response = Gson().fromJson<TopscorerResponse>(result, type)
                            topScoreLiveData.postValue(response.topscorers)
                        } else {
                            // Any result that is neither a String nor a TopscorerResponse makes
                            // this cast throw.
                            val json = Gson().toJson(result as TopscorerResponse)
                            // The saved entity is built from leagueId and the JSON only, since
                            // currentSeason is not passed.
                            repository.saveTopScoreByLeagueRound(TopScoreEntity(leagueId, json))
                            topScoreLiveData.postValue(result.topscorers)
                        }
                    },
                    {
                        // The error text is whatever result's toString gives.
                        errorMsg.postValue(result.toString())
                    })
            }
            // Runs after either branch, so LOADED follows success and reported errors alike.
            withContext(Dispatchers.Main){ loadingState.value = LoadingState.LOADED }
        }
    }
}
