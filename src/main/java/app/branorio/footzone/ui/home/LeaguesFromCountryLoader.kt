/*
 * Loads a country's leagues for HomeViewModel in three awaited steps: it starts the loading
 * indicator on the main thread, runs the fetch for the given country code and current flag on the
 * IO dispatcher, then marks the leagues-by-country state loaded back on the main thread.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.model.DataState
import app.branorio.footzone.data.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LeaguesFromCountryLoader(
    private val model: HomeViewModel,
    private val countryCode: String,
    private val current: Boolean
) {
    suspend operator fun invoke() {
        loadLeaguesByCountry()
    }

    private suspend fun loadLeaguesByCountry() {
        withContext(Dispatchers.Main) {
            LeaguesByCountryLoading(model).start()
        }
        withContext(Dispatchers.IO) {
            fetchLeaguesByCountry()
        }
        withContext(Dispatchers.Main) {
            // This is reached only if the fetch returns normally; an exception from it skips this
            // reset.
            model.leaguesByCountryLoadingState.value = DataState(Resource.LOADED, false)
        }
    }

    private suspend fun fetchLeaguesByCountry() {
        LeaguesByCountryFetch(model, countryCode, current).fetch()
    }
}
