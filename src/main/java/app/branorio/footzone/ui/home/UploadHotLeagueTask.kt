/*
 * Reads the stored hot leagues, converts each entity back to a League and uploads it through repos
 * on IO. The follow/unfollow loading state is set to LOADING before this and to LOADED after it,
 * both on Main.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.LoadingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.uploadHotLeagueTask() {
    withContext(Dispatchers.Main) {
        followOrUnfollowLoadingState.value = LoadingState.LOADING
    }

    withContext(Dispatchers.IO) {
        val listLeaguesDB = repos.getHotLeaguesFromDB()
        val listLeagues = ArrayList<League>()
        for (item in listLeaguesDB) {
            val league = TransformationData.convertFromLeagueEntity(item)
            listLeagues.add(league)
            // Called once for each entity, in the order the database returned them. An empty
            // result makes no uploads and goes straight to LOADED.
            repos.uploadHotLeague(league)
        }
    }

    withContext(Dispatchers.Main) {
        followOrUnfollowLoadingState.value = LoadingState.LOADED
    }
}
