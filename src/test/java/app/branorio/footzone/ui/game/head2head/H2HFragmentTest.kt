/*
 * Checks the head-to-head tab: earlier meetings of teams 1 and 2 are answered once, shown newest
 * first, and read from Room when the screen opens again.
 */
package app.branorio.footzone.ui.game.head2head

import app.branorio.footzone.ui.game.TestApi
import app.branorio.footzone.ui.game.answer
import app.branorio.footzone.ui.game.assertShows
import app.branorio.footzone.ui.game.fixture
import app.branorio.footzone.ui.game.now
import app.branorio.footzone.ui.game.openFixture
import app.branorio.footzone.ui.game.shown

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class H2HFragmentTest {
    private val api = TestApi()

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    @Test
    fun earlierMeetingsShowNewestFirstAndComeFromRoomNextTime() {
        // The answer lists the meetings out of order, 90000, 9000 and 900000 seconds ago, so the
        // screen must sort them.
        api.answers["/fixtures/headtohead?h2h=1-2"] = answer(
            fixture(1, now - 90000, "Middle", "East", "1-1"),
            fixture(2, now - 9000, "Newest", "East", "2-1"),
            fixture(3, now - 900000, "Oldest", "East", "0-2"))
        val fixture = fixture(2, now - 9000, "Newest", "East", "2-1")
        fun meetings(): List<String> {
            val activity = openFixture(fixture, tab = 1)
            // Waiting for the oldest meeting, the last row, means the whole list is laid out
            // before the names are picked out.
            assertShows(activity, "Oldest | 0 | - | 2 | East")
            return shown(activity).split(" | ").filter { it in listOf("Newest", "Middle", "Oldest") }
        }
        // The header shows the selected fixture's home team first.
        assertEquals(listOf("Newest", "Newest", "Middle", "Oldest"), meetings())

        api.answers.clear()
        assertEquals(listOf("Newest", "Newest", "Middle", "Oldest"), meetings())
        // Two opens made only one head-to-head request.
        assertEquals(1, api.askedFor("/fixtures/headtohead"))
    }
}
