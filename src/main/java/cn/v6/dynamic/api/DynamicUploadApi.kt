package cn.v6.dynamic.api

import androidx.annotation.Keep
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

@Keep
interface DynamicUploadApi {

    /**
     * Uploads one picture to the given upload url; the raw response body is returned.
     */
    @POST
    fun uploadPic(@Url url: String, @Body body: MultipartBody): Flowable<String>
}
