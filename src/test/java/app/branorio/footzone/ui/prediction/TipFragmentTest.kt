/*
 * Robolectric tests for the prediction tips. A MockWebServer serves HTML pages from the pages map,
 * keyed by request path, and returns 404 for anything else. TipFragment shows day tabs, each
 * holding a TipListFragment that crawls its day page into league headers and match rows. Tapping a
 * match opens TipActivity, which parses that match's page. Other tests host a TipListFragment
 * alone, or drive TipViewModel directly to check that a crawled date is then read from Room and
 * that a failed load can be retried.
 */
package app.branorio.footzone.ui.prediction

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.branorio.footzone.DateTimeUtil
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.SharedPrefsManager
import app.branorio.footzone.data.crawler.model.Match
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.ui.tip.TipActivity
import app.branorio.footzone.waitUntil

import com.google.android.material.tabs.TabLayout

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TipFragmentTest {
    private val server = MockWebServer()
    /**
     * A path with no entry gets a 404, which the failure test uses to force an error.
     */
    private val pages = HashMap<String, String>()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                pages[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
        }
        server.start()
        // Tips live under /predictions/, so tomorrow's page is /predictions/tomorrow/. The
        // interstitial limit is 2 taps.
        DataHelper.setting = Setting(tips_url = server.url("/predictions/").toString(), limit_interstitial_count = 2)
        // A bare AppCompatActivity hosts the fragments so they can be tested without the app's
        // main screen.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /**
     * Each league becomes a div.league with its name in an h2, followed by its match rows.
     */
    private fun dayPage(vararg leagues: Pair<String, List<String>>) = leagues.joinToString("") { (name, rows) ->
        "<div class=\"league\"><h2>$name</h2>${rows.joinToString("")}</div>"
    }

    /**
     * Each character of a form string becomes its own span, e.g. "WDL" gives three spans.
     */
    private fun match(home: String, away: String, link: String, homeForm: String, awayForm: String) =
        "<div class=\"match\"><a href=\"$link\"><span class=\"home\">$home</span> v <span class=\"away\">$away</span></a>" +
            "<div class=\"home-form\">${homeForm.map { "<span>$it</span>" }.joinToString("")}</div>" +
            "<div class=\"away-form\">${awayForm.map { "<span>$it</span>" }.joinToString("")}</div></div>"

    private fun show(fragment: Fragment): Fragment {
        // commitNow creates the view before returning, so callers can look up views at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Turns waitUntil's Boolean into an assertion, so a timeout fails the test instead of being
     * ignored.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(waitUntil(condition))

    /**
     * Returns only attached rows, i.e. those laid out on screen.
     */
    private fun rows(fragment: Fragment): List<View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_fixtures)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun tabsListTheirDayAndTappedMatchOpensItsTip() {
        val root = "/predictions/"
        pages[root] = dayPage("Premier" to listOf(match("Ash", "Bay", "/m/ash-bay/", "WDL", "LLW")))
        pages[root + "tomorrow/"] = dayPage("Liga" to listOf(match("Cove", "Dale", "/m/cove-dale/", "W", "D")))
        pages["/m/ash-bay/"] = "<div class=\"predfixt\"><div class=\"predfeat\">Premier</div><h1>Ash v Bay</h1>" +
            "<div class=\"predfixtdt\">Monday 15:00</div></div>" +
            "<div class=\"predbox\"><div class=\"ptxtscore\">2-1</div><div class=\"ptxtteam\">Ash to win</div></div>" +
            "<div class=\"predocl\"><h2>Past seasons results</h2><table><tr class=\"pzcnt1\"><td>2023-04-02</td>" +
            "<td>Ash 3-1 Bay</td></tr></table></div>"
        val tips = show(TipFragment())
        val tabs = tips.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // Five tabs: Today, Tomorow as the app spells it, then the dates 2 to 4 days ahead as dd
        // MMM.
        assertEquals(listOf("Today", "Tomorow") + (2..4).map { DateTimeUtil.getDate(it, "dd MMM") },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Waits until all five day fragments exist.
        waitFor { tips.childFragmentManager.fragments.size == 5 }
        val days = tips.childFragmentManager.fragments
        // Two rows: the Premier header and the Ash v Bay match.
        waitFor { rows(days[0]).size == 2 }
        assertEquals(listOf("Premier", "Ash", "Bay"), listOf(text(rows(days[0])[0], R.id.tvGroupName),
            text(rows(days[0])[1], R.id.tvTeamA), text(rows(days[0])[1], R.id.tvTeamB)))
        // A day loads when its tab is shown.
        tips.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        // Day 1 only gets rows once its tab is made current.
        waitFor { rows(days[1]).size == 2 }
        assertEquals("Cove", text(rows(days[1])[1], R.id.tvTeamA))

        // Each tap counts; at the limit the ad runs and the count starts over. The tip opens either way.
        val prefs = KoinContextHandler.get().get<SharedPrefsManager>()
        val matchRow = rows(days[0])[1].findViewById<View>(R.id.layout_item)
        var intent: Intent? = null
        // With limit 2 the count goes 1, 2, then the third tap reaches the limit and resets it to
        // 0.
        for (expected in listOf(1, 2, 0)) {
            matchRow.performClick()
            assertEquals(expected, prefs.getTipClickCount())
            // Each intent is taken off the recorded list. The last one is kept for TipActivity.
            intent = shadowOf(activity).nextStartedActivity
            assertEquals(TipActivity::class.java.name, intent.component!!.className)
            // The page's relative link /m/ash-bay/ is resolved against the server's address.
            assertEquals(server.url("/m/ash-bay/").toString(), intent.getStringExtra("url"))
        }

        val tip = Robolectric.buildActivity(TipActivity::class.java, intent).setup().get()
        waitFor { tip.findViewById<TextView>(R.id.tvMatchName).text.isNotEmpty() }
        // The head-to-head line joins date and score with two spaces.
        assertEquals(listOf("Premier", "Ash v Bay", "2-1", "Ash to win", "2023-04-02  Ash 3-1 Bay"),
            listOf(R.id.tvLeague, R.id.tvMatchName, R.id.tvPredictScore, R.id.tvPredictTeam, R.id.tvHeadToHead)
                .map { tip.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun leagueHeadersAndMatchRowsWithResultBadges() {
        // Two North matches and one South match give five rows: two headers and three matches.
        pages["/day/"] = dayPage(
            "North" to listOf(match("Ash", "Bay", "/a/", "WDL", "DW"), match("Elm", "Fen", "/b/", "", "")),
            "South" to listOf(match("Gap", "Hill", "/c/", "L", "W")))
        val list = show(TipListFragment.newInstance(server.url("/day/").toString(), "20300101"))
        waitFor { rows(list).size == 5 }
        val views = rows(list)
        // Only header rows have tvGroupName, so match rows map to null.
        assertEquals(listOf("North", null, null, "South", null),
            views.map { it.findViewById<TextView>(R.id.tvGroupName)?.text?.toString() })

        val home = views[1].findViewById<LinearLayout>(R.id.layotuLast5MatchesA)
        val away = views[1].findViewById<LinearLayout>(R.id.layotuLast5MatchesB)
        val badges = (0 until home.childCount).map { home.getChildAt(it) as TextView } +
            (0 until away.childCount).map { away.getChildAt(it) as TextView }
        // Home form WDL, then away form DW, in page order.
        assertEquals(listOf("W", "D", "L", "D", "W"), badges.map { it.text.toString() })
        val colour = mapOf("W" to R.drawable.background_win, "D" to R.drawable.background_draw, "L" to R.drawable.background_lose)
        for (badge in badges) {
            // Each drawable lookup creates a new instance, so the badges are compared by constant
            // state.
            assertEquals(activity.getDrawable(colour.getValue(badge.text.toString()))!!.constantState,
                badge.background.constantState)
        }
        // An empty form string produces no badges.
        assertEquals(0, views[2].findViewById<LinearLayout>(R.id.layotuLast5MatchesA).childCount)
    }

    @Test
    fun dayIsCrawledOnceThenReadFromRoomAndOtherDaysCrawlAgain() {
        pages["/one/"] = dayPage("North" to listOf(match("Ash", "Bay", "/a/", "W", "L")))
        pages["/two/"] = dayPage("South" to listOf(match("Gap", "Hill", "/c/", "D", "D")))
        val viewModel = KoinContextHandler.get().get<TipViewModel>()
        fun fetch(path: String, date: String): List<Any> {
            // Cleared first, so the wait sees this fetch's answer and not a stale one.
            viewModel.tipsLiveData.value = null
            viewModel.fetchTipList(server.url(path).toString(), date)
            waitFor { viewModel.tipsLiveData.value != null }
            return viewModel.tipsLiveData.value!!
        }

        val crawled = fetch("/one/", "20300111")
        assertEquals(1, server.requestCount)
        val cached = fetch("/one/", "20300111")
        // The same date is not requested again. It comes back from storage with the same fields as
        // the crawl.
        assertEquals(1, server.requestCount)
        assertEquals("North", cached[0])
        val match = cached[1] as Match
        assertEquals(listOf("Ash", "Bay", listOf("W"), listOf("L"), (crawled[1] as Match).matchLink),
            listOf(match.teamHome, match.teamAway, match.lastFiveMatchesHome, match.lastFiveMatchesAway, match.matchLink))

        assertEquals("South", fetch("/two/", "20300112")[0])
        // A new date crawls its page again, so the count rises to 2.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun failedDayShowsErrorAndRetryCrawlsAgain() {
        // /late/ has no page yet, so the first load gets a 404 and shows the error views.
        val list = show(TipListFragment.newInstance(server.url("/late/").toString(), "20300121"))
        val retry = list.requireView().findViewById<TextView>(R.id.btnRetry)
        waitFor { retry.isShown }
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.tvMessageError).visibility)

        // The page exists only after the failure, so rows can appear only through the retry.
        pages["/late/"] = dayPage("North" to listOf(match("Ash", "Bay", "/a/", "W", "L")))
        retry.performClick()
        waitFor { rows(list).size == 2 }
        // A successful retry hides the error layout.
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.layout_error).visibility)
    }
}
