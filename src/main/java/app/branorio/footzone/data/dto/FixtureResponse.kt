/*
 * Maps results to a non-null Int and the response array to a list of FixtureApiResponseFormat.
 */
package app.branorio.footzone.data.dto

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class FixtureResponse(
        @SerializedName("results") val results: Int,
        @SerializedName("response") var fixtures: ArrayList<ApiResponse.FixtureApiResponseFormat>
)
