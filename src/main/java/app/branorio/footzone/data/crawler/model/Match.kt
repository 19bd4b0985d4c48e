package app.branorio.footzone.data.crawler.model

/**
 * One match row of a tips day page; every field has a default, so Gson can rebuild it.
 */
class Match(
    var teamHome: String? = null,
    var teamAway: String? = null,
    var lastFiveMatchesHome: ArrayList<String> = ArrayList(),
    var lastFiveMatchesAway: ArrayList<String> = ArrayList(),
    var matchLink: String = ""
)
