/*
 * Composes and publishes a post: a text editor with mentions and smileys, a three-column grid of
 * up to nine images ending in an add cell, or a single video preview, plus reward, share-to-group
 * and hot-task controls. Media chosen from the camera, the picker or the recorder comes back
 * through onActivityResult and goes to addMediaItems or startVideoUpload. Every grid change runs
 * updateMediaFiles, which posts resolved files to viewModel.mImgFileList, and observers then
 * recompute whether publishing is allowed. The adapter's item list is mutated in place and shared
 * by all grid helpers. A true publishState shows a success tip and finishes with RESULT_OK.
 */
package cn.v6.dynamic.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import cn.v6.api.dynamic.DynamicLoadWebViewProvider
import cn.v6.api.hall.HotTaskHandlerProvider
import cn.v6.api.hall.HotTaskInitBean
import cn.v6.dynamic.R
import cn.v6.dynamic.bean.DynamicRemindBean
import cn.v6.dynamic.bean.HttpResult
import cn.v6.dynamic.bean.MultiMediaBean
import cn.v6.dynamic.databinding.ActivitySendDynamicBinding
import cn.v6.dynamic.richtext.listener.OnEditTextUtilJumpListener
import cn.v6.dynamic.viewmodel.SendDynamicViewModel
import cn.v6.router.facade.annotation.Route
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import com.common.base.ui.BaseBindingActivity
import com.common.base.util.bindLifecycle
import com.selnoro.ExpressionKeyboard
import com.selnoro.PhoneSmileyParser
import com.selnoro.SmileyVo
import com.lib.adapter.attach
import com.lib.adapter.clickListener
import com.lib.adapter.extension.dragSwipeDismiss.DragAndSwipeRecyclerViewAdapter
import com.lib.adapter.extension.dragSwipeDismiss.dragListener
import com.lib.adapter.extension.items
import com.lib.adapter.extension.putItems
import com.lib.adapter.holderBindListener
import com.lib.adapter.match
import com.matisse.Matisse
import com.matisse.MimeTypeManager
import com.matisse.entity.SelectItem
import com.matisse.filter.DurationFilter
import com.matisse.internal.entity.SelectionSpec
import com.matisse.utils.MediaStoreCompat
import com.matisse.utils.PathUtils
import com.matisse.utils.UIUtils
import com.matisse.widget.MediaGridInset
import com.qihoo360.replugin.RePlugin
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.common.base.image.V6ImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The router path here must match the string used by startSelf and the first startSelfForResult,
 * or navigation will not reach this screen.
 */
@Route(path = "/dynamic/send_dynamic_activity")
class SendDynamicActivity : BaseBindingActivity<ActivitySendDynamicBinding>(), View.OnClickListener {
    companion object {
        const val TAG = "SendDynamicActivity"

        /**
         * Request code for callers that start this screen for a result; finishAfterPublish replies
         * with RESULT_OK.
         */
        const val REQUEST_CODE = 1110

        /**
         * Extra key carrying the caller's simple class name, which the configData observer
         * compares against two activity names.
         */
        const val ACTIVITY_NAME = "fromActivity"

        /**
         * Caps the images in the grid; addMediaItems relies on the same limit through its literal
         * 10, which is nine images plus the add cell.
         */
        const val IMAGE_MAX = 9

        /**
         * Passed to the picker as the video limit, so at most one video can be chosen.
         */
        const val VIDEO_MAX = 1

        @JvmStatic
        fun startSelf() {
            V6Router.getInstance().build("/dynamic/send_dynamic_activity").navigation()
        }

        @JvmStatic
        fun startSelfForResult(activity: Activity) {
            val fromActivity = activity.javaClass.simpleName
            V6Router.getInstance().build("/dynamic/send_dynamic_activity")
                .withString(ACTIVITY_NAME, fromActivity)
                .navigation(activity, REQUEST_CODE)
        }

        @JvmStatic
        fun startSelfForResult(fragment: Fragment) {
            val fromActivity = fragment.requireActivity().javaClass.simpleName
            val intent = Intent(fragment.requireActivity(), SendDynamicActivity::class.java)
            intent.putExtra(ACTIVITY_NAME, fromActivity)
            fragment.requireActivity().startActivityFromFragment(fragment, intent, REQUEST_CODE)
        }
    }

    /**
     * Assigned in setupKeyboardListener and removed in onDestroy; onDestroy assumes onCreate got
     * far enough to assign it.
     */
    private lateinit var globalLayoutListener: OnGlobalLayoutListener

    /**
     * Looked up in loadNavigationProviders and handed to the hot-task detail dialog; the dialog
     * calls use ?. so a null value is tolerated.
     */
    private var loadWebViewProvider: DynamicLoadWebViewProvider? = null

    /**
     * Must be assigned by loadNavigationProviders before refreshHotTask and checkHotTaskChanged
     * run, which is the order onCreate follows.
     */
    private lateinit var hotTaskHandlerProvider: HotTaskHandlerProvider

    /**
     * Snapshot of the last hot-task state; checkHotTaskChanged compares isDisplay against it to
     * decide whether to refresh the banner.
     */
    private var hotTaskInitBean: HotTaskInitBean? = null

    /**
     * Holds only one dialog at a time: the loading tip from publishing, replaced by the success
     * tip, or dismissed by the error observers.
     */
    private var tipDialog: QMUITipDialog? = null

    private var inputMethodManager: InputMethodManager? = null

    /**
     * Created on first access through the viewModel getter at the end of the class, scoped to this
     * activity.
     */
    private val viewModelLazy: Lazy<SendDynamicViewModel> = lazy {
        ViewModelProvider(this).get(SendDynamicViewModel::class.java)
    }

    /**
     * Created near the end of onCreate; photo capture and handleCapturedPhoto both tolerate it
     * being null.
     */
    private var mediaStoreCompat: MediaStoreCompat? = null

    // 启动本页面的 Activity 名称
    private var fromActivityName: String? = null

    /**
     * A one-shot flag: returning from the video recorder clears it, so the next onResume skips
     * reopening the keyboard and then sets it back to true.
     */
    private var shouldResumeKeyboard = true

    /**
     * The three tags identify the bottom sheet entries and are compared by equality in its click
     * listener.
     */
    private var photoCaptureTag = "TAG_PHOTO_CAPTURE"

    private var smallVideoCaptureTag = "TAG_SMALL_VIDEO_CAPTURE"

    private var photoAndSmallVideoTag = "TAG_PHOTO_AND_SMALL_VIDEO"

    /**
     * Controls the reward icon on grid cells other than the first and the add cell; changing it
     * needs a rebind to take effect.
     */
    var rewardOpen = false

    /**
     * The add cell sentinel; the same instance is put back whenever the grid has no add cell, and
     * it is always kept as the last item.
     */
    private val addPicBean = MultiMediaBean(null, true)

    /**
     * Its items list is the source of truth for the grid; helpers mutate it directly and then call
     * notifyDataSetChanged.
     */
    private lateinit var adapter: DragAndSwipeRecyclerViewAdapter<MultiMediaBean>

    private lateinit var decorView: View

    /**
     * The latest file resolution run, cancelled whenever a newer one starts.
     */
    private var mediaFilesJob: Job? = null

    /**
     * Detects the soft keyboard by comparing the layout height with the bottom of the visible
     * window frame. For example, a height of 2000 px with a visible bottom of 1200 px gives a
     * difference of 800 px. That is above the 75 dp threshold (225 px at 3x density), so the
     * keyboard counts as open, and the smiley panel is hidden so both never show together.
     */
    private fun setupKeyboardListener() {
        decorView = window.decorView
        globalLayoutListener = OnGlobalLayoutListener {
            val totalHeight = binding.parentLayout.height
            val activityRect = Rect()
            binding.parentLayout.getWindowVisibleDisplayFrame(activityRect)
            val heightDifference = totalHeight - activityRect.bottom

            val offset = DensityUtil.dip2px(75f)
            val isOpen = heightDifference > offset
            if (isOpen &&
                binding.mExpressionKeyboard.visibility == View.VISIBLE
            ) {
                hideExpressionKeyboard()
            }

            LogUtils.e("SendDynamicActivity", "isShowKeyBoard : $isOpen   offsetHeight : $heightDifference")
        }
        decorView.viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Binds each grid cell: the image or empty add cell, the delete button, and the reward badge.
     * Taps open the upload options only on the add cell, and drags resync the file list.
     */
    private fun setupAdapter() {
        adapter = DragAndSwipeRecyclerViewAdapter<MultiMediaBean>(this)
            .match(MultiMediaBean::class, R.layout.item_personal_edit_photo_wall)
            .holderBindListener { holder, position ->
                val multiMediaBean = adapter.getItem(position)
                val sdvPhotoTemp = holder.getView(R.id.sdv_photo) as V6ImageView
                // Clearing the tag to an empty string means the next real image bound to this
                // recycled view never matches it, which forces a reload.
                if (multiMediaBean.isAddPicIcon) {
                    sdvPhotoTemp.setImageURI("")
                    sdvPhotoTemp.tag = ""
                } else if (multiMediaBean.uri.toString() != sdvPhotoTemp.tag) {
                    sdvPhotoTemp.setImageURI(multiMediaBean.uri)
                    sdvPhotoTemp.tag = multiMediaBean.uri.toString()
                }

                val ivDelete = holder.getView(R.id.iv_delete) as ImageView
                UIUtils.setViewVisible(!multiMediaBean.isAddPicIcon, ivDelete)
                // The item's position is looked up at click time, since a drag moves cells
                // without rebinding them.
                ivDelete.setOnClickListener { removeItemAt(adapter.items.indexOfFirst { it === multiMediaBean }) }

                val ivReward = holder.getView(R.id.iv_reward) as ImageView
                // The first cell never shows a reward badge. With rewardOpen true and three
                // images, only the second and third cells show it.
                if (position == 0 || multiMediaBean.isAddPicIcon) {
                    UIUtils.setViewVisible(false, ivReward)
                } else {
                    UIUtils.setViewVisible(rewardOpen, ivReward)
                }
            }
            .clickListener { holder, position ->
                if (viewModel.publishState.value == true) {
                    return@clickListener
                }

                val multiMediaBean = adapter.getItem(position)

                LogUtils.e(TAG, "clickListener()--- multiMediaBean : $multiMediaBean")

                // Only the add cell reacts: storage permission is checked first, and the upload
                // sheet appears only when it is granted.
                if (multiMediaBean.isAddPicIcon) PermissionManager.checkExternalStoragePermission(this, object : PermissionManager.PermissionListener {
                    override fun onGranted() {
                        showUploadOptions()
                    }

                    override fun onDenied() {}
                })
            }
            .dragListener { fromPosition, toPosition ->
                updateMediaFiles()
            }
            .attach(binding.mRecyclerView)
        // The grid starts with just the sentinel, that is, a single add cell.
        adapter.putItems(mutableListOf(addPicBean))
    }

    private fun readFromActivityName() {
        fromActivityName = intent.getStringExtra(ACTIVITY_NAME)
    }

    /**
     * Stores the first time the hot task was shown, keyed by the logged-in uid, and writes only
     * when the stored value is still the 0L default. It requires hotTaskInitBean to be non-null.
     */
    private fun recordHotTaskBeginDate() {
        if (hotTaskInitBean!!.isDisplay == "1") {
            val mHotTaskBeginDate =
                SharedPreferencesUtils.get("hot_task_begin_date_${UserInfoUtils.getLoginUID()}", 0L) as Long
            if (mHotTaskBeginDate == 0L) {
                val mHotTaskBeginDateTemp = System.currentTimeMillis()
                SharedPreferencesUtils.put(
                    "hot_task_begin_date_${UserInfoUtils.getLoginUID()}",
                    mHotTaskBeginDateTemp
                )
            }
        }
    }

    /**
     * Reverse of showVideoPreview: the grid comes back and the video view drops its data.
     */
    private fun hideVideoLayout() {
        binding.mVideoLayout.visibility = View.GONE
        binding.mRecyclerView.visibility = View.VISIBLE
        binding.mVideoLayout.cleanData()
    }

    /**
     * Registers the captured photo with the media scanner so it shows up in the gallery, then
     * appends it to the grid. It stops silently if the store, path or URI is missing.
     */
    private fun handleCapturedPhoto() {
        if (mediaStoreCompat == null) return
        val currentPhotoPath = mediaStoreCompat!!.currentPhotoPath ?: return
        MediaScannerConnection.scanFile(
            this, arrayOf(
                currentPhotoPath
            ), null, null
        )
        val photoUri: Uri = mediaStoreCompat!!.currentPhotoUri ?: return
        val multiMediaBeans = ArrayList<MultiMediaBean>()
        multiMediaBeans.add(MultiMediaBean(photoUri, false))
        addMediaItems(multiMediaBeans)
    }

    /**
     * The 300 ms delay keeps the success tip visible briefly before the result is set and the
     * screen closes.
     */
    private fun finishAfterPublish() {
        binding.actPublish.postDelayed({
            tipDialog?.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }, 300)
    }

    /**
     * Example: four images give 9 - 4 = 5. A count outside 0..9 gives 0, so the picker is never
     * asked for a negative limit.
     */
    private fun getRemainingImageCount(): Int {
        val count: Int = getSelectedImageCount()
        return if (count < 0 || IMAGE_MAX < count) {
            0
        } else IMAGE_MAX - count
    }

    /**
     * Counts grid items that are not the add cell; for example, [a, b, add] gives 2.
     */
    private fun getSelectedImageCount(): Int {
        if (adapter.items.isEmpty()) {
            return 0
        }
        val imageCounts = adapter.items.filterNot { it.isAddPicIcon }
        return imageCounts.size
    }

    private fun initListener() {
        binding.actColse.setOnClickListener(this)
        binding.mEditTextContent.setOnClickListener(this)
        binding.mKeyboardAndExpressView.setOnClickListener(this)
        binding.actRemind.setOnClickListener(this)
        binding.actPublish.setOnClickListener(this)
        binding.atvLocation.setOnClickListener(this)
        binding.mHotTaskDetail.setOnClickListener(this)

        // Clearing the video params lets the videoUploadParams observer hide the preview and
        // recompute the publish button.
        binding.mVideoLayout.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            viewModel.videoUploadParams.value = null
        }

        // Typing @ opens the user picker with code 1104, whose result goes to
        // resolveAtResultByEnterAt. The remind button uses 1103 instead.
        binding.mEditTextContent.setEditTextAtUtilJumpListener(object : OnEditTextUtilJumpListener {
            // 好友点击@
            override fun notifyAt() {
                V6Router.getInstance()
                    .build("/dynamic/dynamic_select_user_activity")
                    .navigation(this@SendDynamicActivity, 1104)
            }

            override fun notifyTopic() {}
        })
        binding.mEditTextContent.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Recomputes the publish button on every edit and shows a toast while the text is at
            // or over the editor's maximum. For example, with a maximum of 100, every edit at
            // length 100 shows it again.
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                updatePublishEnabled()
                val editTextMaxLength = binding.mEditTextContent.editTextMaxLength
                if (s.length >= editTextMaxLength) {
                    ToastUtils.showToast("最多输入" + editTextMaxLength + "个文字")
                }
            }
        })

        // Reward and share-to-group exclude each other: turning reward on unchecks sharing, and
        // checking sharing toggles reward off. Both paths rebind the grid so the reward badges
        // follow rewardOpen.
        binding.rewardConfig.setOnCheckedChangeListener { buttonView, isChecked ->
            rewardOpen = isChecked
            adapter.notifyDataSetChanged()
            if (isChecked) {
                binding.checkbox.isChecked = false
            }
        }

        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.shareToGroup.value = isChecked
            if (isChecked && binding.rewardConfig.isOpen()) {
                binding.rewardConfig.toggle()
                rewardOpen = false
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Once any image is in the grid, only still images are offered, so images and a video never
     * mix. The image limit is what remains of nine, and the result returns under code 26.
     */
    private fun openMatisse() {
        val typesAll = MimeTypeManager.ofAll()
        val types =
            if (getSelectedImageCount() > 0) MimeTypeManager.ofMotionlessImage() else typesAll
        Matisse.from(this@SendDynamicActivity)
            .choose(types, true)
            .capture(true)
            .countable(true)
            .maxSelectablePerMediaTypeAlone(getRemainingImageCount(), VIDEO_MAX)
            .addFilter(DurationFilter(5000))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.5f)
            .forResult(26)
    }

    /**
     * HIDE_NOT_ALWAYS hides only a keyboard that was not forced open explicitly.
     */
    private fun hideKeyboard() {
        inputMethodManager?.hideSoftInputFromWindow(
            binding.mEditTextContent.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Sets up the smiley panel so that a chosen smiley is inserted as a span and delete removes
     * text before the cursor.
     */
    private fun setupExpressionKeyboard() {
        binding.mExpressionKeyboard.disableFinishButton()
        binding.mExpressionKeyboard.disableExpress()
        binding.mExpressionKeyboard.setBaseFragmentActivity(this)

        binding.mExpressionKeyboard
            .setOnOperateListener(object : ExpressionKeyboard.OnOperateListener {
                override fun sendChatInfo() {}

                override fun selectedSmileyVo(sv: SmileyVo) {
                    val spannable = PhoneSmileyParser
                        .getInstance()
                        .addSmileySpans(sv.faceName)
                    binding.mEditTextContent.insertIcon(spannable)
                }

                // Backspace for the smiley panel, acting on the text before the cursor. If that
                // text contains "/", the part from the last "/" up to the cursor is passed to
                // parserText. When parserText returns false, that whole part is deleted;
                // otherwise, or with no "/", only one character goes. With the cursor at 0,
                // nothing is deleted.
                override fun deleteSmileyVo(sv: PhoneSmileyParser) {
                    val editable: Editable = binding.mEditTextContent.getText() ?: return
                    val tempStr = editable.toString()
                    if (!TextUtils.isEmpty(tempStr)) {
                        val selectionStart: Int = binding.mEditTextContent.getSelectionStart()
                        var lastIndex = -1
                        var isDeleteNormal = true
                        if (selectionStart > 0) {
                            // 判断光标前一个字符是否为表情或@中的char
                            val preStr = tempStr.substring(0, selectionStart)
                            lastIndex = preStr.lastIndexOf("/")
                            if (lastIndex != -1) {
                                val faceName = preStr.substring(lastIndex)
                                isDeleteNormal = sv.parserText(faceName)
                            }
                            if (isDeleteNormal) {
                                editable.delete(selectionStart - 1, selectionStart)
                            } else {
                                editable.delete(lastIndex, selectionStart)
                            }
                        }
                    }
                }

                override fun closeKeyboard() {}

                override fun openKeyboard() {}
            })
    }

    /**
     * Both providers are fetched through the router by interface class.
     */
    private fun loadNavigationProviders() {
        loadWebViewProvider = V6Router.getInstance()
            .navigation(DynamicLoadWebViewProvider::class.java) as DynamicLoadWebViewProvider

        hotTaskHandlerProvider = V6Router.getInstance()
            .navigation(HotTaskHandlerProvider::class.java) as HotTaskHandlerProvider
    }

    private fun observeViewModel() {
        binding.viewmodel = viewModel
        viewModel.registerEventReceiver()
        // Both error kinds dismiss the loading tip before reporting, so the user can edit and
        // publish again; other results are ignored here.
        viewModel.httpResult.observe(this) { result ->
            when (result) {
                is HttpResult.ErrorHttpResult -> {
                    tipDialog?.dismiss()
                    HandleErrorUtils.handleErrorResult(result.flag, result.message, this)
                }
                is HttpResult.ThrowableHttpResult -> {
                    tipDialog?.dismiss()
                    HandleErrorUtils.showSystemErrorByRetrofit(result.throwable, this)
                }
                else -> {
                }
            }
        }

        // This is the only path to closing after a successful publish; the same flag also blocks
        // clicks in onClick and in the grid.
        viewModel.publishState.observe(this, Observer {
            LogUtils.e(TAG, "publishState :  $it")
            if (it == true) {
                showPublishSuccess()
                finishAfterPublish()
            }
        })

        // Non-null params switch to the video preview using their imagePath, which is expected to
        // be set; null returns to the grid. Either way, the publish button is recomputed.
        viewModel.videoUploadParams.observe(this, Observer { params ->
            if (params != null) {
                val imagePath = params.imagePath!!
                showVideoPreview(imagePath)
            } else {
                hideVideoLayout()
            }
            updatePublishEnabled()
        })

        // Fires after each updateMediaFiles run, so the publish button reflects the resolved files
        // rather than the raw grid.
        viewModel.mImgFileList.observe(this, Observer {
            if (it != null) {
                LogUtils.e(TAG, "imgList :  $it")
                updatePublishEnabled()
            }
        })

        viewModel.location.observe(this, Observer<String?> {
            LogUtils.e(TAG, "location :  $it")
        })

        // Anchors start with share-to-group on and see the share row; everyone else starts with it
        // off and the row hidden.
        val loginUserBean = UserInfoUtils.getLoginUserBean()
        if (loginUserBean != null && loginUserBean.isAnchor == 1) {
            //是主播，显示群action
            viewModel.shareToGroup.value = true
            binding.checkbox.isChecked = true
            binding.shareLl.takeIf { it.visibility == View.GONE }?.apply {
                visibility = View.VISIBLE
            }
        } else {
            viewModel.shareToGroup.value = false
            binding.shareLl.takeIf { it.visibility == View.VISIBLE }?.apply {
                visibility = View.GONE
            }
        }

        // Runs when getRewardConfig delivers; fromActivityName was already read in onCreate, so
        // the love-mode check sees the caller.
        viewModel.configData.observe(this) {
            binding.rewardConfig.setIsLove("MultiUserCenterActivity" == fromActivityName
                    || "LoveHallActivity" == fromActivityName)
            binding.rewardConfig.initData(it.beckoningConfig)
        }

    }

    /**
     * Publish starts disabled until text and media exist. The input method service is cached here,
     * and the grid is set up.
     */
    private fun setupRecyclerView() {
        binding.lifecycleOwner = this
        binding.actPublish.isEnabled = false
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.mRecyclerView.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            //添加拖动监听
            setLongPressDragEnable(true)
            //关闭侧滑删除
            setItemViewSwipeEnable(false)
            // The last cell starts as the add cell, so it must not be dragged; addMediaItems and
            // removeItemAt switch this as the sentinel comes and goes.
            setLastPosDragEnable(false)
            setDragDirection(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

            // The spacing uses the same three columns as the grid layout manager below.
            addItemDecoration(MediaGridInset(3, DensityUtil.dip2px(10f), false))
            layoutManager = GridLayoutManager(this@SendDynamicActivity, 3, GridLayoutManager.VERTICAL, false)
            setupAdapter()
        }
    }

    /**
     * Works on a copy of the list, so the background run is unaffected by later edits. For
     * example, [a, b, add] yields files for a and b in that order; URIs whose path cannot be
     * resolved are dropped.
     */
    private fun updateMediaFiles() {
        val items = adapter.items.toList()
        if (items.isEmpty()) return
        // File paths are resolved on the IO dispatcher, and only the newest run delivers its result.
        // A drag also calls this, which keeps the file order in step with the grid order.
        mediaFilesJob?.cancel()
        mediaFilesJob = lifecycle.coroutineScope.launch {
            val imgList = withContext(Dispatchers.IO) {
                items.filterNot { it.isAddPicIcon }.mapNotNull { item -> PathUtils.getPath(this@SendDynamicActivity, item.uri)?.let { File(it) } }
            }
            (viewModel.mImgFileList as MutableLiveData).postValue(imgList)
        }
    }

    /**
     * Only ever shows the hot-task banner and the detail entry, when isDisplay is "1"; it never
     * hides them.
     */
    private fun refreshHotTask() {
        hotTaskInitBean = hotTaskHandlerProvider.getHotTaskInitBean()
        hotTaskInitBean?.let {
            if (!TextUtils.isEmpty(it.isDisplay)) {
                if (hotTaskInitBean!!.isDisplay == "1") {
                    binding.mHotTaskRemind.visibility = View.VISIBLE
                    binding.mHotTaskDetail.visibility = View.VISIBLE
                    recordHotTaskBeginDate()
                }
            }
        }
    }

    /**
     * Asks the provider to refresh; the callback re-runs refreshHotTask only when isDisplay
     * differs from the stored snapshot.
     */
    private fun checkHotTaskChanged() {

        hotTaskHandlerProvider.refreshHotTaskState(this) {
            if (hotTaskHandlerProvider.getHotTaskInitBean().isDisplay != hotTaskInitBean?.isDisplay) {
                refreshHotTask()
            }
        }
    }

    /**
     * requestWindowFeature must be called before content is set, which is why onCreate calls this
     * before setBindingContentView.
     */
    private fun setLightFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        StatusUtils.setTransparentBar(this)
        StatusUtils.setStatusBarLightMode(this)
    }

    /**
     * Also restores the smiley icon on the toggle button, so the icon and the panel state stay in
     * step.
     */
    private fun hideExpressionKeyboard() {
        if (binding.mExpressionKeyboard.visibility == View.VISIBLE) {
            binding.mExpressionKeyboard.visibility = View.GONE
            binding.mKeyboardAndExpressView.setImageResource(R.drawable.rooms_third_expression_white)
        }
    }

    /**
     * Publishing needs both non-blank text and some media. For example, "  " with three images
     * stays disabled, and "hi" with no images and no video stays disabled.
     */
    private fun updatePublishEnabled() {
        val imgFiles = viewModel.mImgFileList.value!!
        val sendContent: String = binding.mEditTextContent.text.toString().trim()
        val emptyMedia = imgFiles.isEmpty() && viewModel.videoUploadParams.value == null
        binding.actPublish.isEnabled = !emptyMedia && sendContent.isNotEmpty()
    }

    /**
     * Opening the panel hides the keyboard first and waits 100 ms before showing the panel, then
     * scrolls to the bottom and keeps focus in the editor. Closing it reopens the keyboard.
     */
    private fun toggleExpressionKeyboard() {
        if (binding.mExpressionKeyboard.visibility != View.VISIBLE) {
            hideKeyboard()
            binding.mKeyboardAndExpressView.setImageResource(R.drawable.rooms_third_room_keyboard)
            binding.mExpressionKeyboard.postDelayed({
                binding.mExpressionKeyboard.visibility = View.VISIBLE
                binding.nsvScroll.fullScroll(View.FOCUS_DOWN)
                binding.mEditTextContent.requestFocus()
            }, 100)
        } else {
            showKeyboard()
            hideExpressionKeyboard()
        }
    }

    /**
     * The tip is not cancelable and stays until an error observer or showPublishSuccess dismisses
     * it.
     */
    private fun showPublishingTip() {
        tipDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("动态发布中")
            .create(false)
        tipDialog?.show()
    }

    private fun showKeyboard() {
        binding.mEditTextContent.requestFocus()
        inputMethodManager?.showSoftInput(binding.mEditTextContent, 0)
    }

    /**
     * Dismisses the loading tip before replacing it, so only one tip is on screen.
     */
    private fun showPublishSuccess() {
        tipDialog?.dismiss()
        tipDialog = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
            .setTipWord("发布成功")
            .create(false)
        tipDialog?.show()
    }

    /**
     * Offers camera, recorder and picker options. Recording a short video is offered only while
     * the grid holds nothing but the add cell. Whatever is picked, the sheet closes one second
     * later, bound to the activity lifecycle.
     */
    private fun showUploadOptions() {
        val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            .setGravityCenter(true)
            .addItem("拍摄照片", photoCaptureTag)


        if (adapter.items.size <= 1) {
            builder.addItem("拍摄小视频", smallVideoCaptureTag)
        }

        builder.addItem("上传照片或小视频", photoAndSmallVideoTag)
            .setAllowDrag(true)
            .setAddCancelBtn(true)
            .setOnSheetItemClickListener { dialog, itemView, position, tag ->
                if (tag == photoCaptureTag) {
                    PermissionManager.checkCameraPermission(this, object : PermissionManager.PermissionListener {
                        override fun onGranted() {
                            mediaStoreCompat?.dispatchCaptureIntent(this@SendDynamicActivity, 24)
                        }

                        override fun onDenied() {}
                    })
                } else if (tag == smallVideoCaptureTag) {
                    // 跳转到录制小视频页面
                    if (Build.VERSION.SDK_INT < 18) {
                        QMUITipDialog.Builder(this@SendDynamicActivity)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord("系统版本过低，暂不支持视频录制。")
                            .create()
                            .show()
                    } else {
                        PermissionManager.checkCameraAndRecordPermission(this, object : PermissionManager.PermissionListener {
                            override fun onGranted() {
                                V6Router.getInstance()
                                    .build("/garnetro/video/record")
                                    .withBoolean("needSetResult", true)
                                    .navigation(this@SendDynamicActivity, 1001)
                            }

                            override fun onDenied() {}
                        })
                    }

                } else if (tag == photoAndSmallVideoTag) {
                    openMatisse()
                }
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(bindLifecycle<Long>(this))
                    .subscribe { dialog.dismiss() }
            }
            .setRadius(DensityUtil.dip2px(5f))
            .build()
            .show()
    }

    /**
     * Dispatches by request code: 24 is the camera, 26 the picker, 1001 the recorder, 1102
     * location, and 1103 and 1104 mention picks. The picker branch does not check resultCode; it
     * relies on null data to return early.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 24) {
            // 照相之后返回
            if (resultCode == Activity.RESULT_OK) {
                handleCapturedPhoto()
            }
        } else if (requestCode == 26) {
            // 图片选择之后返回
            doActivityResultForChoose(data)
        } else if (requestCode == 1001) {
            // 小视频录制之后返回
            if (resultCode == Activity.RESULT_OK) {
                // Keeps onResume from popping the keyboard over the upload flow that follows.
                shouldResumeKeyboard = false
                if (data != null) {
                    val videoPath = data.getStringExtra("videoPath")
                    startVideoUpload(videoPath)
                }
            }
        } else {
            when (requestCode) {
                1102 -> {
                    if (data != null) {
                        val locationStr = data.getStringExtra("location")
                        LogUtils.e(TAG, "location :   ${data.getStringExtra("location")}")
                        // A blank location clears the text and shows the alternative hint;
                        // otherwise the location text is shown with the default hint.
                        if (locationStr.isNullOrBlank()) {
                            findViewById<AppCompatTextView>(R.id.atv_location).text = ""
                            findViewById<AppCompatTextView>(R.id.atv_location).hint = "不显示位置"
                        } else {
                            findViewById<AppCompatTextView>(R.id.atv_location).text = locationStr
                            findViewById<AppCompatTextView>(R.id.atv_location).hint = "选择位置"
                        }
                    }
                }
                1103 -> {
                    // The remind button result is inserted as a new mention; the user fields must
                    // all be non-null.
                    val dynamicRemindBean = data?.getSerializableExtra("dynamic_remind") as? DynamicRemindBean
                    dynamicRemindBean?.let {
                        binding.mEditTextContent.resolveAtResult(binding.mEditTextContent.generateUserModel(it.alias!!, it.uid!!, it.userpic!!))
                    }
                    LogUtils.e(TAG, "dynamicRemindBean : $dynamicRemindBean")
                }
                1104 -> {
                    // The typed-@ result goes to resolveAtResultByEnterAt, which works with the @
                    // already entered in the editor.
                    val dynamicRemindBean = data?.getSerializableExtra("dynamic_remind") as? DynamicRemindBean
                    dynamicRemindBean?.let {
                        binding.mEditTextContent.resolveAtResultByEnterAt(binding.mEditTextContent.generateUserModel(it.alias!!, it.uid!!, it.userpic!!))
                    }
                }
            }
        }
    }

    /**
     * Every click is ignored after publishing succeeds.
     */
    override fun onClick(v: View?) {
        if (viewModel.publishState.value == true) return
        when {
            v === binding.actColse -> {
                finish()
            }
            v === binding.actRemind -> {
                V6Router.getInstance()
                    .build("/dynamic/dynamic_select_user_activity")
                    .navigation(this@SendDynamicActivity, 1103)
            }
            v === binding.atvLocation -> {
                V6Router.getInstance()
                    .build("/dynamic/select_location_activity")
                    .navigation(this@SendDynamicActivity, 1102)
            }
            v === binding.mHotTaskDetail -> {
                DynamicHotTaskDialog.newInstance()
                    ?.setLoadWebViewProvider(loadWebViewProvider)
                    ?.setH5Url(hotTaskInitBean?.ruleUrl)
                    ?.show(supportFragmentManager, "")
            }
            v === binding.actPublish -> {
                // The editor's patterned content is trimmed, and rewardNum is assigned before
                // sendDynamic is called.
                var sendContent = binding.mEditTextContent.parseContentForPattern()
                sendContent = sendContent.trim()
                LogUtils.e(TAG, "msg : $sendContent")
                viewModel.run {
                    rewardNum = binding.rewardConfig.getNum()
                    sendDynamic(sendContent)
                }
                showPublishingTip()
            }
            v === binding.mEditTextContent -> {
                hideExpressionKeyboard()
            }
            v === binding.mKeyboardAndExpressView -> {
                toggleExpressionKeyboard()
            }
        }
    }

    /**
     * The first selected item decides the type: if it is an image, all items are added to the
     * grid; if it is a video, only that item's resolved file path is uploaded. An unresolvable
     * path or an empty result does nothing.
     */
    private fun doActivityResultForChoose(data: Intent?) {
        if (data == null) return
        val items: List<SelectItem>? = Matisse.obtainListResult(data)
        LogUtils.e(TAG, "doActivityResultForChoose()-- items : $items")
        if (items != null && items.isNotEmpty()) {
            val selectItem = items[0]
            if (selectItem.isImage) {
                val multiMediaBeans: MutableList<MultiMediaBean> = ArrayList(items.size)
                for (item in items) {
                    multiMediaBeans.add(MultiMediaBean(item.uri, false))
                }
                addMediaItems(multiMediaBeans)
            } else {
                if (selectItem.isVideo) {
                    val realFilePath = PathUtils.getPath(this, selectItem.uri)
                    if (realFilePath != null) {
                        LogUtils.e(TAG, "video_path:  $realFilePath")
                        startVideoUpload(realFilePath)
                    }
                }
            }
        }
    }

    /**
     * The order matters: window features before the content view, the binding before any use of
     * binding, the caller name before the config observer, and providers before the hot-task
     * refresh. getRewardConfig goes last and feeds the configData observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        V6Router.getInstance().inject(this)
        setLightFullScreen()
        setBindingContentView(R.layout.activity_send_dynamic)
        readFromActivityName()
        setupRecyclerView()
        setupExpressionKeyboard()
        observeViewModel()
        loadNavigationProviders()
        refreshHotTask()
        checkHotTaskChanged()
        initListener()
        setupKeyboardListener()

        mediaStoreCompat = MediaStoreCompat(this)
        mediaStoreCompat!!.setCaptureStrategy(SelectionSpec.getInstance().captureStrategy)

        viewModel.getRewardConfig()

    }

    /**
     * Removes the keyboard layout listener so the decor view no longer calls back into this
     * activity; older SDKs use the deprecated name.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.viewTreeObserver
                .removeOnGlobalLayoutListener(globalLayoutListener)
        } else {
            decorView.viewTreeObserver
                .removeGlobalOnLayoutListener(globalLayoutListener)
        }
    }

    /**
     * Reopens the keyboard 100 ms after resuming, unless the smiley panel is open or the flag was
     * cleared by the recorder result.
     */
    override fun onResume() {
        if (binding.mExpressionKeyboard.visibility != View.VISIBLE && shouldResumeKeyboard)
            binding.mEditTextContent.postDelayed({
                showKeyboard()
            }, 100)
        shouldResumeKeyboard = true
        super.onResume()
    }

    /**
     * Only one of the grid and the video preview is visible at a time.
     */
    private fun showVideoPreview(videoPath: String) {
        binding.mVideoLayout.visibility = View.VISIBLE
        binding.mRecyclerView.visibility = View.GONE
        binding.mVideoLayout.setData(videoPath)
    }

    /**
     * 判断集合中是否包含添加按钮
     */
    private fun containsAddPicIcon(multiMediaBeans: List<MultiMediaBean>): Boolean {
        if (multiMediaBeans.isEmpty()) return false

        val addPics = multiMediaBeans.filter { it.isAddPicIcon }
        return addPics.isNotEmpty()
    }

    /**
     * The path is handed to a plugin activity without a request code, so no result comes back here
     * through onActivityResult.
     */
    private fun startVideoUpload(videoPath: String) {
        val upLoadVideoIntent = RePlugin.createIntent(
            "small_video_plugin",
            "cn.v6.smallvideo.activity.UploadVideoTransitActivity"
        )
        upLoadVideoIntent.putExtra("upload_video_path", videoPath)
        RePlugin.startActivity(this, upLoadVideoIntent)
    }

    /**
     * 将新选择的媒体插入到添加按钮之前；集合为空时只放回添加按钮
     *
     * @param multiMediaBeans 新选择的媒体
     */
    private fun addMediaItems(multiMediaBeans: List<MultiMediaBean>) {
        val allMultiMedias = adapter.items
        if (allMultiMedias.isEmpty()) {
            allMultiMedias.add(addPicBean)
            adapter.notifyDataSetChanged()
            return
        }
        // The last item is the add cell, so new media lands just before it. Example: seven images
        // plus add (8 items) with two more gives 10, the add cell is dropped, and nine images
        // remain.
        allMultiMedias.addAll(allMultiMedias.size - 1, multiMediaBeans)
        if (allMultiMedias.size >= 10) {
            // 已满9张，删除最后一个添加按钮
            allMultiMedias.removeAt(allMultiMedias.size - 1)
            // 添加按钮已移除，最后一个位置也可拖动
            binding.mRecyclerView.setLastPosDragEnable(true)
        }
        LogUtils.e(TAG, "addImgeData : $allMultiMedias")
        adapter.notifyDataSetChanged()
        // Resyncs the resolved file list; the empty-list branch above returns before this step.
        updateMediaFiles()
    }

    /**
     * A position of -1, as the delete button's lookup gives for a missing item, fails the range
     * check and is ignored. Deleting from a full nine-image grid puts the add cell back at the end
     * and locks it from dragging.
     */
    private fun removeItemAt(position: Int) {
        val allMultiMedias = adapter.items
        if (position in 0 until allMultiMedias.size) {
            allMultiMedias.removeAt(position)
            //当没有添加按钮的时候，需要把添加按钮添加上去
            if (!containsAddPicIcon(allMultiMedias)) {
                allMultiMedias.add(addPicBean)
                //最后一个位置是添加按钮，不允许拖动
                binding.mRecyclerView.setLastPosDragEnable(false)
            }
            LogUtils.e(TAG, "removeItemAt : $allMultiMedias")
            adapter.notifyDataSetChanged()
            updateMediaFiles()
        }
    }

    /**
     * All access to the view model goes through this getter, so the instance is created lazily on
     * first use.
     */
    private val viewModel: SendDynamicViewModel
        get() = viewModelLazy.value
}
