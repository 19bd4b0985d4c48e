/*
 * Persists small values in one private SharedPreferences file named by SP_NAME. Three click
 * counters and a view counter are stored as Ints, and several datasets plus a username and a
 * next-event value are stored as Strings under fixed keys. Each save method opens an editor,
 * writes one key and queues the write with apply(), so it does not block. A null input is replaced
 * by the same default that a read returns for an absent key, so a reader cannot tell a key that
 * was never saved from one saved as null.
 */
package app.branorio.footzone.data

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsManager (private val context: Context){
    companion object{
        /**
         * Changing SP_NAME or any key below leaves previously stored data unreachable, because
         * reads look up exactly these strings.
         */
        const val SP_NAME = "fblove"
        const val LEAGUES = "leagues"
        const val COUNTRY = "countries"
        const val TEAMS = "teams"
        const val FIXTURES = "fixtures"
        const val TIPS = "tips"
        const val TOP_SCORE = "top score"
        const val FOLLOWING = "following"
        const val STANDING = "standing"
        const val VIEWED_COUNTER = "view counter"
        const val USER_NAME = "user name"
        const val NEXT_LEAGUE_EVENT = "next league event"

        const val MEDIA_CLICK_COUNTER = "media click counter"
        const val FIXTURE_CLICK_COUNTER = "fixture click counter"
        const val TIP_CLICK_COUNTER = "tip click counter"
    }

    /**
     * Looks up the preferences by name on every call; Context returns the same cached instance for
     * a given name, so repeated calls are cheap.
     */
    private fun get(): SharedPreferences{
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun saveClickMediaCount(value : Int?){
        get().edit().apply {
            // Null becomes 0, which matches the default that getClickMediaCount returns when the
            // key is missing.
            putInt(MEDIA_CLICK_COUNTER, value ?: 0)
            // Inside the scope-function block this call resolves to
            // SharedPreferences.Editor.apply(), which commits asynchronously; without it the
            // putInt would be discarded.
            apply()
        }
    }

    fun getClickMediaCount() : Int{
        return get().getInt(MEDIA_CLICK_COUNTER, 0)
    }

    fun saveFixtureClickCount(value : Int?){
        get().edit().apply {
            putInt(FIXTURE_CLICK_COUNTER, value ?: 0)
            apply()
        }
    }

    fun getFixtureClickCount() : Int{
        return get().getInt(FIXTURE_CLICK_COUNTER, 0)
    }

    fun saveViewedCounter(value : Int?){
        get().edit().apply {
            putInt(VIEWED_COUNTER, value ?: 0)
            apply()
        }
    }

    fun getViewedCounter() : Int{
        return get().getInt(VIEWED_COUNTER, 0)
    }

    fun saveTipClickCount(value : Int?){
        get().edit().apply {
            putInt(TIP_CLICK_COUNTER, value ?: 0)
            apply()
        }
    }

    fun getTipClickCount() : Int{
        return get().getInt(TIP_CLICK_COUNTER, 0)
    }

    /**
     * Zeroes the three click counters but leaves the viewed counter unchanged; each call is a
     * separate asynchronous edit, not one atomic commit.
     */
    fun resetClickCounters(){
        saveClickMediaCount(0)
        saveFixtureClickCount(0)
        saveTipClickCount(0)
    }

    fun getCountries() : String{
        // Returns the raw stored text without parsing; the elvis operator is there because
        // getString's return type is nullable.
        return get().getString(COUNTRY, "") ?: ""
    }

    fun saveCountries(value: String?){
        get().edit().apply {
            // Replaces the whole stored value; nothing is merged with what was stored before.
            putString(COUNTRY, value ?: "")
            apply()
        }
    }

    fun getLeagues() : String{
        return get().getString(LEAGUES, "") ?: ""
    }

    fun saveLeagues(value: String?){
        get().edit().apply {
            putString(LEAGUES, value ?: "")
            apply()
        }
    }

    fun getTeams() : String{
        return get().getString(TEAMS, "") ?: ""
    }

    fun saveTeams(value: String?){
        get().edit().apply {
            putString(TEAMS, value ?: "")
            apply()
        }
    }

    fun getStanding() : String{
        return get().getString(STANDING, "") ?: ""
    }

    fun saveStanding(value: String?){
        get().edit().apply {
            putString(STANDING, value ?: "")
            apply()
        }
    }

    fun getFollowing() : String{
        return get().getString(FOLLOWING, "") ?: ""
    }

    fun saveFollowing(value: String?){
        get().edit().apply {
            putString(FOLLOWING, value ?: "")
            apply()
        }
    }

    fun getFixtures() : String{
        return get().getString(FIXTURES, "") ?: ""
    }

    fun saveFixtures(value: String?){
        get().edit().apply {
            putString(FIXTURES, value ?: "")
            apply()
        }
    }

    fun getTopScore() : String{
        return get().getString(TOP_SCORE, "") ?: ""
    }

    fun saveTopScore(value: String?){
        get().edit().apply {
            putString(TOP_SCORE, value ?: "")
            apply()
        }
    }

    fun getTips() : String{
        return get().getString(TIPS, "") ?: ""
    }

    fun saveTips(value: String?){
        get().edit().apply {
            putString(TIPS, value ?: "")
            apply()
        }
    }

    fun getUsername() : String{
        return get().getString(USER_NAME, "") ?: ""
    }

    fun saveUsername(value: String?){
        get().edit().apply {
            putString(USER_NAME, value ?: "")
            apply()
        }
    }

    fun getLeagueNextEvent() : String{
        return get().getString(NEXT_LEAGUE_EVENT, "") ?: ""
    }

    fun saveLeagueNextEvent(value: String?){
        get().edit().apply {
            putString(NEXT_LEAGUE_EVENT, value ?: "")
            apply()
        }
    }
}
