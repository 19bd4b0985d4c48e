package app.branorio.footzone.data.crawler.model

/**
 * Past results between the two teams: date as key, result as value
 */
class HeadToHead(
    var headToHeads: ArrayList<Pairs>? = null
)
