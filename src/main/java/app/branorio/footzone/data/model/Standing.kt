/*
 * Holds one league table row, where every column, rank and counts included, is a nullable string.
 */
package app.branorio.footzone.data.model

class Standing(var rank: String? = null, var team: String? = null, var matches: String? = null,
               var win: String? = null, var draw: String? = null, var lost: String? = null, var totalScore: String? = null,
               var teamUrl: String? = null)
