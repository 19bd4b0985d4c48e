/*
 * A player's name and photo link, read by Gson for squad lists and match events.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Player {
    @SerializedName("name")
    @Expose
    var name: String? = null
    @SerializedName("photo")
    @Expose
    var photo: String? = null
}
