/*
 * Robolectric tests for the fixture statistics tab. A TestApi answers each request path with
 * canned JSON, openFixture opens a finished fixture on tab 2, and assertShows checks the rendered
 * text. The first test opens the tab twice, clearing the answers in between, so the second screen
 * cannot come from a new request. tearDown closes the API and stops Koin so each test builds a
 * fresh dependency graph.
 */
package app.branorio.footzone.ui.game.statistic

import app.branorio.footzone.R
import app.branorio.footzone.ui.game.TestApi
import app.branorio.footzone.ui.game.answer
import app.branorio.footzone.ui.game.assertShows
import app.branorio.footzone.ui.game.fixture
import app.branorio.footzone.ui.game.now
import app.branorio.footzone.ui.game.openFixture

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticFragmentTest {
    private val api = TestApi()
    /**
     * Fixture id 5001 must match the fixture parameter in the answer keys the tests register.
     */
    private val finished = fixture(5001, now - 7200, "North", "East", "2-1")

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    /**
     * Builds one team's statistics block. The team id reuses the shots value, so the two sides get
     * different ids (6 and 3). A null yellow count writes a literal JSON null.
     */
    private fun side(shots: Int, possession: String, yellow: Int?) =
        """{"team":{"id":$shots},"statistics":[{"type":"Shots on Goal","value":$shots},""" +
            """{"type":"Ball Possession","value":"$possession"},{"type":"Yellow Cards","value":$yellow}]}"""

    @Test
    fun homeAndAwayValuesShowSideBySideAndComeFromRoomNextTime() {
        api.answers["/fixtures/statistics?fixture=5001"] = answer(side(6, "57%", 1), side(3, "43%", null))
        // Each statistic reads home value, type, away value. The away side's null yellow cards is
        // shown as 0.
        val rows = "6 | Shots on Goal | 3 | 57% | Ball Possession | 43% | 1 | Yellow Cards | 0"
        assertShows(openFixture(finished, tab = 2), rows)

        // With no answers left, any new request would go unanswered, so an identical screen must
        // come from stored data.
        api.answers.clear()
        assertShows(openFixture(finished, tab = 2), rows)
        // One request across both opens: the second open asked for nothing.
        assertEquals(1, api.askedFor("/fixtures/statistics"))
    }

    @Test
    fun noStatisticsShowsNoResult() {
        api.answers["/fixtures/statistics?fixture=5001"] = answer()
        val activity = openFixture(finished, tab = 2)
        assertShows(activity, activity.getString(R.string.no_result_msg))
    }
}
