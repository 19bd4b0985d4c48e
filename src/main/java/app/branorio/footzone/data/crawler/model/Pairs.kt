package app.branorio.footzone.data.crawler.model

/**
 * A label and its value, as read from one row of a tips page
 */
class Pairs(
    var key: String? = null,
    var value: String? = null
)
