/*
 * Holds half-time/full-time odds as a nullable list of Pairs.
 */
package app.branorio.footzone.data.crawler.model

class HalfTimeFullTimeOdd(
    var halfTimeFullTimeOdd: ArrayList<Pairs>? = null
)
