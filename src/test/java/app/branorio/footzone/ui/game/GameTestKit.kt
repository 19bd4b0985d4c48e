/*
 * Shared setup for the game screens' tests. TestApi serves canned JSON from a local MockWebServer
 * and points DataHelper.setting at it. fixture and answer build the API's JSON, and openLeague and
 * openFixture set the DataHelper selection before building an activity. shown and assertShows read
 * the visible texts, so tests compare one joined string. TestApi must be created before any screen
 * opens, because its init sets the API url and the season.
 */
package app.branorio.footzone.ui.game

import android.app.Activity

import androidx.viewpager.widget.ViewPager

import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.dto.ApiResponse
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.screenTexts
import app.branorio.footzone.ui.game.fixture.FixtureDetailActivity
import app.branorio.footzone.waitUntil

import com.google.gson.Gson

import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric

/**
 * The API peer of the game screens' tests: answers each request by its decoded path and query
 * (e.g. "/standings?league=39&season=2021") from [answers], 404 otherwise, and keeps what was asked.
 */
class TestApi {
    /**
     * Tests change this map while the server thread reads it, hence a concurrent map.
     */
    val answers = ConcurrentHashMap<String, String>()
    /**
     * Every decoded path in order of arrival; askedFor reads it from the test thread.
     */
    val asked = CopyOnWriteArrayList<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Decoding lets the keys be written plainly, whatever the client escapes.
                val path = URLDecoder.decode(request.path, "UTF-8")
                asked.add(path)
                // An unknown path gets 404, which the screens show as their error text.
                return answers[path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
            }
        }
    }

    init {
        // Every screen opened after this sends its API calls to the local server.
        DataHelper.setting = Setting(api_url = server.url("/").toString(), limit_interstitial_count = 2)
        // Must match the season in the keys the tests register, such as season=2021.
        DataHelper.currentSeason = "2021"
    }

    /**
     * Counts the requests whose path starts with prefix; 1 after two opens means the second open
     * read from Room.
     */
    fun askedFor(prefix: String) = asked.count { it.startsWith(prefix) }

    fun close() = server.shutdown()
}

/**
 * In seconds, like the fixture timestamps; tests place kick-offs before or after it.
 */
val now = System.currentTimeMillis() / 1000

val premierLeague = League(39, "Premier League", "League", null, "2021")

/** One fixture of the API between teams 1 and 2; finished when a score such as "2-1" is given. */
fun fixture(id: Int, time: Long, home: String, away: String, score: String? = null): String {
    val status = if (score == null) """"long":"Not Started","short":"NS"""" else """"long":"Match Finished","short":"FT""""
    // "2-1" gives home 2 and away 1; with no score, both goals are written as JSON null.
    val goals = score?.split("-") ?: listOf(null, null)
    return """{"fixture":{"id":$id,"timestamp":$time,"status":{$status}},"league":{"id":39,"name":"Premier League"},""" +
        """"teams":{"home":{"id":1,"name":"$home"},"away":{"id":2,"name":"$away"}},""" +
        """"goals":{"home":${goals[0]},"away":${goals[1]}},"score":{}}"""
}

/**
 * answer(a, b) gives results 2 with response [a,b]; answer() gives results 0 and an empty
 * response.
 */
fun answer(vararg items: String) = """{"results":${items.size},"response":[${items.joinToString(",")}]}"""

/** The texts on the screen, in order, joined by " | "; pages beside the current one are left out. */
fun shown(activity: Activity): String = screenTexts(activity.window.decorView).joinToString(" | ")

/** Waits until the screen shows [expected], then asserts it. */
fun assertShows(activity: Activity, expected: String) {
    // The wait's result is ignored; on a miss, the assertion after it reports the whole shown
    // text.
    waitUntil { shown(activity).contains(expected) }
    assertTrue(shown(activity), shown(activity).contains(expected))
}

fun openLeague(league: League = premierLeague, tab: Int = 0): CompetitionDetailsActivity {
    DataHelper.selectedLeague = league
    val activity = Robolectric.buildActivity(CompetitionDetailsActivity::class.java).setup().get()
    // Switches page without animation, so the chosen tab's texts are the visible ones.
    activity.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(tab, false)
    return activity
}

fun openFixture(json: String, tab: Int = 0): FixtureDetailActivity {
    DataHelper.selectedLeague = premierLeague
    // The fixture JSON is parsed into the same type as an API answer item.
    DataHelper.selectedFixture = Gson().fromJson(json, ApiResponse.FixtureApiResponseFormat::class.java)
    val activity = Robolectric.buildActivity(FixtureDetailActivity::class.java).setup().get()
    activity.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(tab, false)
    return activity
}

inline fun <reified T : Any> koin(): T = KoinJavaComponent.get(T::class.java)

