package app.branorio.footzone.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One fixture statistic, e.g. type "Ball Possession" with value "55%". Gson reads a JSON number
 * into value as its text, and a JSON null leaves value null.
 */
class TypeValue {
    @SerializedName("type")
    @Expose
    var type: String? = null
    @SerializedName("value")
    @Expose
    var value: String? = null
}
