package app.branorio.footzone.data.crawler.model

/**
 * Home/draw/away odds and both-teams-to-score odds of a match
 */
class MatchOdd(
    var homeOdd: String? = null,
    var drawOdd: String? = null,
    var awayOdd: String? = null,
    var bttsNo: String? = null,
    var bttsYes: String? = null
)
