/*
 * Holds a fixtures payload. Only results and fixtures carry explicit JSON names; the other fields
 * hold paging position, rounds and fixtures grouped by key.
 */
package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Fixture

import com.google.gson.annotations.SerializedName

class FixturesResponse(
    @SerializedName("results")
    val results: Int,
    @SerializedName("fixtures")
    var fixtures: ArrayList<Fixture>,
    var lastEventDate: Long = 0L,
    var lastItemPos: Int,
    var currentRound: String,
    var rounds: ArrayList<String>,
    var hashMapFixtures: HashMap<String, ArrayList<Fixture>>
) : BaseApiResponse<FixturesResponse>()
