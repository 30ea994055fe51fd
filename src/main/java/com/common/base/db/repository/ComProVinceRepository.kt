/*
 * Thin layer over ComProVinceDao: each method forwards to the DAO call of the same name, so
 * callers depend on the repository rather than on Room.
 */
package com.common.base.db.repository

import androidx.lifecycle.LiveData
import com.common.base.db.dao.ComProVinceDao
import com.common.base.db.table.ComProVince

class ComProVinceRepository(private val comProVinceDao: ComProVinceDao) {
    suspend fun insertComProVince(comProVince: ComProVince) =
        comProVinceDao.insertComProVince(comProVince)

    suspend fun deleteComProVince(comProVince: ComProVince) =
        comProVinceDao.deleteComProVince(comProVince)

    /**
     * Not suspend: Room runs the query off the main thread once the LiveData is observed.
     */
    fun loadAllComProVince(): LiveData<MutableList<ComProVince>?> = comProVinceDao.loadAllComProVince()

    suspend fun updateComProVince(comProVince: ComProVince) =
        comProVinceDao.updateComProVince(comProVince)

    /**
     * Goes through the DAO's transactional method, which keeps the delete and insert atomic;
     * separate delete and insert calls would lose that.
     */
    suspend fun deleteAndInsert(deleteComProVince: ComProVince,insertComProVince: ComProVince) =
        comProVinceDao.deleteAndInsert(deleteComProVince,insertComProVince)

}
