/*
 * League identity for Gson and Firestore, with id defaulting to 0. year has no SerializedName, so
 * it keeps its own name and defaults to an empty string.
 */
package app.branorio.footzone.data.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
data class League(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("logo")
    var logo: String? = null,
    var year: String = ""
)
