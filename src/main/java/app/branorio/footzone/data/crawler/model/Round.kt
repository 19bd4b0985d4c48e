package app.branorio.footzone.data.crawler.model

/**
 * This class is for storing round information
 */
data class Round (
    var name: String? = null,
    var url: String? = null,
)
