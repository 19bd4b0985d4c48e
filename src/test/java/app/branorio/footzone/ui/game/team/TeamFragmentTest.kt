/*
 * Robolectric test that opens the league screen on its teams tab with a canned team list and
 * checks that both names are shown. It then taps the first row and builds TeamDetailActivity from
 * the intent that the tap recorded. It checks that the squad request combined the tapped team's id
 * with DataHelper.currentSeason.
 */
package app.branorio.footzone.ui.game.team

import androidx.recyclerview.widget.RecyclerView

import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.ui.game.TestApi
import app.branorio.footzone.ui.game.assertShows
import app.branorio.footzone.ui.game.openLeague

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TeamFragmentTest {
    private val api = TestApi()

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    @Test
    fun teamsTabListsTheLeagueTeamsAndATapOpensTheSquad() {
        api.answers["/teams/league/39"] = """{"api":{"results":2,"teams":[{"id":101,"name":"North"},{"id":102,"name":"East"}]}}"""
        // The settings' current_season, as SplashActivity hands it on.
        DataHelper.currentSeason = "2024"
        // The path carries team 101, the first row, and season 2024 set just above. Both must
        // reach the detail screen for this key to match.
        api.answers["/players/squad/101/2024"] = """{"api":{"results":2,"players":[{"name":"Alan Marsh"},{"name":"Ben Carter"}]}}"""
        val activity = openLeague(tab = 3)
        assertShows(activity, "North | East")

        // Position 0 is North. The `!!` fails the test if the row was never laid out.
        activity.findViewById<RecyclerView>(R.id.recyclerview_teams).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric records started intents instead of launching them. Building the activity
        // from the recorded intent passes on its extras.
        val team = Robolectric.buildActivity(TeamDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertShows(team, "North | Alan Marsh | Ben Carter")
    }
}
