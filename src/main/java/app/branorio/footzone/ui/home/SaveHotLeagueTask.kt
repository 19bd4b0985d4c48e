/*
 * Saves one league as a hot league. LOADING is set on Main, then the league is converted to an
 * entity and saved through repos on IO, then LOADED is set on Main. The three blocks run in turn,
 * so LOADED comes only after the save returns.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

internal suspend fun HomeViewModel.saveHotLeagueTask(league: League) {
    withContext(Dispatchers.Main) {
        followOrUnfollowLoadingState.value = LoadingState.LOADING
    }

    withContext(Dispatchers.IO) {
        val entity = TransformationData.convertToLeagueEntity(league)
        val response = repos.saveHotLeague(entity)
        // Runs on IO, so success is posted with postValue; failure does nothing.
        executeResponse(response,
            { saveOrRemoveHotLeagueSuccess.postValue(1) },
            { SaveHotLeagueNoOp()() }
        )
    }

    withContext(Dispatchers.Main) {
        // Set once the IO block returns after either response branch, so the loading state ends
        // even when nothing is posted.
        followOrUnfollowLoadingState.value = LoadingState.LOADED
    }
}
