/*
 * Round data for one league mapped from Firestore.
 */
package app.branorio.footzone.data.model

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.ArrayList

/**
 * leagueId has no default, so this class has no no-argument constructor.
 */
@IgnoreExtraProperties
data class Round(
    var leagueId: Int,
    var currentRound: String? = null,
    var totalRounds: ArrayList<String>? = null,
    var nextTime: Long? = null,
    var season: String? = null
)
