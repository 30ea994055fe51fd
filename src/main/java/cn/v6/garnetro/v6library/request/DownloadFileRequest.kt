/*
 * Builds a Retrofit client for the given base URL and returns the raw response body of a file
 * download as an Observable, with threading applied by rxSchedulerToMain.
 */
package cn.v6.garnetro.v6library.request

import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.request.api.DownloadFileApi
import io.reactivex.Observable
import okhttp3.ResponseBody

class DownloadFileRequest {

    fun downloadFile(baseURL: String, fileURL: String): Observable<ResponseBody> =
        RetrofitUtils.getAsyncRetrofit(baseURL).create(DownloadFileApi::class.java)
            .downloadFile(fileURL).compose(RxSchedulersUtil.rxSchedulerToMain())

}
