// Stand-in for Room's coroutine support (androidx.room:room-ktx 2.2.5, which no registry serves; the served 2.6.1 needs a newer room-runtime): what the DAO code that Room's compiler generates for suspend methods calls.
package androidx.room

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

class CoroutinesRoom private constructor() {
    companion object {
        /**
         * Runs a DAO call off the caller's thread, on the database's transaction or query executor; inside a
         * transaction on this thread it runs at once.
         */
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
            return withContext(executor.asCoroutineDispatcher()) { callable.call() }
        }
    }
}
