/*
 * Robolectric test for the top-scorers tab. Two canned scorers are served for league 39 and season
 * 2021, and the test checks the ranked rows on screen. It then clears the answers and calls the
 * view model again directly, waiting on its LiveData. The same names must come back while the
 * endpoint still counts a single request.
 */
package app.branorio.footzone.ui.game.topscore

import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.game.TestApi
import app.branorio.footzone.ui.game.answer
import app.branorio.footzone.ui.game.assertShows
import app.branorio.footzone.ui.game.koin
import app.branorio.footzone.ui.game.now
import app.branorio.footzone.ui.game.openLeague
import app.branorio.footzone.waitUntil

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopScoreFragmentTest {
    private val api = TestApi()

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    /**
     * One scorer with a single statistics block. Team North, 3 appearances, 1 assist and 0
     * penalties are fixed, so only the goals differ between rows.
     */
    private fun scorer(name: String, goals: Int) =
        """{"player":{"name":"$name"},"statistics":[{"team":{"name":"North"},"games":{"appearences":3},""" +
            """"goals":{"total":$goals,"assists":1},"penalty":{"success":0}}]}"""

    @Test
    fun scorersShowRankedWithTheirGoalsAndComeFromRoomNextTime() {
        api.answers["/players/topscorers?league=39&season=2021"] = answer(scorer("Alan Marsh", 3), scorer("Ryan Cole", 2))
        DataHelper.nextTimeFixture = now + 600
        val activity = openLeague(tab = 2)
        // Per row: rank, name, team, appearances, goals, assists, penalties. Alan with 3 goals is
        // ranked 1 ahead of Ryan with 2.
        assertShows(activity, "1 | Alan Marsh | North | 3 | 3 | 1 | 0 | 2 | Ryan Cole | North | 3 | 2 | 1 | 0")

        api.answers.clear()
        // The koin helper hands out the view model. With answers cleared, a network call could not
        // produce the list.
        val viewModel = koin<TopScoreViewModel>()
        viewModel.getTopScore(39, "2021")
        // The view model loads asynchronously, so the test polls until the LiveData holds a value.
        waitUntil { viewModel.topScoreLiveData.value != null }
        assertEquals(listOf("Alan Marsh", "Ryan Cole"), viewModel.topScoreLiveData.value!!.map { it.player.name })
        // One request in total, covering both the screen and the direct call.
        assertEquals(1, api.askedFor("/players/topscorers"))
    }
}
