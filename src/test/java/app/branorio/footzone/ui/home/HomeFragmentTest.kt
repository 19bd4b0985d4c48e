/*
 * Robolectric tests for the home screen. A MockWebServer stands in for the football API, and the
 * Firestore hot_leagues collection supplies featured leagues. The dispatcher records every request
 * path, answers /countries and /leagues from fixed data with an optional delay, and returns 404
 * otherwise. Tests start MainActivity, take its single HomeFragment, and wait on view-model
 * loading states. They then read text from the visible RecyclerView rows and compare it with Room
 * contents, read through the room helper, and with counts of recorded requests.
 */
package app.branorio.footzone.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.branorio.footzone.MainActivity
import app.branorio.footzone.R
import app.branorio.footzone.data.DataHelper
import app.branorio.footzone.data.db.entity.LeagueEntity
import app.branorio.footzone.data.model.League
import app.branorio.footzone.data.model.Setting
import app.branorio.footzone.offMain
import app.branorio.footzone.room
import app.branorio.footzone.ui.bottomsheet.BottomSheetFragment
import app.branorio.footzone.ui.game.CompetitionDetailsActivity
import app.branorio.footzone.waitUntil

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore

import java.util.Collections
import java.util.concurrent.TimeUnit

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val server = MockWebServer()
    /**
     * Synchronized because the dispatcher adds paths on the server's thread while assertions read
     * the list on the test thread.
     */
    private val asked = Collections.synchronizedList(ArrayList<String>())
    /**
     * Shared Firestore collection. Tests that write to it delete their document in a finally block
     * so later tests start without it.
     */
    private val hotLeagues = FirebaseFirestore.getInstance().collection("hot_leagues")

    // The API's answer comes in name order, as the real one does.
    private val countries = listOf("Albania", "Brazil", "England", "France", "Germany", "Iceland", "Italy",
        "Portugal", "Spain", "USA", "World")
    /**
     * Body delay in milliseconds. Only the first test raises it, to keep a request in flight
     * across a tab switch.
     */
    private var answerDelay = 0L
    /**
     * Only England and World have leagues. Every other country, such as Iceland, gets an empty
     * list.
     */
    private val leagues = mapOf("England" to listOf(league(39, "Premier League")), "World" to listOf(league(1, "World Cup")))

    /**
     * One league entry. Every league gets country "x" and a single current 2021 season.
     */
    private fun league(id: Int, name: String) =
        """{"league":{"id":$id,"name":"$name","type":"League"},"country":{"name":"x"},"seasons":[{"year":2021,"current":true}]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                asked.add(request.path)
                val url = request.requestUrl
                // encodedPath ignores the query string, so /leagues chooses by the country
                // parameter. An unknown or missing country falls to orEmpty and gets results 0.
                val items = when (url.encodedPath()) {
                    "/countries" -> countries.map { """{"name":"$it"}""" }
                    "/leagues" -> leagues[url.queryParameter("country")].orEmpty()
                    else -> return MockResponse().setResponseCode(404)
                }
                // Wraps the items in the results/response envelope. For example,
                // /leagues?country=Iceland returns results 0 and an empty response.
                return MockResponse().setBody("""{"results":${items.size},"response":[${items.joinToString(",")}]}""")
                    .setBodyDelay(answerDelay, TimeUnit.MILLISECONDS)
            }
        }
        server.start()
        // The app's API base URL now points at the mock server, so every API call lands in the
        // dispatcher.
        DataHelper.setting = Setting(api_url = server.url("/").toString())
        // Cleared so the hot-leagues test can show the ids being filled in from Firestore.
        DataHelper.listIdOfFollowingLeagues = null
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    /**
     * Runs tasks queued on the main looper, so posted work such as the search filter is applied
     * before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * single() fails the test unless exactly one HomeFragment is attached.
     */
    private fun homeIn(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    private fun startHome(): HomeFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = homeIn(main)
        // Waits until hot leagues report loaded and at least one country row is on screen, so
        // every test starts from a settled screen.
        waitUntil { home.viewModel.hotLeaguesLoadingState.value?.isLoaded() == true && shown(home, R.id.recyclerview_allcountries).isNotEmpty() }
        return home
    }

    /**
     * Reads only attached child views, i.e. rows laid out on screen, not every adapter item.
     */
    private fun rows(parent: View, list: Int) =
        parent.findViewById<RecyclerView>(list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Hot-league rows hold their name in tvHotLeague. Country rows hold theirs in tvCountryCode.
     */
    private fun shown(home: HomeFragment, list: Int) = rows(home.requireView(), list).map {
        text(it, if (list == R.id.recyclerview_hotleagues) R.id.tvHotLeague else R.id.tvCountryCode)
    }

    private fun tapCountry(home: HomeFragment, name: String) {
        // first() throws if the country is not among the visible rows.
        rows(home.requireView(), R.id.recyclerview_allcountries).first { text(it, R.id.tvCountryCode) == name }
            .findViewById<View>(R.id.layout_country).performClick()
        waitUntil { home.viewModel.leaguesByCountryLoadingState.value?.resourceState?.isLoaded() == true }
    }

    private fun sheet(home: HomeFragment) =
        home.requireActivity().supportFragmentManager.fragments.filterIsInstance<BottomSheetFragment>().lastOrNull()

    private fun sheetRow(home: HomeFragment, name: String) =
        rows(sheet(home)!!.requireView(), R.id.recycler_view_league_options).first { text(it, R.id.tv_league) == name }

    @Test
    fun countriesComeFromApiFeaturedFirstThenFromRoom() {
        // Featured countries first in this fixed order, then the rest in API name order. Albania,
        // Brazil and Iceland come last.
        val featuredFirst = listOf("World", "England", "Germany", "Spain", "France", "Italy", "Portugal", "USA",
            "Albania", "Brazil", "Iceland")

        // Home is shown again (tab switch) while the first answer is on its way, so both answers are
        // saved; Room still holds each country once.
        answerDelay = 300
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = homeIn(main)
        var loads = 0
        // Counts every loaded state, because each time Home is shown the countries load again.
        home.viewModel.allCountriesLoadingState.observeForever { if (it.isLoaded()) loads++ }
        // Moving to page 1 and back shows Home again while the first delayed answer is still on
        // its way.
        main.findViewById<ViewPager>(R.id.viewpager).apply { currentItem = 1; currentItem = 0 }
        waitUntil { loads == 2 }
        assertEquals(featuredFirst, shown(home, R.id.recyclerview_allcountries))
        // Room holds eleven names, not twenty-two, even though both answers were saved.
        assertEquals(featuredFirst, room { dao -> dao.getListCountry().map { it.name } })

        // The next start reads them from Room.
        assertEquals(featuredFirst, shown(startHome(), R.id.recyclerview_allcountries))
        // Both requests came from the tab switch. startHome made none, so its list came from Room.
        assertEquals(2, asked.count { it == "/countries" })
    }

    @Test
    fun recreatedHomeKeepsItsSheetAndLetsGoOfItsOldReceiver() {
        // The controller is kept so the same activity can be recreated.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val old = homeIn(controller.get())
        waitUntil { shown(old, R.id.recyclerview_allcountries).isNotEmpty() }
        tapCountry(old, "England")
        controller.recreate()
        // After recreation exactly one sheet exists: the restored one, with no second copy.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is BottomSheetFragment })

        DataHelper.leagueToFollow = League(39, "Premier League", "League", null, "2021")
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcastSync(Intent("following"))
        // The old fragment's adapter stays empty after the broadcast, showing it no longer reacts
        // to "following".
        assertEquals(0, old.hotLeaguesAdapter!!.itemCount)
    }

    @Test
    fun searchNarrowsCountriesAndEmptyTextBringsAllBack() {
        val home = startHome()
        val all = shown(home, R.id.recyclerview_allcountries)
        // Home shown again (tab switch) loads the countries once more; the search must not see them twice.
        val loads = ArrayList<Any>()
        // Collects every countriesLiveData emission, so the wait below can see the second load.
        home.viewModel.countriesLiveData.observeForever { loads.add(it) }
        val pager = home.requireActivity().findViewById<ViewPager>(R.id.viewpager)
        pager.currentItem = 1
        pager.currentItem = 0
        waitUntil { loads.size == 2 }
        val search = home.requireView().findViewById<SearchView>(R.id.searchView)

        // "RA" matches France and Brazil regardless of case, in featured-first order. The single
        // France shows the reloaded list was not doubled.
        search.setQuery("RA", false)
        idle()
        assertEquals(listOf("France", "Brazil"), shown(home, R.id.recyclerview_allcountries))
        search.setQuery("xyz", false)
        idle()
        assertEquals(emptyList<String>(), shown(home, R.id.recyclerview_allcountries))
        search.setQuery("", false)
        idle()
        // An empty query restores exactly the unfiltered list.
        assertEquals(all, shown(home, R.id.recyclerview_allcountries))
    }

    @Test
    fun hotLeaguesComeFromFirestoreWhenRoomHasNoneThenFromRoom() {
        // Hot-league documents are keyed by league name.
        val worldCup = hotLeagues.document("World Cup")
        worldCup.set(League(1, "World Cup", "Cup", null, "2021"))
        try {
            assertEquals(listOf("World Cup"), shown(startHome(), R.id.recyclerview_hotleagues))
            // The following ids are filled from the Firestore leagues' ids.
            assertEquals(listOf(1), DataHelper.listIdOfFollowingLeagues)
            assertEquals(listOf("World Cup"), room { dao -> dao.getHotLeagues().map { it.name } })
        } finally {
            // After the document is deleted, the second start can only get World Cup from Room.
            worldCup.delete()
        }

        assertEquals(listOf("World Cup"), shown(startHome(), R.id.recyclerview_hotleagues))
    }

    @Test
    fun countryOpensSheetWithItsLeaguesFromApiThenFromRoom() {
        val home = startHome()
        tapCountry(home, "England")

        val sheet = sheet(home)!!
        // The sheet's dialog is open, titled with the country, and lists the league with a Follow
        // button.
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals("England", sheet.requireView().findViewById<TextView>(R.id.tv_country_name).text.toString())
        assertEquals("Follow", text(sheetRow(home, "Premier League"), R.id.btn_follow))
        // The country's leagues are stored in Room as JSON text.
        assertTrue(room { it.getLeaguesByCountry("England")!!.leaguesJson!! }.contains("Premier League"))

        sheet.dismiss()
        tapCountry(home, "England")
        assertEquals(listOf("Premier League"), rows(sheet(home)!!.requireView(), R.id.recycler_view_league_options).map { text(it, R.id.tv_league) })
        // The second tap made no request, so the sheet read Room. startsWith allows for extra
        // query parameters.
        assertEquals(1, asked.count { it.startsWith("/leagues?country=England") })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun countryWithoutLeaguesShowsNoData() {
        val home = startHome()
        tapCountry(home, "Iceland")

        val message = home.requireView().findViewById<TextView>(R.id.tvMessageError)
        assertEquals("No data", message.text.toString())
        assertTrue(message.isShown)
        // A country with no leagues shows the message and opens no sheet.
        assertEquals(null, sheet(home))
        // On the start command's screen the message is a block of its own: the country list stays in
        // view and still opens sheets.
        val block = Rect().also { home.requireView().findViewById<View>(R.id.layout_error).getGlobalVisibleRect(it) }
        val list = Rect().also { home.requireView().findViewById<View>(R.id.recyclerview_allcountries).getGlobalVisibleRect(it) }
        assertTrue(shown(home, R.id.recyclerview_allcountries).contains("Iceland"))
        // The message block and the country list occupy separate screen areas, so the list stays
        // tappable.
        assertFalse(Rect.intersects(block, list))
        tapCountry(home, "England")
        assertTrue(sheet(home)!!.dialog!!.isShowing)
    }

    @Test
    fun followThenUnfollowInSheetUpdatesRowRoomAndHome() {
        val home = startHome()
        tapCountry(home, "England")

        sheetRow(home, "Premier League").findViewById<View>(R.id.btn_follow).performClick()
        // Following writes to Room in the background, so the test waits for the row to appear.
        waitUntil { room { dao -> dao.getHotLeagues().isNotEmpty() } }
        assertEquals("Unfollow", text(sheetRow(home, "Premier League"), R.id.btn_follow))
        assertEquals(listOf(39), room { dao -> dao.getHotLeagues().map { it.id } })
        // The follow shows up at once in the sheet button, in Room, and in Home's hot-league list.
        assertEquals(listOf("Premier League"), shown(home, R.id.recyclerview_hotleagues))

        // A second click on the same button unfollows.
        sheetRow(home, "Premier League").findViewById<View>(R.id.btn_follow).performClick()
        waitUntil { room { dao -> dao.getHotLeagues().isEmpty() } }
        assertEquals("Follow", text(sheetRow(home, "Premier League"), R.id.btn_follow))
        assertEquals(emptyList<LeagueEntity>(), room { it.getHotLeagues() })
        assertEquals(emptyList<String>(), shown(home, R.id.recyclerview_hotleagues))
    }

    @Test
    fun uploadWritesRoomHotLeaguesToFirestore() {
        // Seeds Room before start, so the upload has one league to write.
        room { it.saveHotLeague(LeagueEntity(39, "Premier League", "League", null, "2021")) }
        val home = startHome()
        val document = hotLeagues.document("Premier League")
        try {
            home.requireView().findViewById<View>(R.id.btnUploadHotLeagues).performClick()
            // The upload reports through followOrUnfollowLoadingState.
            waitUntil { home.viewModel.followOrUnfollowLoadingState.value?.isLoaded() == true }

            // Tasks.await throws on the main thread, so the read runs through offMain.
            val uploaded = offMain { Tasks.await(document.get()).toObject(League::class.java) }
            // The comparison relies on League equality across all five fields.
            assertEquals(League(39, "Premier League", "League", null, "2021"), uploaded)
        } finally {
            document.delete()
        }
    }

    @Test
    fun tappingHotLeagueOrLeagueInSheetOpensCompetitionDetails() {
        room { it.saveHotLeague(LeagueEntity(1, "World Cup", "Cup", null, "2021")) }
        val home = startHome()
        val activity = shadowOf(home.requireActivity())

        rows(home.requireView(), R.id.recyclerview_hotleagues).single().findViewById<View>(R.id.layout_hotleague).performClick()
        // nextStartedActivity removes the intent it returns, so the next check sees the sheet's
        // launch.
        assertEquals(CompetitionDetailsActivity::class.java.name, activity.nextStartedActivity.component!!.className)
        // The tap stores the chosen league in DataHelper.selectedLeague before opening the details
        // screen.
        assertEquals("World Cup", DataHelper.selectedLeague!!.name)

        tapCountry(home, "England")
        sheetRow(home, "Premier League").findViewById<View>(R.id.layout_item).performClick()
        assertEquals(CompetitionDetailsActivity::class.java.name, activity.nextStartedActivity.component!!.className)
        assertEquals("Premier League", DataHelper.selectedLeague!!.name)
    }
}
