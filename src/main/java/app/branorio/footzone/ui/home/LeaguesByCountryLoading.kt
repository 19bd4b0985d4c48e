/*
 * Marks leagues-by-country loading as LOADING by assigning value directly, so start must run on
 * the main thread.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.model.DataState
import app.branorio.footzone.data.model.Resource

class LeaguesByCountryLoading(private val viewModel: HomeViewModel) {

    fun start() {
        viewModel.leaguesByCountryLoadingState.value = DataState(Resource.LOADING, false)
    }
}
