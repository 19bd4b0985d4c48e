/*
 * Checks the standings tab. Tables are answered by league id for season 2021, and both a single
 * flat table and grouped tables are compared through the shown texts. The view model's reuse of
 * the stored table depends on DataHelper.nextTimeFixture.
 */
package app.branorio.footzone.ui.game.standing

import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.model.League
import app.branorio.footzone.ui.game.TestApi
import app.branorio.footzone.ui.game.answer
import app.branorio.footzone.ui.game.assertShows
import app.branorio.footzone.ui.game.koin
import app.branorio.footzone.ui.game.now
import app.branorio.footzone.ui.game.openLeague
import app.branorio.footzone.ui.game.shown
import app.branorio.footzone.waitUntil

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StandingFragmentTest {
    private val api = TestApi()

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    /**
     * Rank r gets 9 - 3r points, 3 - r wins and r losses from three games; rank 1 gives 6 points,
     * 2/0/1 and goals 5/1.
     */
    private fun row(rank: Int, team: String, group: String) =
        """{"rank":$rank,"team":{"name":"$team"},"points":${9 - 3 * rank},"group":"$group",""" +
            """"all":{"played":3,"win":${3 - rank},"draw":0,"lose":$rank,"goals":{"for":5,"against":$rank}}}"""

    /**
     * Each list is one group's rows; two lists make a grouped answer like the World Cup one below.
     */
    private fun standings(league: Int, vararg groups: List<String>) {
        api.answers["/standings?league=$league&season=2021"] =
            answer("""{"league":{"standings":[${groups.joinToString(",") { it.joinToString(",", "[", "]") }}]}}""")
    }

    @Test
    fun oneTableShowsFlatAndGroupsShowTheirNamesAbove() {
        standings(39, listOf(row(1, "North", "Premier League"), row(2, "East", "Premier League")))
        val single = openLeague(tab = 1)
        assertShows(single, "1 | North | 3 | 2/0/1 | 5/1 | 6 | 2 | East | 3 | 1/0/2 | 5/2 | 3")
        // The name of a single group is not shown above its table.
        assertFalse(shown(single).contains("Premier League | 1"))

        standings(1, listOf(row(1, "Aldoria", "Group A")), listOf(row(1, "Estavia", "Group B")))
        val groups = openLeague(League(1, "World Cup", "Cup", null, "2021"), tab = 1)
        assertShows(groups, "Group A | 1 | Aldoria | 3 | 2/0/1 | 5/1 | 6 | Group B | 1 | Estavia")
    }

    @Test
    fun storedTableIsUsedUntilTheNextKickOffPasses() {
        standings(39, listOf(row(1, "North", "Premier League")))
        val viewModel = koin<StandingViewModel>()
        fun load(): String {
            // Clearing the value first makes the wait see the new result instead of the previous
            // one.
            viewModel.standingLiveData.value = null
            viewModel.getStanding(39, "2021")
            waitUntil { viewModel.standingLiveData.value != null }
            return (viewModel.standingLiveData.value!![0] as app.branorio.footzone.data.model.LeagueStanding).team!!.name!!
        }
        // The next kick-off is ten minutes ahead, so the stored table stays current and the
        // changed answer is not fetched.
        DataHelper.nextTimeFixture = now + 600
        assertEquals("North", load())
        standings(39, listOf(row(1, "East", "Premier League")))
        assertEquals("North", load())

        // A kick-off one minute ago has passed, so the table is fetched again, giving East and the
        // second request.
        DataHelper.nextTimeFixture = now - 60
        assertEquals("East", load())
        assertEquals(2, api.askedFor("/standings"))
    }

    @Test
    fun emptyAnswerShowsNoData() {
        // An answer with results 0 and an empty response list.
        api.answers["/standings?league=39&season=2021"] = answer()
        assertShows(openLeague(tab = 1), "No data")
    }
}
