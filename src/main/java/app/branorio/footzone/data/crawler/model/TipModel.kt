package app.branorio.footzone.data.crawler.model

/**
 * Tips of a league page: predicted score, head to head and both teams' recent results
 */
class TipModel(
    var predictScore: String? = null,
    var headToHeadList: ArrayList<HeadToHead>? = null,
    var firstTeamRecentlyTitle: String? = null,
    var firstTeamRecentResults: ArrayList<HeadToHead>? = null,
    var secondTeamRecentlyTitle: String? = null,
    var secondTeamRecentResults: ArrayList<HeadToHead>? = null
) {
    class HeadToHead(
        var time: String? = null,
        var matchContent: String? = null
    )
}
