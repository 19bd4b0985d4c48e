/*
 * Describes a football data web API as a Retrofit interface, and Retrofit builds its
 * implementation at runtime. Each suspend function sends one GET request: @Path arguments fill the
 * braces in the relative URL, and @Query arguments are added as query parameters. The converter
 * set on the Retrofit instance turns the response body into the declared type. Calls must run
 * inside a coroutine, and the interface keeps no state between them.
 */
package app.branorio.footzone.data.api

import app.branorio.footzone.data.dto.CountriesResponse
import app.branorio.footzone.data.dto.EventsResponse
import app.branorio.footzone.data.dto.FixtureResponse
import app.branorio.footzone.data.dto.FixtureStatisticResponse
import app.branorio.footzone.data.dto.FixturesResponse
import app.branorio.footzone.data.dto.LeaguesResponse
import app.branorio.footzone.data.dto.PlayersResponse
import app.branorio.footzone.data.dto.RoundsResponse
import app.branorio.footzone.data.dto.StandingResponse
import app.branorio.footzone.data.dto.TeamStatisticResponse
import app.branorio.footzone.data.dto.TeamsResponse
import app.branorio.footzone.data.dto.TopscorerResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * The Boolean is sent as text, so country England with current true requests
     * leagues?country=England&current=true.
     */
    @GET("leagues")
    suspend fun getLeaguesFromCountryApi(@Query("country") country: String, @Query("current") current: Boolean): LeaguesResponse

    @GET("teams/league/{league_id}")
    suspend fun getTeamsFromLeagueApi(@Path("league_id") leagueId: Int): TeamsResponse

    /**
     * Path values replace the placeholders, so leagueId 39 and number 10 request
     * fixtures/league/39/last/10 relative to the base URL.
     */
    @GET("fixtures/league/{league_id}/last/{number}")
    suspend fun getSomeLastFixtureFromLeagueApi(
        @Path("league_id") leagueId: Int, @Path("number") number: Int
    ): FixturesResponse

    @GET("fixtures/league/{league_id}/next/{number}")
    suspend fun getSomeNextFixtureFromLeagueApi(
        @Path("league_id") leagueId: Int, @Path("number") number: Int
    ): FixturesResponse

    /**
     * Season is a String and is sent exactly as given, so callers decide its format.
     */
    @GET("standings")
    suspend fun getStandingFromLeagueApi(@Query("league") leagueId: Int,
                                         @Query("season") season: String
    ): StandingResponse

    @GET("players/topscorers")
    suspend fun getTopScorerFromLeagueApi(@Query("league") leagueId: Int,
                                          @Query("season") currentSeason: String
    ): TopscorerResponse

    @GET("fixtures/events")
    suspend fun getEvent(@Query("fixture") id: Int): EventsResponse

    @GET("countries")
    suspend fun getCountriesApi(): CountriesResponse

    /**
     * Here season is a path segment, whereas the standings and fixtures calls send it as a query
     * parameter.
     */
    @GET("players/squad/{team_id}/{season}")
    suspend fun getPlayersFromTeam(@Path("team_id") teamId: Int,
                                   @Path("season") season: String): PlayersResponse

    /**
     * The h2h text is sent as a single query value, which Retrofit URL-encodes.
     */
    @GET("fixtures/headtohead")
    suspend fun getH2H(@Query("h2h") h2h: String): FixtureResponse

    /**
     * Retrofit URL-encodes the round name, so a name containing spaces goes out encoded.
     */
    @GET("fixtures")
    suspend fun getFixturesByRound(
        @Query("league") leagueId: Int,
        @Query("season") season: String,
        @Query("round") round: String
    ): FixtureResponse

    /**
     * The next value is sent as a query parameter, while getSomeNextFixtureFromLeagueApi puts its
     * number in the path.
     */
    @GET("fixtures")
    suspend fun getNextFixtures(
        @Query("league") leagueId: Int,
        @Query("season") currentSeason: String,
        @Query("next") next: Int
    ): FixtureResponse

    @GET("fixtures/rounds")
    suspend fun getRoundsByLeague(@Query("league") leagueId: Int,
                                  @Query("season") season: String, @Query("current") current: Boolean): RoundsResponse

    /**
     * Both ids become path segments, so league 39 and team 33 request statistics/39/33.
     */
    @GET("statistics/{league_id}/{team_id}")
    suspend fun getTeamStatistic(@Path("league_id") leagueId: Int, @Path("team_id") teamId: Int): TeamStatisticResponse

    @GET ("fixtures/statistics")
    suspend fun getFixtureStatisticApi(@Query("fixture") fixtureId: Int): FixtureStatisticResponse

    @GET("fixtures/rounds/{league_id}")
    suspend fun getRounds(@Path("league_id") leagueId: Int): RoundsResponse

    @GET("fixtures/league/{league_id}")
    suspend fun getAllFixtures(@Path("league_id") leagueId: Int): FixturesResponse

    @GET("fixtures/date/{date}")
    suspend fun getNextFixturesByLeague(@Path("date") date: String)

    @GET ("/events/{fixture_id}")
    suspend fun getEventApi(@Path ("fixture_id") fixtureId: Int): EventsResponse

    @GET("fixtures/date/{date}")
    suspend fun getFixturesByDateApi(@Path("date") date: String)
}
