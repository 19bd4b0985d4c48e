package app.branorio.footzone.data.crawler.net

import app.branorio.footzone.data.crawler.model.TipDetail

import org.jsoup.Jsoup

/**
 * Reads a match page of the tips site; the blocks of the page are parsed by CompanyParser.
 */
class TipParser {

    /**
     * An unreachable page throws; a block missing from the page leaves its part empty.
     */
    fun getTipDetail(url: String): TipDetail {
        val page = Jsoup.connect(url).get()
        val parser = CompanyParser()
        return TipDetail(
            parser.getPrediction(page),
            parser.getHeadToHeadList(page),
            parser.getMatchOdds(page),
            parser.getUnderOverGoalsOdd(page),
            parser.getResultAndOver(page),
            parser.getTeamsStatistic(page)
        )
    }
}
