/*
 * Gson-mapped dribble attempts and successes, nullable so that absent fields stay null rather than
 * zero.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Dribbles {
    @SerializedName("attempts")
    @Expose
    var attempts: Int? = null
    @SerializedName("success")
    @Expose
    var success: Int? = null
}
