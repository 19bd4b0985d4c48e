package app.branorio.footzone.data.crawler.model

/**
 * this class is a model that include information about a match
 */
class Fixture(
    var home: String? = null,
    var away: String? = null,
    var scoreHome: String? = null,
    var scoreAway: String? = null,
    var date: String? = null,
    var time: String? = null,
    var url: String? = null
)
