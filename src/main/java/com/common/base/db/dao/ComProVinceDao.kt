/*
 * Room DAO for ComProVince_Table: an observable full-table query, suspend insert, update and
 * delete, and one transactional delete-then-insert.
 */
package com.common.base.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.common.base.db.table.ComProVince

@Dao
abstract class ComProVinceDao {
    /**
     * The returned LiveData runs the query again and emits whenever the table changes.
     */
    @Query("select * from ComProVince_Table")
    abstract fun loadAllComProVince(): LiveData<MutableList<ComProVince>?>

    @Insert
    abstract suspend fun insertComProVince(comProVince: ComProVince)

    @Update
    abstract suspend fun updateComProVince(comProVince: ComProVince)

    @Delete
    abstract suspend fun deleteComProVince(comProVince: ComProVince)

    @Transaction
    open suspend fun deleteAndInsert(deleteComProVince: ComProVince,insertComProVince: ComProVince){
        this.deleteComProVince(deleteComProVince)
        this.insertComProVince(insertComProVince)
    }
}
