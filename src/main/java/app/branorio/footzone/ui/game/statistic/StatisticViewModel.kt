/*
 * Fetches one fixture's statistics from the repository and turns the home and away teams' stat
 * lists into paired Statistic rows for the UI. getFixtureStatistic sets LOADING on the main
 * thread, then works on the IO dispatcher. There, the result is either a FixtureStatisticResponse
 * or a JSON string, and both are paired by index. Finished fixtures are also serialized with Gson
 * and saved through the repository. Outcomes reach observers through the three LiveData fields,
 * and LOADED is set on the main thread after the IO block returns.
 */
package app.branorio.footzone.ui.game.statistic

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.db.entity.StatisticFixtureEntity
import app.branorio.footzone.data.dto.FixtureStatisticResponse
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.model.Statistic
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class StatisticViewModel(
    val repository: Repository
) : BaseViewModel() {

    /**
     * Filled with postValue from the IO block, either with a fixed no-data message or with the
     * failed result's toString.
     */
    val errorMsg = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()
    /**
     * Each Statistic holds the home and away entries found at the same index in the two teams'
     * lists.
     */
    val fixtureStatisticLiveData = MutableLiveData<ArrayList<Statistic>>()

    fun getFixtureStatistic(fixtureId: Int) {
        launch {
            withContext(Dispatchers.Main) {
                // setValue must run on the main thread, which is why this switches dispatcher
                // while the IO block uses postValue.
                loadingState.value = LoadingState.LOADING
            }

            withContext(Dispatchers.IO) {

                val result = repository.getFixtureStatistic(fixtureId)

                result.executeResponse(
                    {
                        if (result is FixtureStatisticResponse) {
                            // A null count defaults to 1, so only an explicit zero is treated as
                            // empty; for example, results = null gives 1, which is not 0, so
                            // parsing continues.
                            if ((result.results ?: 1) == 0) {
                                errorMsg.postValue("No data")
                            } else {
                                if (result.statistics == null) {
                                    errorMsg.postValue("No data found")
                                } else {
                                    val selectedFixture = DataHelper.selectedFixture
                                    // Only finished matches are cached locally
                                    if (selectedFixture?.fixture?.status?.short?.uppercase() == "FT") {
                                        // The whole response is stored as JSON so the String
                                        // branch below can parse it back into the same type.
                                        val statisticJson = Gson().toJson(result)
                                        val statisticEntity = StatisticFixtureEntity(fixtureId, statisticJson)
                                        repository.saveFixtureStatistics(statisticEntity)
                                    }

                                    // Index 0 is read as the home team and index 1 as the away
                                    // team; if index 1 is absent, every home entry is skipped and
                                    // an empty list is posted.
                                    val listTypeHome = result.statistics!![0].statistics
                                    val listTypeAway = result.statistics!!.getOrNull(1)?.statistics

                                    val list = arrayListOf<Statistic>()
                                    // The home list's length drives the loop, so away entry i is
                                    // matched with home entry i; a home entry with no away entry
                                    // is skipped.
                                    for (i in listTypeHome.indices) {
                                        val typeValueHome = listTypeHome[i]
                                        val typeValueAway = listTypeAway?.getOrNull(i) ?: continue
                                        list.add(Statistic(typeValueHome, typeValueAway))
                                    }
                                    fixtureStatisticLiveData.postValue(list)
                                }
                            }
                        }

                        // Cached statistics come back as raw JSON
                        if (result is String) {
                            val type: Type = object : TypeToken<FixtureStatisticResponse>() {}.type
                            val response: FixtureStatisticResponse = Gson().fromJson(result, type)

                            // Only an empty list reports no data; a null statistics list makes
                            // this check false, so the else branch finds no home list and posts an
                            // empty list.
                            if (response.statistics?.size == 0) {
                                errorMsg.postValue("No data found")
                            } else {
                                val listTypeHome = response.statistics?.get(0)?.statistics
                                val listTypeAway = response.statistics?.getOrNull(1)?.statistics

                                val list = arrayListOf<Statistic>()
                                listTypeHome?.indices?.forEach { i ->
                                    val typeValueAway = listTypeAway?.getOrNull(i)
                                    // Pairs entries the same way as the network branch; with 3
                                    // home and 2 away entries, 2 rows are produced.
                                    val statistic = if ((listTypeAway != null) && (typeValueAway != null)) {
                                        val typeValueHome = listTypeHome[i]
                                        Statistic(typeValueHome, typeValueAway)
                                    } else null

                                    if (statistic != null) list.add(statistic)
                                }
                                fixtureStatisticLiveData.postValue(list)
                            }
                        }
                    }, {
                        // The error message is the result's string form, not a fixed text.
                        errorMsg.postValue(result.toString())
                    })
            }
            withContext(Dispatchers.Main) {
                // Reached after whichever branch ran inside the IO block, so the loading state
                // also clears after an error message is posted.
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
