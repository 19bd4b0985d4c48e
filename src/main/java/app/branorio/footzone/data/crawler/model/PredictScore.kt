package app.branorio.footzone.data.crawler.model

/**
 * The predicted score of a match, its fixture line and the four featured odds
 */
class PredictScore(
    var predictScore: String? = null,
    var predictTeamWin: String? = null,
    var league: String? = null,
    var matchName: String? = null,
    var time: String? = null,
    var oddCorrectScore: String? = null,
    var oodCorrectScoreLabel: String? = null,
    var oddUnderGoals: String? = null,
    var oodUnderGoalsLabel: String? = null,
    var oddHomeUnderGoals: String? = null,
    var oodHomeUnderGoalsLabel: String? = null,
    var oddBothTeamToScore: String? = null,
    var oodBothTeamToScoreLabel: String? = null
)
