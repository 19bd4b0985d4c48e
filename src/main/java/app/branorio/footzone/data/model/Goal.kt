/*
 * Home and away goal values held as strings. Firestore ignores unknown properties, and the
 * defaults give the class a no-argument constructor.
 */
package app.branorio.footzone.data.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

@IgnoreExtraProperties
data class Goal(
    @SerializedName("home")
    var home: String? = null,
    @SerializedName("away")
    var away: String? = null)
