/*
 * Room database holding the single ComProVince table, at version 1 with no schema export, opened
 * lazily as one process-wide instance through getDatabase.
 */
package com.common.base.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.common.base.db.dao.ComProVinceDao
import com.common.base.db.table.ComProVince

@Database(entities = [ComProVince::class],
    exportSchema = false,version = 1)
abstract class AppDatebase : RoomDatabase() {
    abstract fun comProVinceDao(): ComProVinceDao

    companion object {
        const val  TAG ="AppDatebase"
        @Volatile
        private var instance : AppDatebase? =null
        fun getDatabase(context: Context): AppDatebase {
            // Returns the cached instance when set; otherwise builds under the companion lock from
            // the application context, so no Activity is held, and caches the result.
            return instance ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    AppDatebase::class.java, "app_database"
                ).build()
                    .also { instance = it }
            }
        }
    }
}
