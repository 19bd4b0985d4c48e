package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * year is a number in JSON, e.g. 2021; callers turn it into the season string.
 */
class Season {
    @SerializedName("year")
    @Expose
    var year: Int? = null
}
