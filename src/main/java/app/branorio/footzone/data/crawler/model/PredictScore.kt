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
    var oddCorrectScoreLabel: String? = null,
    var oddUnderGoals: String? = null,
    var oddUnderGoalsLabel: String? = null,
    var oddHomeUnderGoals: String? = null,
    var oddHomeUnderGoalsLabel: String? = null,
    var oddBothTeamToScore: String? = null,
    var oddBothTeamToScoreLabel: String? = null
)
