/*
 * Publishes a post made of the selected images or of an uploaded video, from state that the screen
 * writes into the exposed LiveData fields. The screen calls registerEventReceiver so that
 * VideoUploadParams events fill videoUploadParams, and onDestroy detaches it again. sendDynamic
 * starts the image path when the file list is not empty and the video path when video params are
 * set. The image path compresses the files on coroutines, uploads them and then sends the post.
 * Both paths send rewardNum, location and the share flag, and report through publishState and
 * httpResult.
 */
package cn.v6.dynamic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.v6.dynamic.bean.HttpResult
import cn.v6.dynamic.bean.RewardConfigBean
import cn.v6.dynamic.bean.SendDynamicPicBean
import cn.v6.dynamic.bean.SendDynamicVideoBean
import cn.v6.dynamic.bean.UpLoadFileBean
import cn.v6.dynamic.usecase.RewardUseCase
import cn.v6.dynamic.usecase.SendDynamicUseCase
import cn.v6.garnetro.smallvideo.bean.VideoUploadParams
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.event.EventManager
import cn.v6.garnetro.v6library.event.EventObserver
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.viewmodel.BaseViewModel
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendDynamicViewModel : BaseViewModel() {
    companion object{
        const val  TAG ="SendDynamicViewModel"
    }

    init {
        LogUtils.e(TAG,"init() --- ")
    }

  /**
   * Starts as an empty list, so the `!!` and isNotEmpty check in sendDynamic work before any image
   * is picked.
   */
  private val imgFileListHolder: MutableLiveData<List<File>> by lazy {
      MutableLiveData<List<File>>().apply {
            value = ArrayList<File>()
        }
    }

    /**
     * Stays null until a VideoUploadParams event arrives, and null means sendDynamic skips the
     * video post.
     */
    private val videoUploadParamsHolder: MutableLiveData<VideoUploadParams?> by lazy {
        MutableLiveData<VideoUploadParams?>()
    }

    /**
     * Defaults to an empty string because both send paths read it with `!!`, so setting it to null
     * would make a send throw.
     */
    private val locationHolder : MutableLiveData<String?> by lazy {
        MutableLiveData<String?>().apply {
            value = ""
        }
    }

    /**
     * Defaults to true, which both send paths turn into "1"; false becomes "0".
     */
    private val shareToGroupHolder : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = true
        }
    }


    /**
     * Only the failure callbacks of the two send paths set this, so a success leaves the previous
     * value in place.
     */
    private val httpResultHolder : MutableLiveData<HttpResult> by lazy {
        MutableLiveData<HttpResult>()
    }

    /**
     * Set to true on a successful send and false on any failure, on either path.
     */
    private val publishStateHolder : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>().apply {
            value = false
        }
    }
    /**
     * These getters return the same mutable instances as the private holders, so the screen writes
     * its input straight into them.
     */
    val mImgFileList: MutableLiveData<List<File>>
        get() = imgFileListHolder
    val videoUploadParams: MutableLiveData<VideoUploadParams?>
        get() = videoUploadParamsHolder
    val location : MutableLiveData<String?>
        get() = locationHolder
    val shareToGroup : MutableLiveData<Boolean>
        get() = shareToGroupHolder
    val httpResult : MutableLiveData<HttpResult>
        get() = httpResultHolder
    val publishState : MutableLiveData<Boolean>
        get() = publishStateHolder
    /**
     * If compression throws, the original uncompressed files are uploaded instead. mapIndexed tags
     * each file with its list position, so three files become indices 0, 1 and 2.
     */
    private fun compressAndUpload(f: String) {
        viewModelScope.launch {
            val imageFiles: List<File> = try {
                compressImageFiles()
            }catch (e:Exception){
                e.printStackTrace()
                mImgFileList.value!!
            }
            val upLoadFileBeans: List<UpLoadFileBean> =imageFiles.mapIndexed{index,file->UpLoadFileBean(index,file)}
            sendPicMsg(upLoadFileBeans,f)
        }
    }


    private fun uploadImages(content : String){
        compressAndUpload(content)
    }

    /**
     * Called only after sendDynamic has found videoUploadParams not null. location and
     * shareToGroup have non-null defaults, so the `!!` reads hold unless the screen writes null.
     */
    private fun sendVideo(content: String) {
        val videoUploadParams = videoUploadParams.value!!
        val location = location.value!!
        val shareToGroup = shareToGroup.value!!
        mSendDynamicUseCase.sendVideoMsgObservable(content,rewardNum,videoUploadParams.bytes,
            videoUploadParams.alivid, videoUploadParams.md5str, videoUploadParams.xyor, videoUploadParams.sec,
            location, if (shareToGroup)"1" else "0").compose(RxSchedulersUtil.rxSchedulerHelperMain())
            .`as`(bindLifecycle())
            .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<SendDynamicVideoBean> {
                // A transport or parsing failure gives a ThrowableHttpResult, and an error the
                // server reports gives an ErrorHttpResult below.
                override fun error(throwable: Throwable) {
                    publishState.value = false
                    httpResult.value = HttpResult.ThrowableHttpResult(throwable)
                    LogUtils.e(TAG,"throwable :  " +throwable)
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    publishState.value = false
                    LogUtils.e(TAG,"flag :  " +flag + "   content:  " +content)
                    httpResult.value = HttpResult.ErrorHttpResult(flag,content)
                }

                // Only publishState changes here, and the returned bean is just logged.
                override fun onSucceed(sendDynamicVideoBean: SendDynamicVideoBean) {
                    publishState.value = true
                    LogUtils.e(TAG,"sendDynamicVideoBean :  " +sendDynamicVideoBean.toString() +" ---- thread : " +Thread.currentThread().name)
                }

            }))
    }

    // Compresses all selected images in parallel on the IO dispatcher.
    suspend fun compressImageFiles() : List<File> {

       return withContext(Dispatchers.IO) {

            val res : MutableList<Deferred<File>> = mutableListOf()
            // forEachIndexed returns Unit, so the run block that follows exists only to await
            // every Deferred. awaitAll keeps input order, so output index i is the compressed form
            // of input file i.
            val await : List<File> = mImgFileList.value!!.forEachIndexed { index, file ->
                val compressedImage: Deferred<File> =
                    async {
                        // If any compression fails, the exception leaves withContext and
                        // compressAndUpload catches it.
                        Compressor.compress(ContextHolder.getContext(), file)
                          }
                res.add(compressedImage)
                LogUtils.e(TAG, "compressedImage --- forEach  index : $index")
            }.run {
                LogUtils.e(TAG, "@withContext---")
                res.awaitAll()
            }
            await
        }
    }

    /**
     * Filled only by getRewardConfig through postValue, so it can be set from a non-main thread.
     */
    var configData = MutableLiveData<RewardConfigBean>()
    private var mSendDynamicUseCase : SendDynamicUseCase =obtainUseCase(SendDynamicUseCase::class.java)
    private var rewardUseCase : RewardUseCase = obtainUseCase(RewardUseCase::class.java)
    /**
     * A failure is only logged and configData keeps its previous value.
     */
    fun getRewardConfig() {
        rewardUseCase.getData().`as`(bindLifecycle())
            .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<RewardConfigBean>{
                override fun error(throwable: Throwable) {
                   LogUtils.e(TAG,"RewardConfig throwable :  " +throwable)
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    LogUtils.e(TAG,"RewardConfig flag : " +flag +" content :" +content)
                }

                override fun onSucceed(rewardConfig: RewardConfigBean) {
                    configData.postValue(rewardConfig)
                }

            }))
    }

    /**
     * Detaches the event observer that registerEventReceiver attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.e(TAG,"onDestroy()-----")
        unregisterEventReceiver()
    }

    /**
     * Sent as the reward amount with both image and video posts, and defaults to 0.
     */
    var rewardNum =0
    fun registerEventReceiver() {

        // This must be called before the video upload event fires, otherwise videoUploadParams
        // stays null and no video post is sent.
        EventManager.getDefault().attach(eventObserver, VideoUploadParams::class.java)

    }


    private val eventObserver =
        object : EventObserver{
            // Events of other types are ignored. A VideoUploadParams has its mode set to "2"
            // before it is stored with setValue, which LiveData allows only on the main thread.
            override fun onEventChange(obj: Any?, methodName: String?) {
                if (obj is VideoUploadParams){
                    obj?.apply {
                        mode= "2"
                    }
                    videoUploadParams.value = obj
                    LogUtils.e(TAG,"videoUploadParams  : " +
                            "    bytes : "
                            +videoUploadParams.value?.bytes +"   "
                            +"   alivid : "+videoUploadParams.value?.alivid +"   "
                            +"    imagePath : " +videoUploadParams.value?.imagePath
                            +"     mode : + " +videoUploadParams.value?.mode
                            +"    xyor : + " +videoUploadParams.value?.xyor
                            +"   md5str: + " +videoUploadParams.value?.md5str
                            +"   sec : " +videoUploadParams.value?.sec
                    )
                }
            }

        }

    /**
     * The two checks are independent, so with both images and a video two separate posts are sent.
     * With neither, nothing is sent and publishState stays as it was.
     */
    fun sendDynamic(msg: String) {
        if (mImgFileList.value!!.isNotEmpty()) {
            uploadImages(msg)
        }
        if (videoUploadParams.value != null){
            sendVideo(msg)
        }
    }

    /**
     * Returns 0 only for a logged-in user whose isAnchor is 1, and 8 for any other user or when
     * nobody is logged in.
     */
    fun showReward() :Int{

        return if (UserInfoUtils.getLoginUserBean() != null){
        if (UserInfoUtils.getLoginUserBean().isAnchor == 1){
            0} else 8
        } else 8

    }

    private fun sendPicMsg(list:List<UpLoadFileBean>,c: String){
        // Start time used to log the image upload duration inside flatMap and the total duration
        // on success.
        val time =System.currentTimeMillis()
        // The chain first uploads all images, then flatMaps the uploaded result into the post
        // request. A failure in either step reaches the same error callback. observeOn main is
        // placed before flatMap so the LiveData reads there happen on the main thread.
        mSendDynamicUseCase.getMultiUpLoadPicObservable(list).observeOn(AndroidSchedulers.mainThread())
            .flatMap{pics->
                LogUtils.e(TAG, "pics: $pics")
                LogUtils.e(TAG, "图片上传时间 : "+( System.currentTimeMillis() -time))
                mSendDynamicUseCase.sendMorePicMsgObservable(c,rewardNum,pics, location.value!!, if (shareToGroup.value!!)"1" else "0")
            }.compose(RxSchedulersUtil.rxSchedulerToMain()).`as`(bindLifecycle())
            .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<SendDynamicPicBean> {
                override fun error(throwable: Throwable) {
                    publishState.value = false
                    httpResult.value = HttpResult.ThrowableHttpResult(throwable)
                    LogUtils.e(TAG,"throwable :  " +throwable)
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    publishState.value = false
                    LogUtils.e(TAG,"flag :  " +flag + "   content:  " +content)
                    httpResult.value = HttpResult.ErrorHttpResult(flag,content)
                }

                override fun onSucceed(sendDynamicBean: SendDynamicPicBean) {
                    publishState.value = true

                    LogUtils.e(TAG,"totalTime :  " +(System.currentTimeMillis()-time))
                    LogUtils.e(TAG,"sendDynamicBean :  " +sendDynamicBean.toString())
                }


            }))
    }

    private fun unregisterEventReceiver() {
        // Uses the same observer instance and event class as the attach call, which the detach
        // needs to match.
        EventManager.getDefault().detach(eventObserver as EventObserver?,VideoUploadParams::class.java)
    }
}
