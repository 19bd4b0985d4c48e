package app.branorio.footzone.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "eventFixture"
)
/**
 * One row per id. Saving the same id replaces the stored JSON.
 */
data class EventFixtureEntity(
    @PrimaryKey
    val id: Int,
    val eventJson: String? = null,
)
