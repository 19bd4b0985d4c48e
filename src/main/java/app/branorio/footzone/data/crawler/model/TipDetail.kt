package app.branorio.footzone.data.crawler.model

/**
 * Everything the match page of the tips site tells about one match
 */
class TipDetail(
    var predictScore: PredictScore = PredictScore(),
    var headToHead: HeadToHead = HeadToHead(),
    var matchOdd: MatchOdd = MatchOdd(),
    var underOverGoalsOdd: UnderOverGoalsOdd = UnderOverGoalsOdd(),
    var resultAndOverUnderOdds: ResultAndOverUnderOdds = ResultAndOverUnderOdds(),
    var teamStatistics: List<TeamStatistic> = ArrayList()
)
