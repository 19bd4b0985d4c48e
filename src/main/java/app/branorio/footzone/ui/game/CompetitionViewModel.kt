/*
 * Loads the hot leagues and saves or removes single hot leagues, publishing progress and results
 * through the LiveData fields the UI observes. Each public method launches a coroutine in three
 * steps: it sets a loading state on the main thread, does the repository work on the IO
 * dispatcher, and then sets the state to LOADED on the main thread. getHotLeagues takes either a
 * Firestore QuerySnapshot or a list of LeagueEntity and turns both into League objects. As it does
 * so, it rebuilds the shared DataHelper.listIdOfFollowingLeagues.
 */
package app.branorio.footzone.ui.game

import androidx.lifecycle.MutableLiveData
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.data.db.entity.LeagueEntity
import app.branorio.footzone.data.model.DataState
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LoadingState
import app.branorio.footzone.data.repository.Repository
import app.branorio.footzone.ui.base.BaseViewModel
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class CompetitionViewModel(private val repos: Repository) : BaseViewModel() {
    val errorMsg = MutableLiveData<String>()
    val hotLeaguesLoadingState = MutableLiveData<LoadingState>()
    val allCountriesLoadingState = MutableLiveData<LoadingState>()
    val leaguesByCountryLoadingState = MutableLiveData<DataState>()
    val seasonsLiveData = MutableLiveData<ArrayList<String>>()
    val hotLeaguesLiveData = MutableLiveData<ArrayList<League>>()
    val leaguesByCountry = MutableLiveData<ArrayList<League>>()
    val followOrUnfollowLoadingState = MutableLiveData<LoadingState>()
    /**
     * Both save and remove post the same value 1, so an observer cannot tell from the value which
     * of the two finished.
     */
    val saveOrRemoveHotLeagueSuccess = MutableLiveData<Int>()


    fun getHotLeagues() {
        launch {
            withContext(Dispatchers.Main) {
                // Main-thread sections assign value directly, while the IO sections below use
                // postValue because they run off the main thread.
                hotLeaguesLoadingState.value =LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                val response = repos.getHotLeagues()
                executeResponse(response, {
                    if (response == null) {
                        errorMsg.postValue("Error occur. Please try again")
                        return@executeResponse
                    } else {
                        val leagues = ArrayList<League>()
                        // The id list is replaced before filling, so ids from an earlier load
                        // don't linger; on a null response this line is skipped and the old list
                        // stays.
                        DataHelper.listIdOfFollowingLeagues = ArrayList()
                        // Remote snapshot documents are also written to local storage one by one,
                        // while local entities in the else branch are only converted.
                        if (response is QuerySnapshot) {
                            for (doc in response){
                                var league = doc.toObject(League::class.java)
                                repos.saveHotLeague(TransformationData.convertToLeagueEntity(league))
                                DataHelper.listIdOfFollowingLeagues!!.add(league.id)
                                leagues.add(league)
                            }
                        } else {
                            // Any response that is not a QuerySnapshot must be a List of
                            // LeagueEntity for this cast to hold.
                            for (item in (response as List<LeagueEntity>)){
                                var league = TransformationData.convertFromLeagueEntity(item)
                                leagues.add(league)
                                DataHelper.listIdOfFollowingLeagues!!.add(league.id)
                            }
                        }
                        hotLeaguesLiveData.postValue(leagues)
                    }
                }, {})
            }

            withContext(Dispatchers.Main) {
                // LOADED is set once the IO block ends, including when the response was null and
                // an error message was posted.
                hotLeaguesLoadingState.value =LoadingState.LOADED
            }
        }

    }

    fun saveHotLeague(league: League) {
        launch {
            withContext(Dispatchers.Main) {
                followOrUnfollowLoadingState.value =LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                // The League is converted to its entity form before the repository stores it.
                val leagueEntity = TransformationData.convertToLeagueEntity(league)
                repos.saveHotLeague(leagueEntity)
                executeResponse(Unit, {
                    saveOrRemoveHotLeagueSuccess.postValue(1) //1 mean save successfully
                }, {})
            }

            withContext(Dispatchers.Main) {
                followOrUnfollowLoadingState.value =LoadingState.LOADED
            }
        }

    }

    fun removeHotLeague(league: League) {
        launch {
            withContext(Dispatchers.Main) {
                followOrUnfollowLoadingState.value =LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                // Removal is keyed by league name, so the name must be non-null or the !! throws.
                repos.removeHotLeague(league.name!!)
                executeResponse(Unit, {
                    saveOrRemoveHotLeagueSuccess.postValue(1)//1 mean remove successfully
                }, {})
            }
            withContext(Dispatchers.Main) {
                followOrUnfollowLoadingState.value =LoadingState.LOADED
            }
        }

    }

}
