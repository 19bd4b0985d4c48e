/*
 * Holds nullable tackle counts that Gson reads by JSON key; @Expose matters only when Gson is
 * built with excludeFieldsWithoutExposeAnnotation.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Tackles {
    @SerializedName("blocks")
    @Expose
    var blocks: Int? = null
    @SerializedName("interceptions")
    @Expose
    var interceptions: Int? = null
    @SerializedName("total")
    @Expose
    var total: Int? = null

}
