package app.branorio.footzone.data.crawler.net

import app.branorio.footzone.data.crawler.model.Match

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * Reads a day page of the tips site. Each .league block holds its name in h2 and its .match rows;
 * a row holds .home and .away, the link to the match page and the .home-form and .away-form
 * badges (W, D or L, one span each).
 */
class FixtureParser {

    /**
     * League names as Strings, each followed by that league's matches; an unreachable page throws.
     */
    fun fetchMatches(url: String): ArrayList<Any> {
        val items = ArrayList<Any>()
        val doc = Jsoup.connect(url).get()
        for (league in doc.select(".league")) {
            items.add(league.select("h2").text())
            for (row in league.select(".match")) {
                items.add(
                    Match(
                        row.select(".home").text(),
                        row.select(".away").text(),
                        lastFive(row, ".home-form span"),
                        lastFive(row, ".away-form span"),
                        row.select("a").attr("abs:href")
                    )
                )
            }
        }
        return items
    }

    private fun lastFive(row: Element, query: String): ArrayList<String> =
        ArrayList(row.select(query).eachText().take(5))
}
