/*
 * Loads a league's standings for a season through the repository and publishes them as one flat
 * list for display. getStanding sets loadingState to LOADING on the main thread, fetches and
 * parses on the IO dispatcher, then sets LOADED once that block finishes, whatever the outcome.
 * Parsed standings go to standingLiveData, while empty results and the failure branch post a
 * message to errorMsg instead. Fresh responses are also written back through the repository as
 * JSON keyed by the league id.
 */
package app.branorio.footzone.ui.game.standing

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.db.entity.StandingEntity
import app.branorio.footzone.data.dto.StandingResponse
import app.branorio.footzone.data.model.LeagueStanding
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class StandingViewModel(private val repository: Repository) : BaseViewModel() {
    /**
     * Holds LeagueStanding rows mixed with group values, so observers must check each element's
     * type.
     */
    val standingLiveData = MutableLiveData<ArrayList<Any>>()
    val errorMsg = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()
    fun getStanding(id: Int, season: String) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                val response = repository.getStanding(id, season)
                response.executeResponse({
                    val leagues: ArrayList<ArrayList<LeagueStanding>>?
                    // A String result is cached JSON; otherwise it is a fresh response to be cached
                    if (response is String) {
                        val type = object : TypeToken<StandingResponse>() {}.type
                        val data: StandingResponse = Gson().fromJson(response, type)
                        leagues = data.response[0].league.standings
                    } else {
                        val data = response as StandingResponse
                        // Zero results ends only this lambda through the labelled return, so
                        // nothing is cached or posted to standingLiveData, yet LOADED is still set
                        // afterwards.
                        if (data.results == 0) {
                            errorMsg.postValue("No data")
                            return@executeResponse
                        }
                        leagues = data.response[0].league.standings
                        val standing = StandingEntity(id, Gson().toJson(response))
                        repository.saveStandingByLeagueRound(standing)
                    }
                    val result = ArrayList<Any>()
                    if (leagues.isNullOrEmpty()) {
                        errorMsg.postValue("No data")
                    } else {
                        // Example: one group of 20 rows yields 20 items with no header, while two
                        // named groups of 4 rows yield 10 items.
                        if (leagues.size == 1) {
                            for (i in leagues[0]) {
                                result.add(i)
                            }
                        } else {
                            // Several groups: each group's name precedes its standings
                            for (item in leagues) {
                                item[0].group?.let {
                                    result.add(it)
                                }
                                for (i in item) {
                                    result.add(i)
                                }
                            }
                        }
                        standingLiveData.postValue(result)
                    }
                }, {
                    // Runs from the second block passed to executeResponse, and the raw response's
                    // text becomes the message.
                    errorMsg.postValue(response.toString())
                })
            }
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
