/*
 * Checks the events tab of a fixture's screen against TestApi. Events are answered by fixture id,
 * and the test compares the screen's joined texts. It covers which side each event shows on, reuse
 * from Room on a second open, row reuse while scrolling, and the failed and empty answers.
 */
package app.branorio.footzone.ui.game.event

import androidx.recyclerview.widget.RecyclerView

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
class EventFragmentTest {
    private val api = TestApi()

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    /**
     * Builds one API event; a missing assist is written as JSON null, and a given one is quoted.
     */
    private fun event(minute: Int, team: String, type: String, detail: String, player: String, assist: String? = null) =
        """{"time":{"elapsed":$minute},"team":{"name":"$team"},"player":{"name":"$player"},""" +
            """"assist":{"name":${assist?.let { "\"$it\"" }}},"type":"$type","detail":"$detail"}"""

    @Test
    fun finishedFixtureEventsShowOnTheirSideAndComeFromRoomNextTime() {
        api.answers["/fixtures/events?fixture=5101"] = answer(
            event(12, "North", "Goal", "Normal Goal", "Alan Marsh", "Ben Carter"),
            event(30, "East", "Card", "Yellow Card", "Kyle Moss"),
            event(61, "North", "subst", "Substitution 1", "Ryan Cole", "Theo Grant"))
        val finished = fixture(5101, now - 7200, "North", "East", "2-1")
        // North is home, so its rows put the player before the minute and East's put the minute
        // first. The substitution shows both names, and the goal's assist is not shown.
        val events = "Alan Marsh | 12' | 30' | Kyle Moss | Ryan Cole | Theo Grant | 61'"
        assertShows(openFixture(finished), events)

        // With no answers left, any request would get 404. The same events on the second open plus
        // one request in all prove that they came from Room.
        api.answers.clear()
        assertShows(openFixture(finished), events)
        assertEquals(1, api.askedFor("/fixtures/events?fixture=5101"))
    }

    @Test
    fun rowsReusedWhileScrollingShowOnlyTheirOwnEvent() {
        // Cards on both sides fill the first screen; the last two rows reuse their holders.
        val cards = (1..16).map { event(it, if (it % 2 == 0) "North" else "East", "Card", "Yellow Card", "Player $it") }
        api.answers["/fixtures/events?fixture=5102"] = answer(*(cards + event(80, "North", "subst", "Substitution 2", "Ryan Cole", "Theo Grant") +
            event(85, "North", "Goal", "Penalty", "Alan Marsh")).toTypedArray())
        val activity = openFixture(fixture(5102, now - 7200, "North", "East", "2-1"))
        assertShows(activity, "Player 1")
        // Thirty scrolls of 100 pixels reach the last rows, whose holders held cards before.
        repeat(30) { activity.findViewById<RecyclerView>(R.id.recycler_view_events).scrollBy(0, 100) }
        // The penalty shows its detail in brackets; the texts in between prove that no card text
        // is left over from a reused holder.
        assertShows(activity, "Ryan Cole | Theo Grant | 80' | Alan Marsh | (Penalty) | 85'")
    }

    @Test
    fun failedOrEmptyEventsAnswerShowsAMessageWithRetry() {
        // Nothing answers fixture 5103, so the API gives 404.
        assertShows(openFixture(fixture(5103, now - 7200, "North", "East", "2-1")), "HTTP 404 Client Error | Retry")
        // results 0 with no response list shows No results, with the same Retry as the 404 case.
        api.answers["/fixtures/events?fixture=5104"] = """{"results":0}"""
        assertShows(openFixture(fixture(5104, now - 7200, "North", "East", "2-1")), "No results | Retry")
    }
}
