/*
 * Holds one team's statistics reply; both fields start null and stay null when the JSON lacks
 * them.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.TeamStatistic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TeamStatisticResponse : BaseApiResponse<TeamStatisticResponse>() {
    @SerializedName("results")
    @Expose
    var results: Int? = null

    @SerializedName("statistics")
    @Expose
    var statistics: TeamStatistic? = null


}
