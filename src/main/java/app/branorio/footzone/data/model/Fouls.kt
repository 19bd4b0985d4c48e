/*
 * Gson-mapped counts of fouls committed and drawn, both nullable and null until set.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Fouls {
    @SerializedName("committed")
    @Expose
    var committed: Int? = null
    @SerializedName("drawn")
    @Expose
    var drawn: Int? = null
}
