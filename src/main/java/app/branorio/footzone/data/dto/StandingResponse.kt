/*
 * Maps a JSON reply giving a results count and standings entries under response.
 */
package app.branorio.footzone.data.dto

import com.google.gson.annotations.SerializedName

class StandingResponse(
    @SerializedName("results")
    var results: Int,
    @SerializedName("response")
    var response: ArrayList<ApiResponse.StandingApiResponseFormat>
)
