/*
 * Goals for and against, read from the JSON keys for and against into goalFor and goalAgainst.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

class Goals(
    @SerializedName("for")
    var goalFor: String?,
    @SerializedName("against")
    var goalAgainst: String?
)
