package app.branorio.footzone.data.dto

import app.branorio.footzone.data.model.Player

/**
 * Without SerializedName, JSON keys must match the names results and players.
 */
class PlayersResponse(
    var results: Int,
    var players: ArrayList<Player>
) : BaseApiResponse<PlayersResponse>()
