package app.branorio.footzone.data.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 on insert lets Room assign the key.
 */
@Entity(tableName = "country")
data class CountryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val name: String?,
    val code: String?,
    val flag: String?,
)
