/*
 * Checks the follow button of a league's details screen. The test starts with the Premier League
 * saved as a hot league in Room, taps the button twice, and after each tap checks the label, the
 * Room table, DataHelper and the local broadcasts.
 */
package app.branorio.footzone.ui.game

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.db.TransformationData
import app.branorio.footzone.room

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompetitionDetailsActivityTest {
    private val api = TestApi()

    @After
    fun tearDown() {
        api.close()
        stopKoin()
    }

    @Test
    fun followButtonTellsTheStateFlipsItAndTellsHome() {
        // Saving the league first makes the screen open as followed, so the button reads Unfollow.
        room { it.saveHotLeague(TransformationData.convertToLeagueEntity(premierLeague)) }
        val told = ArrayList<String>()
        val activity = openLeague()
        // The receiver records each action together with the followed ids at that moment. It is
        // registered after the screen opens, so it sees only the broadcasts from the taps.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                told.add(intent.action + " " + DataHelper.listIdOfFollowingLeagues)
            }
        }, IntentFilter().apply { addAction("following"); addAction("unfollowing") })
        val button = activity.findViewById<TextView>(R.id.btn_add_to_league_favorite)
        assertShows(activity, "Premier League | Unfollow")

        button.performClick()
        assertShows(activity, "Premier League | Follow")
        // Unfollowing removes the league's row from Room.
        assertEquals(0, room { it.getHotLeagues().size })
        assertEquals(premierLeague, DataHelper.leagueToUnfollow)

        button.performClick()
        assertShows(activity, "Premier League | Unfollow")
        assertEquals(listOf("Premier League"), room { it.getHotLeagues().map { league -> league.name } })
        assertEquals(premierLeague, DataHelper.leagueToFollow)
        // Unfollowing leaves no followed id; following again puts back 39.
        assertEquals(listOf("unfollowing []", "following [39]"), told)
    }
}
