/*
 * Gson-mapped played, win, draw and lose totals plus Goals, all nullable, with the counts kept as
 * strings.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

class All(
    @SerializedName("played")
    var played: String?,
    @SerializedName("win")
    var win: String?,
    @SerializedName("draw")
    var draw: String?,
    @SerializedName("lose")
    var lose: String?,
    @SerializedName("goals")
    var goals: Goals?
)
