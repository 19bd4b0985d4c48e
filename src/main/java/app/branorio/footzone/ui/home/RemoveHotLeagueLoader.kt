/*
 * Removes a league from the hot leagues through the repository, with the follow/unfollow state set
 * to LOADING before and LOADED after, both on the main thread.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

internal class RemoveHotLeagueLoader(
    private val model: HomeViewModel,
    private val league: League
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            model.followOrUnfollowLoadingState.value = LoadingState.LOADING
        }
        withContext(Dispatchers.IO) {
            removeHotLeague()
        }
        withContext(Dispatchers.Main) {
            model.followOrUnfollowLoadingState.value = LoadingState.LOADED
        }
    }

    private suspend fun removeHotLeague() {
        // The `!!` throws on a league without a name, which skips the LOADED step.
        model.repos.removeHotLeague(league.name!!)
        executeResponse(Unit, {
            // postValue can be called from this IO-dispatcher code.
            model.saveOrRemoveHotLeagueSuccess.postValue(1)
        }, {
        })
    }
}
