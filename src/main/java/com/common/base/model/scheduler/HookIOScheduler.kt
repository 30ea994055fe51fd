package com.common.base.model.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stands in for Schedulers.io() (set through RxJavaPlugins.setIoSchedulerHandler): io work runs on
 * its own pool of daemon threads named "V6-IO-n".
 */
class HookIOScheduler : Scheduler() {

    private val delegate: Scheduler = Schedulers.from(Executors.newCachedThreadPool(object : ThreadFactory {
        private val count = AtomicInteger()

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r, "V6-IO-" + count.incrementAndGet())
            thread.isDaemon = true
            return thread
        }
    }))

    override fun createWorker(): Worker = delegate.createWorker()
}
