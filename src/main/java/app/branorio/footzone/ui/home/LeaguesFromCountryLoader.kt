package app.branorio.footzone.ui.home

import app.branorio.footzone.data.model.DataState
import app.branorio.footzone.data.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.woori.smart.extensions.executeResponse

class LeaguesFromCountryLoader(
    private val model: HomeViewModel,
    private val countryCode: String,
    private val current: Boolean
) {
    suspend operator fun invoke() {
        real()
    }

    private suspend fun real() {
        withContext(Dispatchers.Main) {
            model.setLeaguesLoading()
        }
        // The request runs on IO, so both result branches post their values rather than setting
        // them.
        withContext(Dispatchers.IO) {
            fetchLeaguesByCountry()
        }
        // Reached after either result branch; an exception thrown by the fetch skips this reset.
        withContext(Dispatchers.Main) {
            model.leaguesByCountryLoadingState.value = DataState(Resource.LOADED, false)
        }
    }

    private suspend fun fetchLeaguesByCountry() {
        val response = model.retrofitService.fetchLeaguesByCountry(countryCode, current)
        executeResponse(response, {
            model.updateLeaguesLoadingState(response.response.leagues)
        }, {
            model.leaguesByCountryLoadingState.postValue(DataState(Resource.ERROR, false))
        })
    }
}
