/*
 * Fetches the leagues for one country code and current flag through the repository and posts them
 * to leaguesByCountry. A fresh LeaguesResponse has each league's year taken from its first season,
 * and the list is stored as JSON in a LeaguesByCountryEntity keyed by country code. Any other
 * response is taken as that cached entity and decoded with Gson. No dispatcher switch or loading
 * state is handled here, and failure does nothing.
 */
package app.branorio.footzone.ui.home

import app.branorio.footzone.data.db.entity.LeaguesByCountryEntity
import app.branorio.footzone.data.dto.LeaguesResponse
import app.branorio.footzone.data.model.League
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import vn.com.woori.smart.extensions.executeResponse

class LeaguesByCountryFetch(
    private val viewModel: HomeViewModel,
    private val countryCode: String,
    private val current: Boolean
) {
    suspend fun fetch() {
        val response = viewModel.repos.getLeaguesByCountry(countryCode, current)
        executeResponse(response = response,
            success = {
                val resultLeaguesList: ArrayList<League>
                // Fresh API data is cached as JSON; otherwise the cached entity is decoded
                if (response is LeaguesResponse) {
                    // Zero results post "No data" and leave leaguesByCountry untouched.
                    if (response.results == 0) {
                        viewModel.errorMsg.postValue("No data")
                        return@executeResponse
                    }

                    val leaguesList: ArrayList<League> = arrayListOf()

                    for (leaguesResponse in response.leaguesInfo) {
                        val league = leaguesResponse.league
                        // Needs at least one season entry, or indexing fails; the year is stored
                        // as a String.
                        league.year = leaguesResponse.season[0].year.toString()
                        leaguesList.add(league)
                    }
                    resultLeaguesList = leaguesList

                    val leaguesEntity = LeaguesByCountryEntity(countryCode, Gson().toJson(leaguesList))

                    viewModel.repos.saveLeaguesByCountry(leaguesEntity)
                } else {
                    // The TypeToken subclass keeps the generic type, so Gson builds League objects
                    // rather than untyped maps.
                    resultLeaguesList = Gson().fromJson(
                        (response as LeaguesByCountryEntity).leaguesJson,
                        object : TypeToken<ArrayList<League>>() {}.type
                    )
                }
                viewModel.leaguesByCountry.postValue(resultLeaguesList)
            }, failure = {})
    }

}
