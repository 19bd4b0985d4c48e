/*
 * Scrapes football pages with Jsoup and turns them into model objects: leagues grouped by region,
 * a league standings table, a round schedule with fixtures, and the parts of a match prediction
 * page (predicted score, head-to-head, odds tables and team statistics). Methods that take a URL
 * string fetch the page themselves and catch only IOException. Methods that take an Element parse
 * a page the caller has already fetched, catch every Exception, and return a model holding
 * whatever was filled in before a failure. The fields document and tipModels are written by the
 * two private fetch helpers and returned from them, and baseUrl is put in front of every relative
 * link read from a page.
 */
package app.branorio.footzone.data.crawler.net

import android.text.TextUtils

import app.branorio.footzone.data.crawler.model.Fixture
import app.branorio.footzone.data.crawler.model.HalfTimeFullTimeOdd
import app.branorio.footzone.data.crawler.model.HeadToHead
import app.branorio.footzone.data.crawler.model.League
import app.branorio.footzone.data.crawler.model.MatchOdd
import app.branorio.footzone.data.crawler.model.Pairs
import app.branorio.footzone.data.crawler.model.PredictScore
import app.branorio.footzone.data.crawler.model.ResultAndBTTSOdds
import app.branorio.footzone.data.crawler.model.ResultAndOverUnderOdds
import app.branorio.footzone.data.crawler.model.Round
import app.branorio.footzone.data.crawler.model.Schedule
import app.branorio.footzone.data.crawler.model.TeamStatistic
import app.branorio.footzone.data.crawler.model.TipModel
import app.branorio.footzone.data.crawler.model.UnderOverGoalsOdd
import app.branorio.footzone.data.model.Standing

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

import timber.log.Timber

class CompanyParser {
    /**
     * Written only by getTipFullContent; a failed fetch leaves it unchanged, so that method then
     * returns the page from an earlier successful call, or null if there was none.
     */
    var document: Document? = null
    /**
     * Replaced with a new TipModel on each successful fetch in getTipsByLeague; a failed fetch
     * leaves the previous object in place and returns it.
     */
    var tipModels: TipModel? = null
    /**
     * Prefix joined to relative href and data-link values, so an href of "/x" becomes baseUrl
     * followed by "/x".
     */
    var baseUrl = "http://www.bongdalu.mobi"

    /**
     * Every call fetches and parses the page again; nothing is cached.
     */
    fun getCompaniesPage(): HashMap<String, ArrayList<League>> {
            // Keyed by region title text; a HashMap keeps no page order, so callers get regions in
            // arbitrary order.
            val leagues = HashMap<String, ArrayList<League>>()
            try {
                val doc = Jsoup.connect("http://www.bongdalu.mobi/football/leagues-cups/#ts1").get()
                if (doc == null) {
                    return leagues
                }
                // Each selectFirst in this chain returns null when the id is missing; the next
                // call then throws a NullPointerException, which the IOException handler does not
                // catch, so it reaches the caller.
                val container = doc.selectFirst("#container")
                val tabConAll = container.selectFirst("#tabConAll")
                val dbList = tabConAll.selectFirst("#dbList")

                val divElements = dbList.getElementsByTag("div")

                // getElementsByTag includes dbList itself when dbList is a div, so first() is then
                // dbList; if no div exists at all, the empty map is returned.
                val rootElement = divElements.first() ?: return leagues

                // Each .title element is a region heading whose id names the matching league list.
                val elements = rootElement.select(".title")
                for (element in elements) {
                    val leagueList = ArrayList<League>()
                    val id = element.id().trim()
                    val name = element.text().trim()
                    // Each region title id "expcN" has a matching league list with id "ulN"
                    val tags = rootElement.getElementById(id.replace("expc", "ul")).getElementsByTag("li")
                    Timber.d("" + rootElement)
                    // A region without any li items gets no map entry, so the map never holds an
                    // empty list.
                    if (tags != null && tags.size > 0) {
                        for (tag in tags) {
                            val text = tag.text()
                            // Takes the first anchor in the item; its href is relative, so baseUrl
                            // is prepended to form the league URL.
                            val right = tag.getElementsByTag("A").first()
                            val url = baseUrl + right.attr("href")
                            val league = League(url, text)
                            leagueList.add(league)
                        }
                        // Two regions with the same title text share one key, and the later
                        // region's list replaces the earlier one.
                        leagues[name] = leagueList
                    }

                }
                Timber.d("" + rootElement)


            } catch (e: IOException) {
                e.printStackTrace()
            }

            return leagues
        }

    /**
     * Returns Standing objects in table row order; the list is empty when the fetch fails with an
     * IOException.
     */
    fun getStanding(url: String): ArrayList<Any> {
        val standings = ArrayList<Any>()
        try {
            val doc = Jsoup.connect(url).get() ?: return standings
            val container = doc.selectFirst("#container")
            val content = container.selectFirst("#content")

            val table = content.selectFirst(".eTable.adaptMt")

            val body = table.getElementsByTag("tbody").first()
            val rows = body.getElementsByTag("tr")
            if (rows != null) {
                for (row in rows) {
                    val cells = row.getElementsByTag("td")
                    // Rows with fewer than eight td cells, such as header rows built from th
                    // cells, are skipped. Cell 6 is never read: cells 0 to 5 and cell 7 are
                    // mapped, and the team link comes from the anchor in cell 1.
                    if (cells != null && cells.size >= 8) {
                        val st = Standing(
                                cells[0].text(),
                                cells[1].text(),
                                cells[2].text(),
                                cells[3].text(),
                                cells[4].text(),
                                cells[5].text(),
                                cells[7].text(),
                                baseUrl + cells[1].getElementsByTag("a").first().attr("href"))

                        standings.add(st)
                    }
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return standings
    }

    /**
     * Returns null when the string is not a well-formed URL, after printing the stack trace.
     */
    private fun getUrl(urlString: String): URL? {
        try {
            return URL(urlString)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Fetches a prediction page and builds a TipModel from its predicted score, head-to-head rows
     * and the two teams' recent results. If the fetch throws IOException, nothing is parsed and
     * the field's previous value is returned.
     */
    private fun getTipsByLeague(url: URL): TipModel? {
        var tipFullContent: Document? = null
        try {
            tipFullContent = Jsoup.connect(url.toString()).get()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (tipFullContent != null) {
            tipModels = TipModel()
            // Serialises the fetched document and parses the text again, then works only inside
            // the first #content element.
            val tipFullContentBody = Jsoup.parse(tipFullContent.toString()).select("#content").first()
            val predictScore = tipFullContentBody.getElementsByClass("ptxtscore").text()
            tipModels!!.predictScore = predictScore

            val headToHeadElement = tipFullContentBody.select(".predocl").first()
            val matchContent1Elements = headToHeadElement.getElementsByClass("pzcnt1")
            val headToHeadList = ArrayList<TipModel.HeadToHead>()
            for (element in matchContent1Elements) {
                val headToHeadTime = element.getElementsByTag("td").first().text()

                val headToHead = TipModel.HeadToHead()
                headToHead.time = headToHeadTime
                // select("td").next() takes the next sibling of every td in the row and joins
                // their text with spaces. For cells a, b and c it yields b and c, so the content
                // is "b c" and the time cell is left out.
                headToHead.matchContent = element.select("td").next().text()
                headToHeadList.add(headToHead)
            }

            // Only statbox1 blocks with a non-empty h3 title are kept; untitled blocks do not
            // count toward the two blocks needed below.
            val recentResultsElements = tipFullContentBody.getElementsByClass("statbox1")
            val finallyRecentResultsElements = ArrayList<Element>()
            for (element in recentResultsElements) {
                val tableTitleContent = element.getElementsByTag("h3").text()
                if (!TextUtils.isEmpty(tableTitleContent)) {
                    finallyRecentResultsElements.add(element)
                }

            }

            // With at least two titled blocks, the first is taken as the home team and the second
            // as the away team; with fewer, the recent-result titles and lists on the model are
            // never set.
            if (finallyRecentResultsElements.size > 1) {
                val firstTeamMatchContent1Elements = finallyRecentResultsElements[0].getElementsByClass("pzcnt")
                val homeRecentResultsList = ArrayList<TipModel.HeadToHead>()
                for (element in firstTeamMatchContent1Elements) {
                    val recentResult = TipModel.HeadToHead()
                    // Each pzcnt row must have at least two td cells; a shorter row throws
                    // IndexOutOfBoundsException, which is not caught here.
                    val result = element.getElementsByTag("td")
                    val recentTime = result[0].text()
                    val content = result[1].text()


                    recentResult.time = recentTime
                    recentResult.matchContent = content
                    homeRecentResultsList.add(recentResult)
                }

                val firstTeamHeadToHeadTitle = finallyRecentResultsElements[0].getElementsByTag("h3").text()
                tipModels!!.firstTeamRecentlyTitle = firstTeamHeadToHeadTitle
                tipModels!!.firstTeamRecentResults = homeRecentResultsList

                val awayRecentResultsElements = finallyRecentResultsElements[1].getElementsByClass("pzcnt")
                val awayRecentResultsList = ArrayList<TipModel.HeadToHead>()
                for (element in awayRecentResultsElements) {
                    val recentResult = TipModel.HeadToHead()
                    val recentResultTd = element.getElementsByTag("td")
                    val recentTime = recentResultTd[0].text()
                    val content = recentResultTd[1].text()
                    recentResult.time = recentTime
                    recentResult.matchContent = content
                    awayRecentResultsList.add(recentResult)
                }
                val secondTeamHeadToHeadTitle = finallyRecentResultsElements[1].getElementsByTag("h3").text()
                tipModels!!.secondTeamRecentlyTitle = secondTeamHeadToHeadTitle
                tipModels!!.secondTeamRecentResults = awayRecentResultsList
            }


            // Set even when no pzcnt1 rows were found, in which case the list is empty.
            tipModels!!.headToHeadList = headToHeadList
        }
        return tipModels
    }

    private fun getTipFullContent(url: URL): Element? {
        try {
            document = Jsoup.connect(url.toString()).get()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return document
    }

    /**
     * Returns an empty PredictScore for a null element. Fields are assigned in stages, so an
     * exception part-way through keeps the fields set before it: for example, a page with only
     * three oddcirccont boxes keeps the score, team, league, match name and time but gets no odds.
     */
    fun getPrediction(elementPrediction: Element?): PredictScore {
        val predictScore = PredictScore()
        if (elementPrediction == null) {
            return predictScore
        }
        try {

            val predictBox = elementPrediction.getElementsByClass("predbox").first()

            val predictLabel = predictBox.getElementsByClass("ptxtscore").text()
            val predictValue = predictBox.getElementsByClass("ptxtteam").text()

            predictScore.predictScore = predictLabel
            predictScore.predictTeamWin = predictValue

            val fixt = elementPrediction.getElementsByClass("predfixt").first()
            val league = fixt.getElementsByClass("predfeat").text()
            val matchName = fixt.getElementsByTag("h1").text()
            val time = fixt.getElementsByClass("predfixtdt").text()

            predictScore.league = league
            predictScore.matchName = matchName
            predictScore.time = time

            // The four boxes are read by position: 0 correct score, 1 under goals, 2 home under
            // goals, 3 both teams to score. All eight values are read before any is assigned.
            val oddCircContElements = elementPrediction.getElementsByClass("predodds").first().getElementsByClass("oddcirccont")
            //Bet on the correct score
            val oddCorrectScore = oddCircContElements[0].getElementsByClass("oddcirc").text()
            val oddCorrectScoreLabel = oddCircContElements[0].getElementsByClass("odddesc").text()

            //Under goals
            val oddUnderGoals = oddCircContElements[1].getElementsByClass("oddcirc").text()
            val oddUnderGoalsLabel = oddCircContElements[1].getElementsByClass("odddesc").text()

            //Home under goals
            val oddHomeUnderGoals = oddCircContElements[2].getElementsByClass("oddcirc").text()
            val oddHomeUnderGoalsLabel = oddCircContElements[2].getElementsByClass("odddesc").text()

            //Both teams to score
            val oddBothTeamToScore = oddCircContElements[3].getElementsByClass("oddcirc").text()
            val oddBothTeamToScoreLabel = oddCircContElements[3].getElementsByClass("odddesc").text()

            predictScore.oddCorrectScore = oddCorrectScore
            predictScore.oddCorrectScoreLabel = oddCorrectScoreLabel
            predictScore.oddUnderGoals = oddUnderGoals
            predictScore.oddUnderGoalsLabel = oddUnderGoalsLabel
            predictScore.oddHomeUnderGoals = oddHomeUnderGoals
            predictScore.oddHomeUnderGoalsLabel = oddHomeUnderGoalsLabel
            predictScore.oddBothTeamToScore = oddBothTeamToScore
            predictScore.oddBothTeamToScoreLabel = oddBothTeamToScoreLabel

        } catch (e: Exception) {
        }


        return predictScore
    }

    /**
     * Fills headToHeads only when the first h2 in the first .predocl contains "Past season" in any
     * letter case, for example "PAST SEASON MEETINGS". When the title does not match, or there are
     * no pzcnt1 rows, the HeadToHead is returned without that list.
     */
    fun getHeadToHeadList(parentElement: Element): HeadToHead {
        val headToHead = HeadToHead()

        try {
            val predocl = parentElement.select(".predocl").first()


            // Both sides are upper-cased so the contains check ignores case.
            val pastSeasonTitle = predocl.getElementsByTag("h2").first().text().toUpperCase()
            val condition = "Past season".toUpperCase()
            if (pastSeasonTitle.contains(condition)) {
                val matchContent1Elements = predocl.getElementsByClass("pzcnt1")
                if (matchContent1Elements.size > 0) {
                    val headToHeadList = ArrayList<Pairs>()
                    for (element in matchContent1Elements) {
                        val pairs = Pairs()
                        val elements = element.getElementsByTag("td")
                        val time = elements[0].text()
                        val matchContent = elements[1].text()

                        // In each row, the first cell gives the time (key) and the second cell
                        // gives the match text (value).
                        pairs.key = time
                        pairs.value = matchContent

                        headToHeadList.add(pairs)
                    }
                    headToHead.headToHeads = headToHeadList
                }
            }

        } catch (e: Exception) {

        }

        return headToHead
    }

    /**
     * The contains("Past") check is case-sensitive and reads the joined text of every h2 in the
     * first .predocl. When it matches, that block holds past meetings, so the odds are read from
     * the first .predoc instead.
     */
    fun getMatchOdds(parentElement: Element): MatchOdd {
        val matchOdd = MatchOdd()
        try {
            val titleOdd = parentElement.getElementsByClass("predocl").first().getElementsByTag("h2").text()

            val finalPredoc: Element
            if (titleOdd.contains("Past")) {
                finalPredoc = parentElement.getElementsByClass("predoc").first()
            } else {
                finalPredoc = parentElement.getElementsByClass("predocl").first()
            }
            // The last pzcnt row supplies home, draw and away odds from cells 0, 1 and 2. The
            // first two pzcnt1 rows supply the "no" and then "yes" BTTS prices from their cell 1.
            // Each field is assigned right after it is read, so a missing cell keeps the fields
            // set before it.
            val match1 = finalPredoc.getElementsByClass("pzcnt").last()
            val matchContent1Elements = finalPredoc.getElementsByClass("pzcnt1")

            val homeOdd = match1.getElementsByTag("td")[0].text()
            matchOdd.homeOdd = homeOdd
            val drawOdd = match1.getElementsByTag("td")[1].text()
            matchOdd.drawOdd = drawOdd
            val awayOdd = match1.getElementsByTag("td")[2].text()
            matchOdd.awayOdd = awayOdd
            val bttsNo = matchContent1Elements[0].getElementsByTag("td")[1].text()
            matchOdd.bttsNo = bttsNo
            val bttsYes = matchContent1Elements[1].getElementsByTag("td")[1].text()
            matchOdd.bttsYes = bttsYes

        } catch (e: Exception) {

        }

        return matchOdd
    }

    /**
     * Reads four .odds blocks by position from the last .predoc: over goals, under goals, home win
     * and away win. All four are read before any is assigned, so fewer than four blocks leaves
     * every field unset.
     */
    fun getUnderOverGoalsOdd(parentElement: Element): UnderOverGoalsOdd {
        val underOverGoalsOdd = UnderOverGoalsOdd()

        try {
            val odds = parentElement.getElementsByClass("predoc").last().getElementsByClass("odds")
            val overGoals = odds[0].getElementsByTag("A").text()
            val underGoals = odds[1].getElementsByTag("A").text()
            val homeWin = odds[2].getElementsByTag("A").text()
            val awayWin = odds[3].getElementsByTag("A").text()

            underOverGoalsOdd.overGoals = overGoals
            underOverGoalsOdd.underGoals = underGoals
            underOverGoalsOdd.homeWin = homeWin
            underOverGoalsOdd.awayWin = awayWin
        } catch (e: Exception) {

        }

        return underOverGoalsOdd
    }

    /**
     * Builds key/value pairs from the first .predocl: the first td text is the key and the first
     * anchor's text is the value. The list is attached only after the loop, so one row without a
     * td or an anchor leaves it unset.
     */
    private fun getHalfTimeFullTimeOdd(element: Element): HalfTimeFullTimeOdd {
        val halfTimeFullTimeOdd = HalfTimeFullTimeOdd()

        try {
            val matchContent1Elements = element.select(".predocl").first().getElementsByClass("pzcnt1")
            val dataList = ArrayList<Pairs>()
            for (tag in matchContent1Elements) {
                val pairs = Pairs()
                val firstTag = tag.getElementsByTag("td").first().text()

                val linkText = tag.getElementsByTag("A").first().text()

                pairs.key = firstTag
                pairs.value = linkText
                dataList.add(pairs)
            }
            halfTimeFullTimeOdd.halfTimeFullTimeOdd = dataList
        } catch (e: Exception) {

        }

        return halfTimeFullTimeOdd
    }

    /**
     * Same row pattern as the half-time/full-time parser, but reads the first .predoc.
     */
    private fun getResultAndBTTSOdds(element: Element): ResultAndBTTSOdds {
        val dataList = ArrayList<Pairs>()
        val resultAndBTTSOdds = ResultAndBTTSOdds()

        try {
            val matchContent1Elements = element.select(".predoc").first().getElementsByClass("pzcnt1")
            for (tag in matchContent1Elements) {
                val pairs = Pairs()
                val firstTag = tag.getElementsByTag("td").first().text()

                val linkText = tag.getElementsByTag("A").first().text()

                pairs.key = firstTag
                pairs.value = linkText
                dataList.add(pairs)
            }
            resultAndBTTSOdds.resultAndBTTSOdds = dataList
        } catch (e: Exception) {

        }

        return resultAndBTTSOdds
    }

    /**
     * Reads the last .predoc. When a page has only one .predoc, this method and
     * getResultAndBTTSOdds read the same block.
     */
    fun getResultAndOver(element: Element): ResultAndOverUnderOdds {

        val resultAndOverUnderOdds = ResultAndOverUnderOdds()
        try {
            val matchContent1Elements = element.select(".predoc").last().getElementsByClass("pzcnt1")
            val dataList = ArrayList<Pairs>()
            for (tag in matchContent1Elements) {
                val pairs = Pairs()
                val firstTag = tag.getElementsByTag("td").first().text()

                val linkText = tag.getElementsByTag("A").first().text()

                pairs.key = firstTag
                pairs.value = linkText
                dataList.add(pairs)
            }
            resultAndOverUnderOdds.resultAndOverUnderOdds = dataList
        } catch (e: Exception) {

        }
        return resultAndOverUnderOdds
    }

    /**
     * Builds one TeamStatistic per .content24 block, in page order. An exception in any block ends
     * the loop, so that team and every later team are dropped, and only the teams already added
     * are returned.
     */
    fun getTeamsStatistic(element: Element): List<TeamStatistic> {
        val teamStatisticList = ArrayList<TeamStatistic>()
        try {
            val teamStatisticElements = element.getElementsByClass("content24")
            for (teamElement in teamStatisticElements) {
                val teamStatistic = TeamStatistic()
                val teamName = teamElement.getElementsByTag("h2").first().text()
                teamStatistic.teamName = teamName
                val statbox = teamElement.select(".statbox2").first()
                val statisticLabel = statbox.getElementsByClass("prfl").first().text()
                teamStatistic.statisticLabel = statisticLabel
                val statboxwdlElements = statbox.getElementsByClass("statboxwdl")
                // Win, drawn and lost counts are taken only when there are exactly six statboxwdl
                // cells, and only the first three of them are read.
                if (statboxwdlElements.size == 6) {
                    val numWin = statboxwdlElements[0].text()
                    val numDrawn = statboxwdlElements[1].text()
                    val numLost = statboxwdlElements[2].text()
                    teamStatistic.numWin = numWin
                    teamStatistic.numDrawn = numDrawn
                    teamStatistic.numLost = numLost
                }

                val matchContentElements = teamElement.getElementsByClass("pzcnt")

                // Uses the second pzcnt row, which must have exactly eight cells. Position,
                // matches, wins, draws, losses and points come from cells 0 to 4 and cell 7; cells
                // 5 and 6 are skipped. A block with fewer than two pzcnt rows throws here.
                val statistical = matchContentElements[1].getElementsByTag("td")
                if (statistical.size == 8) {
                    val pos = statistical[0].text()
                    val matches = statistical[1].text()
                    val w = statistical[2].text()
                    val d = statistical[3].text()
                    val l = statistical[4].text()
                    val points = statistical[7].text()

                    teamStatistic.leaguePoints = points
                    teamStatistic.leaguePos = pos
                    teamStatistic.numLeagueWin = w
                    teamStatistic.numLeagueDrawn = d
                    teamStatistic.numLeagueLost = l
                    teamStatistic.numMatches = matches
                }

                val statCircContElements = teamElement.getElementsByClass("statcirccont")
                val listKeyStatistic = ArrayList<Pairs>()
                for (e in statCircContElements) {
                    val pairs = Pairs()
                    // Each statcirccont gives one pair: the statcirc text as key and the odddesc
                    // text as value.
                    val circ = e.getElementsByClass("statcirc").text()
                    val desc = e.getElementsByClass("odddesc").text()
                    pairs.key = circ
                    pairs.value = desc
                    listKeyStatistic.add(pairs)
                }
                teamStatistic.listKeyStatistic = listKeyStatistic
                // The last .statbox1 in the team block is read as the recent-results table.
                val recentResult = teamElement.select(".statbox1").last()
                val recentResultLabel = recentResult.getElementsByTag("h3").text()
                val recentResultRows = recentResult.getElementsByTag("tr")
                val pairsList = ArrayList<Pairs>()
                for (row in recentResultRows) {
                    val pairs = Pairs()
                    val rows = row.getElementsByTag("td")
                    // Rows with fewer than two td cells, such as header rows, are skipped.
                    if (rows.size > 1) {
                        val type = rows[0].text()
                        val content = rows[1].text()

                        pairs.value = content
                        pairs.key = type
                        pairsList.add(pairs)
                    }
                }
                teamStatistic.recentResultLabel = recentResultLabel
                teamStatistic.listRecentResultList = pairsList
                teamStatisticList.add(teamStatistic)
            }
        } catch (e: Exception) {

        }
        return teamStatisticList
    }

    /**
     * Returns null when the fetch throws IOException. A Schedule is built only after both the
     * round list and the fixture table parse fully; any other exception propagates to the caller.
     */
    fun getSchedule(url: String): Schedule? {
        var schedule: Schedule? = null


        val rounds = ArrayList<Round>()
        val fixtures = ArrayList<Fixture>()

        try {
            val doc = Jsoup.connect(url).get() ?: return schedule
            val container = doc.selectFirst("#container")
            val content = container.selectFirst("#content")
            val hHead = content.selectFirst("#fHead").selectFirst("#roundWrapperContainer").selectFirst("#roundWrapper")
            val rule = hHead.selectFirst(".rounds")
            val round = rule.getElementsByTag("ul").first()
            val li = round.getElementsByTag("li")
            // The current week is the text of the first round li carrying the "on" class.
            val currentWeek = round.getElementsByClass("on").first().text()
            if (li != null) {
                for (liTag in li) {
                    // The URL for each round comes from the data-link attribute of the first span
                    // in its li, with baseUrl prepended.
                    rounds.add(Round(liTag.text(), baseUrl + liTag.getElementsByTag("span").first().attr("data-link")))
                }
            }

            // The fixture table is looked up inside the second child element of #content.
            val matchTable = container.selectFirst("#content").child(1)
            val scheduleTb = matchTable.selectFirst("#scheduleTb")
            val tBody = scheduleTb.getElementsByTag("tbody").first()
            val matchTBodyElements = tBody.getElementsByTag("tr")
            // First row is the table header
            matchTBodyElements.removeAt(0)
            for (tr in matchTBodyElements) {
                val td = tr.getElementsByTag("td")
                // The first cell holds two spans, time and then status; a row with fewer spans
                // throws IndexOutOfBoundsException.
                val timeAndStatus = td[0].getElementsByTag("span")
                val time = timeAndStatus[0].text()

                val status = timeAndStatus[1].text()

                val teamMatchElement = td[1]
                // Team names are the first and second div inside the first anchor of the second
                // cell, read as home and then away.
                val teamNameElements = teamMatchElement.getElementsByTag("a").first().getElementsByTag("div")
                val homeTeamName = teamNameElements[0].text()
                val awayTeamName = teamNameElements[1].text()

                // The detail link is the href attribute on the tr element itself, with baseUrl
                // prepended.
                val detailUrl = baseUrl + tr.attr("href")

                val match = Fixture(home = homeTeamName, away = awayTeamName, time = time, url = detailUrl)

                fixtures.add(match)
            }

            schedule = Schedule(rounds, currentWeek, fixtures)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return schedule
    }
}
