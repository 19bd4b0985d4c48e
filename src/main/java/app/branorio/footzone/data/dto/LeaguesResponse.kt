/*
 * Maps a JSON reply whose count sits in results and leagues in response.
 */
package app.branorio.footzone.data.dto

import com.google.gson.annotations.SerializedName

class LeaguesResponse(
    @SerializedName("results")
    val results: Int,
    @SerializedName("response")
    var leaguesInfo: ArrayList<ApiResponse.LeaguesApiResponseFormat>
)
