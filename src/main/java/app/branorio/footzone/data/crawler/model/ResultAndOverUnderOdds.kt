/*
 * TipDetail's result and over/under odds, as a nullable Pairs list.
 */
package app.branorio.footzone.data.crawler.model

class ResultAndOverUnderOdds(
    var resultAndOverUnderOdds: ArrayList<Pairs>? = null
)
