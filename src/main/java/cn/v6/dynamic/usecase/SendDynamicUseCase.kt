/*
 * Prepares the requests for publishing a post. Pictures are uploaded one at a time through
 * uploadPicture, in parallel on IO threads. UploadBackParser parses each raw string response, and
 * the links are put back in index order and joined into one comma-separated string. The two post
 * methods take values that are already prepared: a picture string, or the cover bytes and video
 * fields in a single multipart body. Every request carries the logged-in uid and encpass.
 */
package cn.v6.dynamic.usecase

import cn.v6.dynamic.api.DynamicUploadApi
import cn.v6.dynamic.api.MorePicMsgApi
import cn.v6.dynamic.api.VideoMsgMsgApi
import cn.v6.dynamic.bean.SendDynamicPicBean
import cn.v6.dynamic.bean.SendDynamicVideoBean
import cn.v6.dynamic.bean.UploadBackServerBeans
import cn.v6.dynamic.bean.UpLoadFileBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.model.usecase.BaseUseCase
import com.google.gson.Gson
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLEncoder

/**
 * 动态发布相关use case
 */
class SendDynamicUseCase : BaseUseCase() {

    /**
     * Emits one string, or an error if any upload fails or any response has no link. An empty list
     * gives an empty string, because toList still emits an empty list.
     */
    fun getMultiUpLoadPicObservable(uploadFileBeans: List<UpLoadFileBean>): Observable<String> {
        LogUtils.e("SendDynamicUseCase","uploadFileBeans :   $uploadFileBeans")
        // parallel().runOn spreads the files over IO rails, and sequential merges the results in
        // the order they finish, not in input order, which is why the list is sorted below.
        return Flowable.fromIterable(uploadFileBeans).parallel().runOn(Schedulers.io()).concatMap { uploadFileBean ->
            LogUtils.e("SendDynamicUseCase","uploadFileBean :   $uploadFileBean")
            uploadPicture(uploadFileBean.index, uploadFileBean.file)
        }.map(UploadBackParser.instance).sequential().toList().map {
            // 根据index排序,目前是正序排列,如果需要逆序传入比较器
            it.sortBy { data -> data.index }
            // The sort uses the index in each parsed response. For example, replies that finish as
            // 2, 0, 1 are reordered to 0, 1, 2 and joined as link0,link1,link2 with no trailing
            // comma.
            val lisString = StringBuilder("")
            it.forEachIndexed { index, uploadBack ->
                lisString.append(uploadBack.content?.url?.link ?: throw IllegalStateException("upload response without link, index ${uploadBack.index}"))
                // 判断是否是最后一个，拼接逗号分隔
                if (index < it.size - 1)
                    lisString.append(",")
            }
            return@map lisString.toString()
        }.toObservable()
    }

    fun sendMorePicMsgObservable(msg: String, num: Int, pic: String, location: String, shareToGroup: String): Observable<HttpContentBean<SendDynamicPicBean>> {
        val map = HashMap<String, String>()
        map["logiuid"] = UserInfoUtils.getLoginUID()
        map["encpass"] = Provider.readEncpass()
        map["msg"] = msg
        map["pic"] = pic
        map["location"] = location
        map["shareToGroup"] = shareToGroup
        // beckoning is sent only for a positive num; zero or a negative value leaves the field
        // out.
        if(num > 0){
            map["beckoning"] = num.toString()
        }
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(MorePicMsgApi::class.java)
            .sendMorePicMsg(MORE_PIC_MSG, map)
    }

    /**
     * location defaults to empty and mode to "2"; pic holds the raw cover bytes, which are sent as
     * a file part named pic.
     */
    fun sendVideoMsgObservable(msg: String, num: Int, pic: ByteArray, alivid: String, md5str: String, xyor: String, sec: String, location: String = "", shareToGroup: String, mode: String = "2"):
            Observable<HttpContentBean<SendDynamicVideoBean>> {
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("encpass", Provider.readEncpass())
            .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
            .addFormDataPart("msg", msg)
            .addFormDataPart("pic", "pic", RequestBody.create("multipart/form-data".toMediaTypeOrNull(), pic))
            .addFormDataPart("alivid", alivid)
            .addFormDataPart("md5str", md5str)
            .addFormDataPart("xyor", xyor)
            .addFormDataPart("sec", sec)
            .addFormDataPart("location", location)
            .addFormDataPart("mode", mode)
            .addFormDataPart("shareToGroup", shareToGroup)
            // The builder is changed in place, so this part has to be added before build on the
            // next step; adding it after build would drop it from the body.
            if(num > 0){
                multipartBody.addFormDataPart("beckoning", num.toString())
            }
        val body = multipartBody.build()
        return RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(VideoMsgMsgApi::class.java).sendVideoMsg(VIDEO_MSG_MSG, body)
    }


    /**
     * 上传单张图片(image/jpeg)，返回服务端原始响应
     */
    private fun uploadPicture(index: Int, file: File, size: String = "b1,s23", pid: String = "1001"): Flowable<String> {
        // The file name is URL-encoded as UTF-8 before it goes into the part header, and the file
        // itself is sent as image/jpeg.
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("encpass", Provider.readEncpass())
            .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
            .addFormDataPart("index", index.toString())
            .addFormDataPart("pid", pid)
            .addFormDataPart("size", size)
            .addFormDataPart("file", URLEncoder.encode(file.name, "UTF-8"), RequestBody.create("image/jpeg".toMediaTypeOrNull(), file))
        val body = bodyBuilder.build()
        // The STRING converter returns the raw body, and UploadBackParser turns it into
        // UploadBackServerBeans later in the chain.
        return RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.STRING, UrlStrs.URL_MOBILE)
            .create(DynamicUploadApi::class.java).uploadPic(UrlStrs.UPLOAD_FOR_GENERAL, body)
    }


    /**
     * 上传结果解析
     */
    private class UploadBackParser : Function<String, UploadBackServerBeans> {
        /**
         * A new Gson is created for each response; the upload chain reads the index and link from
         * the result.
         */
        override fun apply(it: String): UploadBackServerBeans? {
            return Gson().fromJson(it, UploadBackServerBeans::class.java)
        }

        companion object {
            /**
             * One shared parser is reused across all rails; the class has no fields.
             */
            val instance = UploadBackParser()
        }

    }

    companion object {
        private const val MORE_PIC_MSG = "message-message_morePicMsg.php"
        private const val VIDEO_MSG_MSG = "message-message_videoMsg.php"
    }
}
