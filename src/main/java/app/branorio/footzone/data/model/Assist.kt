/*
 * Gson-mapped id and name pair, both null unless the JSON supplies them.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

class Assist(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null)
