/*
 * Gson shape with a non-null results count and Country items read from the response key into
 * countries.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Country

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CountriesResponse(
        @SerializedName("results") val results: Int,
        @SerializedName("response") var countries: ArrayList<Country>
)
