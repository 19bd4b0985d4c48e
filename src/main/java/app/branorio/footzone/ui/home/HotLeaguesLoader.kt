/*
 * Loads the hot leagues for the home screen through the view model's repository. It sets LOADING
 * on the main thread, fetches and converts on the IO dispatcher, then sets LOADED back on the main
 * thread. A Firestore QuerySnapshot is treated as fresh data: each league is saved as an entity.
 * Any other response is read as cached LeagueEntity rows. Both branches reset the shared
 * DataHelper.listIdOfFollowingLeagues, refill it with league ids and post the list to
 * hotLeaguesLiveData.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.data.db.entity.LeagueEntity
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LoadingState
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class HotLeaguesLoader(private val viewModel: HomeViewModel) {

    suspend fun load() {
        // LiveData.value may only be assigned on the main thread, hence the switch; inside the IO
        // block the code uses postValue instead.
        withContext(Dispatchers.Main) { viewModel.hotLeaguesLoadingState.value = LoadingState.LOADING }
        withContext(Dispatchers.IO) {
            val response = viewModel.repos.getHotLeagues()
            executeResponse(
                response = response,
                success = {
                    if (response == null) {
                        // A null response posts a generic error and skips the list, yet LOADED is
                        // still set afterwards.
                        viewModel.errorMsg.postValue("Error occur. Please try again")
                        return@executeResponse
                    }

                    val leaguesList: ArrayList<League> = arrayListOf()

                    DataHelper.listIdOfFollowingLeagues = arrayListOf()
                    // Fresh data comes from Firestore and is cached; otherwise it is the cached entity list
                    if (response is QuerySnapshot) {
                        for (snapshot in response) {
                            val league = snapshot.toObject(League::class.java)
                            val entity = TransformationData.convertToLeagueEntity(league)
                            viewModel.repos.saveHotLeague(entity)
                            // The !! holds because the list was reassigned just before this
                            // branch.
                            DataHelper.listIdOfFollowingLeagues!!.add(league.id)
                            leaguesList.add(league)
                        }
                    } else {
                        // Any response that is not a QuerySnapshot must be a List<LeagueEntity>,
                        // or this cast throws.
                        for (leagueEntity in response as List<LeagueEntity>) {
                            val league = TransformationData.convertFromLeagueEntity(leagueEntity)
                            leaguesList.add(league)
                            DataHelper.listIdOfFollowingLeagues!!.add(league.id)
                        }
                    }
                    viewModel.hotLeaguesLiveData.postValue(leaguesList)
                }, failure = { viewModel.errorMsg.postValue(response.toString()) }
            )
        }

        // Runs after the IO block whatever the outcome, so LOADED also follows errors.
        withContext(Dispatchers.Main) {
            viewModel.hotLeaguesLoadingState.value = LoadingState.LOADED
        }
    }
}
