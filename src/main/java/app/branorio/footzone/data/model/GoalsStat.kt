/*
 * Gson-mapped goal total, assists and goals conceded, each a nullable Int.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GoalsStat {
    @SerializedName("total")
    @Expose
    var total: Int? = null
    @SerializedName("assists")
    @Expose
    var assists: Int? = null
    @SerializedName("conceded")
    @Expose
    var conceded: Int? = null
}
