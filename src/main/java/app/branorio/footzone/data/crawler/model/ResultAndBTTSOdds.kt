/*
 * A nullable list of label-and-value Pairs; it starts as null.
 */
package app.branorio.footzone.data.crawler.model

class ResultAndBTTSOdds(
    var resultAndBTTSOdds: ArrayList<Pairs>? = null
)
