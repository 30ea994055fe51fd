/*
 * A started service that takes a "vid" extra, fetches that small video from the mobile API on an
 * IO thread and, back on the main thread, routes to the video list screen with it. If the small
 * video plugin is not installed, it shows a toast and starts loading the plugin instead of
 * routing. The service stops itself once the request completes or fails.
 */
package cn.v6.garnetro.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.smallvideo.plugin.PluginManager
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.SmallVideoBean
import cn.v6.garnetro.v6library.constants.SmallVideoType
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.request.api.SmallVideoApi
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.qihoo360.replugin.RePlugin

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SmallVideoTransferService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun requestVideo(vid: String?) {
        // A null or empty id returns before any request is made.
        if (vid == null || vid.isEmpty()) return
        val map = HashMap<String, String>()
        map["padapi"] = "minivideo-watch.php"
        map["vid"] = vid

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(SmallVideoApi::class.java)
            .getVideoByVid(Provider.readEncpass(), map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs after onComplete or onError, so the service stops after the
                // single request ends either way.
                stopSelf()
            }
            .subscribe(object : Observer<HttpContentBean<SmallVideoBean>> {
                // Keeps the subscription so onComplete can dispose of it.
                var disposable: Disposable? = null
                override fun onComplete() {
                    disposable?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: HttpContentBean<SmallVideoBean>) {
                    // Without the plugin, this response is dropped after the toast and the load
                    // call, and no navigation happens.
                    val isPluginInstalled = RePlugin.isPluginInstalled("small_video_plugin")
                    if (!isPluginInstalled) {
                        ToastUtils.showToast("正在加载功能……")
                        PluginManager.getInstance().loadPlugin("small_video_plugin")
                        return
                    }
                    // The single result is wrapped in a one-item list because the list screen
                    // receives videos as a serializable list, with "vid" and "uid" passed
                    // alongside.
                    val content = t.content
                    val list = ArrayList<SmallVideoBean>()
                    list.add(content)
                    V6Router.getInstance().build("/smallvideo/video_list_activity")
                        .withString("vid", content.vid)
                        .withString("uid", content.uid)
                        .withSerializable("type", SmallVideoType.PERSONAL)
                        .withSerializable("small_video_list", list)
                        .navigation()
                }

                // Errors are ignored here, and doFinally still stops the service.
                override fun onError(e: Throwable) {
                }

            })
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        requestVideo(intent?.getStringExtra("vid"))
        return START_NOT_STICKY
    }

}
