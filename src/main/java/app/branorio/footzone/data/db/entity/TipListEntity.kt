/*
 * Room entity for table tip_list, keyed by a String date instead of an Int, with nullable tips.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tip_list")
data class TipListEntity(
        @PrimaryKey
    @ColumnInfo(name = "date")
    val date:String,

    @ColumnInfo(name = "tips")
    val tipsJson: String? = null)
