package app.branorio.footzone.data.crawler.model

import java.util.ArrayList

/**
 * This class is for storing schedule information
 */
class Schedule
/**
 * @param rounds is an array list of rounds
 */
(
    var rounds: ArrayList<Round>? = null,
    var currentRound: String? = null,
    var fixtures: ArrayList<Fixture>? = null
)
