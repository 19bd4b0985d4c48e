package app.branorio.footzone.data.crawler.model

/**
 * One team's block of a match page: form, league row, key figures and recent results
 */
class TeamStatistic(
    var teamName: String? = null,
    var statisticLabel: String? = null,
    var numWin: String? = null,
    var numDrawn: String? = null,
    var numLost: String? = null,
    var leaguePos: String? = null,
    var numMatches: String? = null,
    var numLeagueWin: String? = null,
    var numLeagueDrawn: String? = null,
    var numLeagueLost: String? = null,
    var leaguePoints: String? = null,
    var listKeyStatistic: ArrayList<Pairs>? = null,
    var recentResultLabel: String? = null,
    var listRecentResultList: ArrayList<Pairs>? = null
)
