package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

/**
 * Any field may be null; the "World" entry of the API has no code and no flag.
 */
class Country(
    @SerializedName("code")
    var code: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("flag")
    var flag: String?
)
