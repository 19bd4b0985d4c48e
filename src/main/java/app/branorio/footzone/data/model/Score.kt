/*
 * Match score broken into halftime, fulltime, extratime and penalty goals, read by Gson or
 * Firestore.
 */
package app.branorio.footzone.data.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

/**
 * Only halftime lacks a default; the later periods stay null when absent.
 */
@IgnoreExtraProperties
data class Score(
    @SerializedName("halftime")
    var halftime: Goal,
    @SerializedName("fulltime")
    var fulltime: Goal? = null,
    @SerializedName("extratime")
    var extratime: Goal? = null,
    @SerializedName("penalty")
    var penalty: Goal? = null
)
