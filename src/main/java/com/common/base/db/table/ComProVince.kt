package com.common.base.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "comprovince_table")
data class ComProVince(@ColumnInfo(name = "content") var content: String = "") {
    /**
     * Leave id at 0 for new rows so Room assigns the next generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
