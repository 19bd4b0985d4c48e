package app.branorio.footzone.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "header2head"
)
/**
 * The caller builds the string key. Saving an existing key replaces fixturesJson.
 */
data class HeadToHeadEntity(
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val fixturesJson: String? = null,
)
