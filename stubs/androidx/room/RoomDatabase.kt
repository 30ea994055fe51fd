// Stand-in for Room's coroutine support (androidx.room:room-ktx 2.2.5, which no registry serves; the served 2.6.1 needs a newer room-runtime): what the DAO code that Room's compiler generates for @Transaction suspend methods calls.
package androidx.room

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * Runs block in one transaction on one thread of the transaction executor, so that the DAO calls inside it
 * find the transaction open on their thread; it is committed when block returns and rolled back when it throws.
 */
suspend fun <R> RoomDatabase.withTransaction(block: suspend () -> R): R =
    withContext(transactionExecutor.asCoroutineDispatcher()) {
        runInTransaction(Callable { runBlocking { block() } })
    }
