/*
 * Maps a reply's results count and its round names under response.
 */
package app.branorio.footzone.data.dto

import com.google.gson.annotations.SerializedName

class RoundsResponse(
    @SerializedName("results")
    val results: Int,
    @SerializedName("response")
    var rounds: ArrayList<String>
)
