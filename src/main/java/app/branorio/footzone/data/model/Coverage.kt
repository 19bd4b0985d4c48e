/*
 * Gson-mapped availability flags for a league's data kinds.
 */
package app.branorio.footzone.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key fixtures maps to the property fixture, which holds a nested Fixtures object rather
 * than a flag. Every field is nullable, so a key absent from the JSON leaves that field null.
 */
class Coverage(
    @SerializedName("fixtures")
    var fixture: Fixtures?,
    @SerializedName("standings")
    var standings: Boolean?,
    @SerializedName("players")
    var players: Boolean?,
    @SerializedName("top_scorers")
    var top_scorers: Boolean?,
    @SerializedName("top_assists")
    var top_assists: Boolean?,
    @SerializedName("top_cards")
    var top_cards: Boolean?,
    @SerializedName("injuries")
    var injuries: Boolean?,
    @SerializedName("predictions")
    var predictions: Boolean?,
    @SerializedName("odds")
    var odds: Boolean?

)
