/*
 * Marks the follow/unfollow state as LOADING and does nothing else; it never switches dispatcher.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.model.LoadingState

internal class SaveHotLeagueLoading(
    private val model: HomeViewModel
) {
    suspend operator fun invoke() {
        model.followOrUnfollowLoadingState.value = LoadingState.LOADING
    }
}
