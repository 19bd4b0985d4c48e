/*
 * Holds the response array as per-team FixtureStatisticApiResponseFormat entries; both fields are
 * nullable and default to null.
 */
package app.branorio.footzone.data.dto

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class FixtureStatisticResponse(
    @SerializedName("results") var results: Int? = null,
    @SerializedName("response") var statistics: ArrayList<ApiResponse.FixtureStatisticApiResponseFormat>? = null
)
