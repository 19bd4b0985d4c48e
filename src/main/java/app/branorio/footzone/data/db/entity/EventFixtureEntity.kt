/*
 * Caches one fixture's events as a nullable text column named events, keyed by the integer fixture
 * id.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "event_fixture"
)
data class EventFixtureEntity(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "events")
    val eventJson: String? = null,
)
