/*
 * Maps a reply with a nullable results count and top scorers under response.
 */
package app.branorio.footzone.data.dto

import com.google.gson.annotations.SerializedName

class TopscorerResponse(
    @SerializedName("results")
    var results: Int? = null,
    @SerializedName("response")
    var topscorers: ArrayList<ApiResponse.TopScoreApiResponseFormat>
)
