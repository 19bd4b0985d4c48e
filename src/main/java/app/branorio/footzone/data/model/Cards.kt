/*
 * Gson-mapped red, yellow and yellowred card counts. They are nullable, so a missing JSON field
 * stays null rather than zero.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Cards {
    @SerializedName("red")
    @Expose
    var red: Int? = null
    @SerializedName("yellow")
    @Expose
    var yellow: Int? = null
    @SerializedName("yellowred")
    @Expose
    var yellowred: Int? = null
}
