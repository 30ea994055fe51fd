/*
 * An entry point for posting and observing events that takes the current process into account.
 * init checks whether the current process is the app's main one. In the main process, posts go
 * straight to the local main service. Other processes connect to RxBusBinderService through
 * Hermes, register a SubService so that events can be sent back to them, and route their posts to
 * the remote main service. The Hermes listener moves state between connecting, connected and
 * disconnected, and posts made while disconnected are only logged. Observation and holder cleanup
 * always stay in the local bus implementation.
 */
package com.common.bus

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xiaofei.library.concurrentutils.ObjectCanary2
import xiaofei.library.concurrentutils.util.Action
import xiaofei.library.hermes.Hermes
import xiaofei.library.hermes.HermesService

object V6RxBus {

    private val TAG = "V6RxBus"
    private val DISCONNECTED_MESSAGE = "Hermes service disconnected!"

    private val STATE_DISCONNECTED = 0
    private val STATE_CONNECTING = 1
    private val STATE_CONNECTED = 2

    private var state = STATE_CONNECTED
    private val hermesListener: HermesListener? = null

    private var mainService: IMainService? = null
    private var globalService: IMainService? = null

    private var localProcess = false

    private val rxBusImpl: V6RxBusImp = V6RxBusImp
    /**
     * Holds the remote main service once the connected listener sets it; remote posts and
     * unregistering go through it.
     */
    private val remoteApis = ObjectCanary2<IMainService>()

    private var appContext: Context? = null

    fun clearObservableByHolderId(holderId: String) {
        rxBusImpl.clearObservableByHolderId(holderId)
    }

    /**
     * Links to another app's package rather than to a service of this app, so posts from here
     * always take the remote path.
     */
    fun connectApp(context: Context, packageName: String) {
        appContext = context.applicationContext
        this.localProcess = false
        state = STATE_CONNECTING
        Hermes.setHermesListener(HermesListener())
        Hermes.connectApp(context, packageName)
        Hermes.register(SubService::class.java)
    }

    /**
     * Looks up this pid among the running app processes and returns the literal string "null" when
     * no entry matches, in which case isMainProcess answers false.
     */
    fun currentProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        var processName: String? = null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
                return processName
            }
        }
        return "null"
    }

    fun destroy() {
        if (!localProcess) {
            Hermes.disconnect(appContext)
        }
    }

    /**
     * In the local case, the main service is called directly. In the remote case, the call is
     * dropped with a warning while disconnected; while connecting or connected, it is handed to
     * remoteApis.
     */
    private fun dispatch(action: Action<IMainService>) {
        if (localProcess) {
            action.call(this.mainService)
        } else {
            if (this.state == STATE_DISCONNECTED) {
                Log.w(TAG, DISCONNECTED_MESSAGE)
            } else {
                remoteApis.action(Action { action.call(it) })
            }
        }
    }

    fun init(context: Context) {
        appContext = context.applicationContext
        // A process counts as main only when its process name equals the package name, e.g. app
        // matches but app:remote does not.
        localProcess = isMainProcess(context.applicationContext)
        if (localProcess) {
            state = STATE_CONNECTED
            mainService = IMainServiceImp.getInstance()
        } else {
            state = STATE_CONNECTING
            Hermes.setHermesListener(HermesListener())
            Hermes.connect(context, RxBusBinderService::class.java)
            Hermes.register(SubService::class.java)
        }
    }

    fun postEvent(event: BaseEvent) {
        dispatch(Action { it.postEvent(event) })
    }

    fun <T> toObservable(holderId: String, eventType: Class<T>): Observable<T> {
        return rxBusImpl.toObservable(holderId, eventType)
    }

    private fun isMainProcess(context: Context): Boolean {
        return context.packageName == currentProcessName(context)
    }

    class HermesListener : xiaofei.library.hermes.HermesListener() {
        /**
         * The service lookup runs on a computation thread and the resulting state is applied on
         * the main thread; for any other service nothing is emitted and the state stays as it was.
         */
        override fun onHermesConnected(service: Class<out HermesService>) {

            /*
             *  在计算线程获取主进程的 IMainService，并注册当前进程的 SubService
             */
            Observable.create<Boolean> { emitter ->
                if (service.canonicalName == RxBusBinderService::class.java.canonicalName) {
                    try {
                        val instance = Hermes.getInstanceInService(service, IMainService::class.java)
                        Log.d("hermes", "onHermesConnected=" + instance + " pid=" + android.os.Process.myPid())
                        // A null lookup keeps any service found on an earlier connection, and that
                        // service is then registered again.
                        if (instance != null) {
                            globalService = instance
                        }
                        if (globalService != null) {
                            // Registering this pid with SubService lets the main service forward
                            // events back to this process.
                            globalService!!.register(android.os.Process.myPid(), SubService.getInstance())
                            remoteApis.set(globalService)
                        }
                        emitter.onNext(true)
                    } catch (e: Exception) {
                        /** 获取失败，保持连接中状态 **/
                        emitter.onNext(false)
                    }
                }
            }.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Boolean> {

                        private var disposable: Disposable? = null

                        override fun onSubscribe(d: Disposable) {
                            this.disposable = d
                        }

                        override fun onNext(connected: Boolean) {
                            // true moves the state to connected; false, from a failed lookup,
                            // keeps it at connecting.
                            state = if (connected) STATE_CONNECTED else STATE_CONNECTING
                            this.onComplete()
                        }

                        override fun onError(e: Throwable) {
                            this.onComplete()
                        }

                        override fun onComplete() {
                            if (disposable != null) {
                                disposable!!.dispose()
                            }
                        }

                    })

            hermesListener?.onHermesConnected(service)
        }

        override fun onHermesDisconnected(service: Class<out HermesService>) {
            if (service.canonicalName == RxBusBinderService::class.java.canonicalName) {
                // Marks the link disconnected first so that new posts are logged rather than
                // handed to remoteApis, then asks the main service to drop this pid's SubService.
                state = STATE_DISCONNECTED
                remoteApis.action(Action { it.unregister(android.os.Process.myPid()) })
            }
            hermesListener?.onHermesDisconnected(service)
        }

    }

}
