/*
 * Room entity for table statistic_fixture: an Int primary key plus a nullable String stored in
 * column statistic.
 */
package app.branorio.footzone.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "statistic_fixture")
data class StatisticFixtureEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:Int,

    @ColumnInfo(name = "statistic")
    val statisticJson: String? = null,
    )
