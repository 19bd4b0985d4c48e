/*
 * Pairs a results count with teams, using property names as JSON keys.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Team

class TeamsResponse(
    var results: Int,
    var teams: ArrayList<Team>
) : BaseApiResponse<TeamsResponse>()
