/*
 * Holds nullable substitute counts that Gson reads by JSON key.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Substitutes {
    @SerializedName("bench")
    @Expose
    var bench: Int? = null
    @SerializedName("in")
    @Expose
    var `in`: Int? = null
    @SerializedName("out")
    @Expose
    var out: Int? = null

}
