/*
 * Checks that countries and rounds written through RoomDao come back intact. Each test saves
 * entities converted by TransformationData, reads them back off the main thread and converts them
 * back. The DAO comes from the running Koin context, so each test ends by stopping Koin.
 */
package app.branorio.footzone.data.db

import app.branorio.footzone.data.db.dao.RoomDao
import app.branorio.footzone.data.db.entity.RoundsEntity
import app.branorio.footzone.data.model.Country
import app.branorio.footzone.offMain

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The app's Room database as App wires it: FootzoneDatabase_Impl's schema through RoomDao_Impl.
 */
@RunWith(RobolectricTestRunner::class)
class RoomDaoTest {
    /**
     * Taken when the test instance is built, so Koin must already be running by then.
     */
    private val dao = KoinContextHandler.get().get<RoomDao>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun countriesSavedAreReadBack() {
        val countries = listOf(Country("GB", "England", "gb.svg"), Country(null, "World", null))
        // Saves run on another thread because Room refuses the main one; the ids given are 1 and
        // 2.
        offMain { countries.forEachIndexed { i, it -> dao.saveCountry(TransformationData.convertToCountryEntity(it, i + 1L)) } }

        val read = offMain { dao.getListCountry() }.map { TransformationData.convertFromCountryEntity(it) }

        assertEquals(listOf("England", "World"), read.map { it.name })
        assertEquals("GB", read[0].code)
        assertEquals("gb.svg", read[0].flag)
    }

    @Test
    fun roundsSavedThenUpdatedAndMissingLeagueReadsNull() {
        offMain { dao.saveRounds(RoundsEntity(39, "Round 1", "[\"Round 1\",\"Round 2\"]", 100L, "2021")) }
        // The update replaces the league 39 row saved just before, so the reads below see Round 2
        // and 200.
        offMain { dao.updateRounds(RoundsEntity(39, "Round 2", "[\"Round 1\",\"Round 2\"]", 200L, "2021")) }

        val rounds = offMain { dao.getRoundsByLeague(39) }!!
        assertEquals("Round 2", rounds.currentRound)
        assertEquals(200L, rounds.nextTime)
        assertEquals(listOf("Round 1", "Round 2"), TransformationData.convertFromJson<List<String>>(rounds.roundsJson!!))
        // League 1 was never saved, so the look-up gives null rather than throwing.
        assertNull(offMain { dao.getRoundsByLeague(1) })
    }
}
