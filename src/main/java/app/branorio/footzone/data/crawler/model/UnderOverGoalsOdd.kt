/*
 * Four odds kept as nullable text, each null until set.
 */
package app.branorio.footzone.data.crawler.model

class UnderOverGoalsOdd(
    var overGoals: String? = null,
    var underGoals: String? = null,
    var homeWin: String? = null,
    var awayWin: String? = null
)
