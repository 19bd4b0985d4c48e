/*
 * Loads the head-to-head fixture history of two teams from the repository and publishes it, newest
 * first, through h2hLiveData for observers. getH2H marks loading on the main thread, then fetches
 * on the IO dispatcher using a "team1-team2" key. A fresh FixtureResponse is cached as JSON
 * through saveH2H before sorting, while a String response is parsed from that JSON and sorted the
 * same way. Empty results and failures are posted to exception, and loadingState becomes LOADED
 * once the IO block returns.
 */
package app.branorio.footzone.ui.game.head2head

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.db.entity.HeadToHeadEntity
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.dto.FixtureResponse
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class H2HViewModel(private val repository: Repository) : BaseViewModel() {
    val errorMsg = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Written with postValue from the IO thread; the list holds fixtures in descending
     * eventTimestamp order.
     */
    val h2hLiveData = MutableLiveData<ArrayList<ApiResponse.FixtureApiResponseFormat>>()

    fun getH2H(team1: Int, team2: Int) {
        launch {
            withContext(Dispatchers.Main) {
                // Assigned directly rather than posted because this block runs on the main
                // dispatcher.
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                // For team1 = 33 and team2 = 40 the key is "33-40". The cache entry in saveH2H
                // uses the same format, so calling getH2H(40, 33) gives a different key.
                val h2h = team1.toString() + "-" + team2
                val response = repository.getH2H(h2h)
                executeResponse(response, {
                    // Fresh API result: cache it, then publish newest fixtures first
                    if (response is FixtureResponse) {
                        // Returns before caching or posting, so h2hLiveData keeps whatever list it
                        // held before.
                        if (response.results == 0) {
                            exception.postValue("No data")
                            return@executeResponse
                        }
                        val list = response.fixtures
                        // The whole response is stored, so the String branch can rebuild the full
                        // FixtureResponse from it.
                        repository.saveH2H(HeadToHeadEntity("$team1-$team2", Gson().toJson(response)))
                        Collections.sort(list, object : Comparator<ApiResponse.FixtureApiResponseFormat?> {
                            override fun compare(
                                p0: ApiResponse.FixtureApiResponseFormat?,
                                p1: ApiResponse.FixtureApiResponseFormat?
                            ): Int {
                                if (p0 == null || p1 == null) {
                                    return 0
                                }
                                val past = p0.fixture.eventTimestamp!!
                                val current = p1.fixture.eventTimestamp!!
                                // Sorts in descending order. With p0 at 200 and p1 at 100, current
                                // < past gives -1, so the 200 fixture comes first. Null entries
                                // compare as equal.
                                return if (current < past) -1 else if (current == past) 0 else 1
                            }
                        })
                        h2hLiveData.postValue(list)
                    }
                    // Cached result stored as JSON
                    if (response is String) {
                        // TypeToken gives Gson the concrete target type for the cached JSON.
                        val type = object : TypeToken<FixtureResponse>() {}.type
                        val fixtureResponse: FixtureResponse = Gson().fromJson(response, type)
                        val list = fixtureResponse.fixtures

                        Collections.sort(list, object : Comparator<ApiResponse.FixtureApiResponseFormat?> {
                            override fun compare(
                                p0: ApiResponse.FixtureApiResponseFormat?,
                                p1: ApiResponse.FixtureApiResponseFormat?
                            ): Int {
                                if (p0 == null || p1 == null) {
                                    return 0
                                }
                                val past = p0.fixture.eventTimestamp!!
                                val current = p1.fixture.eventTimestamp!!
                                return if (current < past) -1 else if (current == past) 0 else 1
                            }
                        })
                        h2hLiveData.postValue(list)
                    }
                }, {
                    // On failure, the response's string form is posted as the error text.
                    exception.postValue(response.toString())
                })
            }
            withContext(Dispatchers.Main) {
                // Also reached after the "No data" early return, because that return only leaves
                // the success callback.
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
