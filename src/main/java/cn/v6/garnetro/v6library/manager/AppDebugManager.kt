/*
 * Keeps a singleton list of device IDs, downloaded as JSON, that decides whether debug mode is on.
 * getPhoneWhite fetches the file and feeds its body to setPhoneWhiteConfig, which replaces
 * phoneWhiteList; isDebugModeEnable then checks the current device ID against it. Until a download
 * succeeds the list is empty and debug mode reports false.
 */
package cn.v6.garnetro.v6library.manager

import android.annotation.SuppressLint
import cn.v6.garnetro.v6library.request.DownloadFileRequest
import cn.v6.garnetro.v6library.utils.AppInfoUtils
import cn.v6.garnetro.v6library.utils.CollectionUtils
import cn.v6.garnetro.v6library.utils.JsonParseUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class AppDebugManager private constructor() {

    var phoneWhiteList = mutableListOf<String>()

    /**
     * The holder object gives lazy, thread-safe creation of the single instance on the first
     * getInstance call.
     */
    private object InstanceHolder {
        val instance = AppDebugManager()
    }

    companion object {
        fun getInstance(): AppDebugManager = InstanceHolder.instance
    }

    @SuppressLint("CheckResult")
    fun getPhoneWhite() {
        val url =
            UrlUtils.getStaticConfigUrl("phone_white_list.json") + "?time=" + System.currentTimeMillis() //添加一个随机参数禁止缓存
        val downloadFileRequest = DownloadFileRequest()
        // Download errors are only logged by ErrorLogConsumer; the empty subscribe callbacks keep
        // the chain from raising an unhandled error, and the list keeps its previous contents.
        downloadFileRequest.downloadFile("http://res.example/images/app/androidres/", url)
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer<ResponseBody> {
                setPhoneWhiteConfig(it.string())
                LogUtils.d("AppDebugManager", "doOnNext-->it==$it")
            }).doOnError(ErrorLogConsumer).subscribe(Consumer<ResponseBody> { }, Consumer<Throwable> { })
    }

    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            LogUtils.d("AppDebugManager", "doOnError-->it==$t")
        }
    }

    fun isDebugModeEnable(): Boolean {
        LogUtils.d("AppDebugManager", "isDebugModeEnable-->phoneWhiteList==$phoneWhiteList")
        LogUtils.d(
            "AppDebugManager",
            "isDebugModeEnable-->AppInfoUtils.getRealUUId()==" + AppInfoUtils.getRealUUId()
        )
        if (CollectionUtils.isEmpty(phoneWhiteList)) {
            return false
        }
        return phoneWhiteList.contains(AppInfoUtils.getRealUUId())
    }

    fun setPhoneWhiteConfig(phoneWhiteListConfig: String) {
        // The list is cleared first, so a body that is not a JSON array leaves it empty and turns
        // debug mode off.
        phoneWhiteList.clear()
        if (JsonParseUtils.isJsonArray(phoneWhiteListConfig)) {
            var list: MutableList<String>
            list = JsonParseUtils.json2List(phoneWhiteListConfig, object : TypeToken<List<String>>() {}.type)
            phoneWhiteList = list
        }

    }

}
