/*
 * Hosts the profile editing screen: it shows the user's avatar, alias, signature, rid and a photo
 * wall from a shared PersonalInfoViewModel, and sends every edit back through that view model.
 * Edits start from click listeners set in onCreateView and come back through onActivityResult,
 * which routes on the request code. For images, showChoosePicDialog records in operationType
 * whether the avatar or the photo wall is being changed. The camera, gallery and crop steps then
 * pass images along through takePhotoUri and cropUri. handlePickedImage reads operationType to
 * pick the upload call. Dragging photo-wall tiles reorders the adapter, and the new order is sent
 * once the drag ends.
 */
package cn.v6.garnetro.ui.fragment

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.adapter.PersonalEditPhotoWallAdapter
import cn.v6.garnetro.bugly.CrashReportProxy
import cn.v6.garnetro.dialog.PersonalChoosePicDialog
import cn.v6.garnetro.ui.phone.PersonalChoosePicActivity
import cn.v6.garnetro.ui.phone.PersonalEditInfoActivity
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.FileUtils
import cn.v6.garnetro.v6library.utils.GetImagePath
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel
import com.common.base.image.V6ImageView
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class PersonalEditFragment : Fragment() {

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var sdvAvatar: V6ImageView
    private lateinit var tvPhotoWall: TextView
    private lateinit var rvPhotoWall: RecyclerView
    private lateinit var tvAlias: TextView
    private lateinit var tvSign: TextView
    private lateinit var tvRid: TextView
    private lateinit var tvBlindDate: TextView
    /**
     * Obtained with the activity as owner, so it is the same instance for every component that
     * asks that activity for PersonalInfoViewModel.
     */
    private lateinit var mViewModel: PersonalInfoViewModel
    /**
     * Stays null if there is no context when initPhotoWall runs, so every use goes through a safe
     * call.
     */
    private var mAdapter: PersonalEditPhotoWallAdapter? = null
    private lateinit var mItemTouchHelper: ItemTouchHelper
    /**
     * FileProvider URI of the file the camera app writes to; the camera result is read from here
     * rather than from the returned intent.
     */
    private var takePhotoUri: Uri? = null
    private var cropUri: Uri? = null
    /**
     * Set by showChoosePicDialog; it decides the crop size in cropImage and which upload call
     * handlePickedImage makes.
     */
    private var operationType = OPERATION_AVATAR
    private var onBackClickListener: OnBackClickListener? = null
    /**
     * Non-null only while a three-second title-click window is open; countTitleClicks uses it as
     * the window-open flag.
     */
    private var disposable: Disposable? = null
    /**
     * Counts only the clicks after the one that opened the window.
     */
    private var clickCount = 0

    companion object {
        const val TAG = "PersonalEditFragment"
        /**
         * Values stored in operationType, telling avatar edits apart from photo-wall edits.
         */
        const val OPERATION_AVATAR = 100
        const val OPERATION_PHOTO_WALL = 101
        const val CROP_SIZE_AVATAR = 150
        /**
         * Each request code has its own branch in onActivityResult.
         */
        const val REQUEST_TAKE_PHOTO = 0x1
        const val REQUEST_PHONE_GALLERY = 0x2
        const val REQUEST_INFO_GALLERY = 0x3
        const val REQUEST_POSTER = 0x4
        const val REQUEST_PHOTO_CROP = 0x5
        const val REQUEST_NICK = 0x6
        const val REQUEST_SIGN = 0x7
    }

    /**
     * Views are bound here although the observers are registered earlier in onCreate; LiveData
     * delivers nothing until the fragment is started, so the lateinit views are set before any
     * observer runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_personal_edit, container, false).apply {

            tvTitle = findViewById(R.id.tv_title_bar)
            ivBack = findViewById(R.id.iv_back)
            sdvAvatar = findViewById(R.id.sdv_avatar)
            tvPhotoWall = findViewById(R.id.tv_photo_wall)
            rvPhotoWall = findViewById(R.id.rv_photo_wall)
            tvAlias = findViewById(R.id.tv_alias)
            tvSign = findViewById(R.id.tv_sign)
            tvRid = findViewById(R.id.tv_rid)
            tvBlindDate = findViewById(R.id.tv_blind_date)

            tvTitle.setOnClickListener { countTitleClicks() }
            // Does nothing unless the host has called setOnBackClickListener.
            ivBack.setOnClickListener { onBackClickListener?.onBackClick() }
            // The editor activity returns the new text under "content", which onActivityResult
            // passes to modifyAlias; the signature click below works the same way with modifySign.
            tvAlias.setOnClickListener {
                val intent = Intent(context, PersonalEditInfoActivity::class.java)
                intent.putExtra("title", "昵称")
                intent.putExtra("info", tvAlias.text.toString())
                startActivityForResult(intent, REQUEST_NICK)
            }
            tvSign.setOnClickListener {
                val intent = Intent(context, PersonalEditInfoActivity::class.java)
                intent.putExtra("title", "签名")
                intent.putExtra("info", tvSign.text.toString())
                startActivityForResult(intent, REQUEST_SIGN)
            }
            sdvAvatar.setOnClickListener {
                showChoosePicDialog(OPERATION_AVATAR)
            }
            tvBlindDate.setOnClickListener {
                IntentUtils.gotoMultiEditUserInfoActivity()
            }
            initPhotoWall()
        }
        return root
    }

    /**
     * observeViewModel needs the activity, which is already attached at this point; it throws if
     * there is none.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
    }

    /**
     * Stops a pending title-click timer, whose doFinally then resets clickCount and disposable.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposable = null
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener) {
        this.onBackClickListener = onBackClickListener
    }

    /**
     * Builds the three-column photo wall, which reorders only by drag: a tile's long click starts
     * the drag, and the callback passes the moves to the adapter.
     */
    private fun initPhotoWall() {
        // The counter reads 0 of 6 until the photoWall LiveData first emits.
        tvPhotoWall.text = getString(R.string.photo_wall_with_num, 0, 6)
        mAdapter = context?.let {
            PersonalEditPhotoWallAdapter(it, object :
                PersonalEditPhotoWallAdapter.OnItemClickListener {
                override fun onItemDelete(photoId: String) {
                    mViewModel.deletePhotoWall(UserInfoUtils.getLoginUID(), photoId)
                }

                // isLongPressDragEnabled returns false below, so this explicit startDrag is the
                // only way a drag begins.
                override fun onItemLongClick(holder: PersonalEditPhotoWallAdapter.PhotoWallViewHolder) {
                    mItemTouchHelper.startDrag(holder)
                }

                override fun onItemClick(viewType: Int) {
                    showChoosePicDialog(OPERATION_PHOTO_WALL)
                }
            })
        }
        rvPhotoWall.apply {
            adapter = mAdapter
            layoutManager = GridLayoutManager(context, 3)
            addItemDecoration(GridDecoration(0, DensityUtil.dip2px(5f)))
        }

        val mItemTouchHelperCallback = object : ItemTouchHelper.Callback() {
            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            // Allows dragging in all four directions, since tiles in a grid also move sideways;
            // swipe flags are 0, so tiles cannot be swiped away.
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                val dragFlags =
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                val swipeFlags = 0
                return makeMovementFlags(dragFlags, swipeFlags)
            }

            // Called each time the dragged tile passes another one, so the adapter's list follows
            // the drag step by step; returning true accepts the move.
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition//得到拖动ViewHolder的position
                val toPosition = target.adapterPosition//得到目标ViewHolder的position
                mAdapter?.moveData(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            // Dims the tile being dragged. When the drag ends the state is idle with a null
            // holder, so the safe call makes that case a no-op.
            override fun onSelectedChanged(
                viewHolder: RecyclerView.ViewHolder?,
                actionState: Int
            ) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE)
                    viewHolder?.itemView?.alpha = 0.5f
            }

            // Runs once per drag when it ends: it restores full opacity and sends the adapter's
            // final order in one request instead of one per move.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.alpha = 1f
                val positionString = mAdapter?.getSequenceString()
                // An empty or null sequence from the adapter means there is nothing to send.
                if (positionString.isNullOrEmpty()) return
                mViewModel.changePosition(UserInfoUtils.getLoginUID(), positionString)
            }
        }
        mItemTouchHelper = ItemTouchHelper(mItemTouchHelperCallback)
        mItemTouchHelper.attachToRecyclerView(rvPhotoWall)
    }

    /**
     * The avatar dialog offers types 0 and 1. The photo-wall dialog adds type 2, and type 3 only
     * when the user bean has isAnchor equal to 1.
     */
    private fun showChoosePicDialog(operationType: Int) {
        // Must be stored before the dialog opens, because the crop and upload steps read it after
        // an activity returns.
        this.operationType = operationType
        val builder = if (operationType == OPERATION_AVATAR) {
            PersonalChoosePicDialog.Builder(context)
                .addType(0)
                .addType(1)
        } else {
            val photoWallBuilder = PersonalChoosePicDialog.Builder(context)
                .addType(0)
                .addType(1)
                .addType(2)
            val userBean = UserInfoUtils.getUserBean()
            if (userBean.isAnchor == 1) {
                photoWallBuilder.addType(3)
            }
            photoWallBuilder
        }
        builder.build().apply {
            setOnChoiceAvatarClickListener(object :
                PersonalChoosePicDialog.OnChoiceAvatarClickListener {
                override fun onClickCamera() {
                    dispatchTakePictureIntent()
                }

                // The system picker is opened only after storage permission is granted; if it is
                // denied, nothing happens.
                override fun onClickPhoneGallery() {
                    PermissionManager.checkExternalStoragePermission(
                        requireActivity(),
                        object : PermissionManager.PermissionListener {
                            override fun onGranted() {
                                try {
                                    val intent =//打开手机中的相册
                                        Intent(Intent.ACTION_PICK, null)
                                    intent.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*"
                                    )
                                    startActivityForResult(
                                        intent,
                                        REQUEST_PHONE_GALLERY
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onDenied() {
                            }
                        })
                }

                // Info-gallery and poster choices return a "content" string that is uploaded
                // directly with uploadPhotoWallUrl, with no cropping.
                override fun onClickInfoGallery() {
                    val intent = Intent(this@PersonalEditFragment.context, PersonalChoosePicActivity::class.java)
                    intent.putExtra("type", 1)
                    startActivityForResult(intent, REQUEST_INFO_GALLERY)
                }

                override fun onClickPoster() {
                    val intent = Intent(this@PersonalEditFragment.context, PersonalChoosePicActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, REQUEST_POSTER)
                }
            })
        }.show()
    }

    /**
     * Asks for camera permission, then starts the camera with a new temp file as its output.
     */
    private fun dispatchTakePictureIntent() {
        activity?.let { activity ->
            PermissionManager.checkCameraPermission(activity,
                object : PermissionManager.PermissionListener {
                    override fun onGranted() {
                        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        // Returns silently when no installed app handles image capture.
                        takePictureIntent.resolveActivity(activity.packageManager) ?: return
                        val photoFile = try {
                            // The current millisecond time serves as the prefix, so each capture
                            // gets a new file.
                            createImageFile(System.currentTimeMillis().toString())
                        } catch (e: IOException) {
                            CrashReportProxy.postCatchedException(Throwable("创建照片文件失败 ${e.message}"))
                            return
                        }
                        // The output URI is kept in takePhotoUri because the camera writes to
                        // EXTRA_OUTPUT, and the REQUEST_TAKE_PHOTO branch crops from that URI.
                        photoFile?.let {
                            takePhotoUri = FileUtils.getFileProviderUri(context, it)
                            takePictureIntent.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                takePhotoUri
                            )
                            startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO)
                        }
                    }

                    override fun onDenied() {

                    }
                })
        }

    }

    /**
     * Registers the observers with the fragment as lifecycle owner, so updates stop when it is
     * destroyed.
     */
    private fun observeViewModel() {
        mViewModel = activity?.run {
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                PersonalInfoViewModel::class.java
            )
        } ?: throw Exception("Invalid Activity")

        mViewModel.userBean.observe(this) {
            sdvAvatar.setImageURI(it?.picuser)
            tvAlias.text = it?.alias
            // A null user bean hides the signature row and clears the other fields through the
            // safe calls.
            tvSign.visibility = if (it == null) View.GONE else View.VISIBLE
            tvSign.text = it?.userMood
            tvRid.text = it?.rid
        }

        mViewModel.photoWall.observe(this) {
            if (it == null) return@observe
            // A null list is ignored. Otherwise the tiles are updated and the counter is set to
            // the list size out of 6, e.g. four photos shows 4 and 6.
            mAdapter?.addData(it)
            tvPhotoWall.text = getString(R.string.photo_wall_with_num, it.size, 6)
        }
    }

    /**
     * Cancelled or failed results are dropped before any branch. Camera and phone-gallery images
     * go through cropImage; the crop result then goes to handlePickedImage.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        // Read once for every branch; only the editor, info-gallery and poster activities are
        // expected to set it.
        val content = data?.getStringExtra("content")
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> cropImage(takePhotoUri)
            REQUEST_PHONE_GALLERY -> {
                // The picked content URI is turned into a file path and then into a FileProvider
                // URI, so the crop app receives a URI it can be granted access to.
                val imageUri = data?.data
                imageUri?.let {
                    try {
                        val path = GetImagePath.getPath(context, it)
                        val file = File(path)
                        val uri = FileUtils.getFileProviderUri(context, file)
                        cropImage(uri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            REQUEST_INFO_GALLERY,
            REQUEST_POSTER -> {
                // An empty result shows an error toast, and nothing is uploaded.
                if (content.isNullOrEmpty()) {
                    ToastUtils.showToast("获取数据发生错误，请重试")
                    return
                }
                mViewModel.uploadPhotoWallUrl(UserInfoUtils.getLoginUID(), content)
            }
            REQUEST_PHOTO_CROP -> {
                handlePickedImage(cropUri)
            }
            REQUEST_NICK -> {
                // content may be null here; it is passed to the view model unchecked.
                mViewModel.modifyAlias(content)
            }
            REQUEST_SIGN -> {
                mViewModel.modifySign(content)
            }
        }
    }

    /**
     * Converts the final image URI to a file and uploads it as a photo-wall picture or as the
     * avatar, depending on operationType.
     */
    private fun handlePickedImage(uri: Uri?) {
        if (uri == null) {
            ToastUtils.showToast("获取图片失败,请重试")
            return
        }
        val path = GetImagePath.getPath(context, uri)
        val file = File(path)
        if (operationType == OPERATION_PHOTO_WALL) {
            mViewModel.uploadPhotoWallPic(UserInfoUtils.getLoginUID(), file)
        } else {
            mViewModel.modifyAvatar(file)
        }
    }

    /**
     * File.createTempFile appends random digits to the prefix. If the app pictures directory is
     * null, Java's default temp directory is used instead.
     */
    @Throws(IOException::class)
    private fun createImageFile(imageFileName: String): File {
        return File.createTempFile(imageFileName, ".jpg", activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    }

    /**
     * Hands the image to the system crop action with a square aspect ratio, writing to a new temp
     * file. If that file cannot be created, the uncropped source is used directly.
     */
    private fun cropImage(source: Uri?) {
        if (source == null) {
            ToastUtils.showToast("获取图片失败，请重试")
            return
        }
        val cropIntent = Intent("com.android.camera.action.CROP")

        val fileName = "crop_" + System.currentTimeMillis()
        val photoFile = try {
            createImageFile(fileName)
        } catch (e: IOException) {
            CrashReportProxy.postCatchedException(Throwable("创建裁剪文件失败 ${e.message}"))
            null
        }

        if (photoFile == null) {
            handlePickedImage(source)
            return
        }
        cropUri = Uri.fromFile(photoFile)
        val outputUri = if (Build.VERSION.SDK_INT >= 24) FileUtils.getFileProviderUri(context, photoFile) else Uri.fromFile(photoFile)

        if (Build.VERSION.SDK_INT >= 24) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        cropIntent.setDataAndType(source, "image/*")
        // Read and write grants cover the intent's data and clipData URIs, so putting the output
        // URI in clipData lets the crop app write to it.
        cropIntent.clipData = ClipData.newRawUri(null, outputUri)
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        cropIntent.putExtra("crop", "true")
        cropIntent.putExtra("aspectX", 1)
        cropIntent.putExtra("aspectY", 1)
        // Avatars are cropped to 150×150 px. Photo-wall crops get no output size and keep the size
        // of the selected area.
        if (operationType == OPERATION_AVATAR) {
            cropIntent.putExtra("outputX", CROP_SIZE_AVATAR)
            cropIntent.putExtra("outputY", CROP_SIZE_AVATAR)
        }
        cropIntent.putExtra("noFaceDetection", true)
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())

        startActivityForResult(cropIntent, REQUEST_PHOTO_CROP)
    }

    /**
     * Shows the login uid after a quick series of title taps. The first tap opens a three-second
     * window and each later tap adds one; at the end, five or more extra taps show the uid. For
     * example, six taps within three seconds give a count of 5 and show it.
     */
    private fun countTitleClicks() {
        if (disposable == null) {
            val observable = Observable.timer(3, TimeUnit.SECONDS)
                .doFinally {
                    // doFinally runs on completion or disposal, so both the count and the window
                    // always reset.
                    if (clickCount >= 5)
                        ToastUtils.showToast("uid : ${UserInfoUtils.getLoginUID()}")
                    clickCount = 0
                    disposable = null
                }
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            viewLifecycleOwner,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
            disposable = observable.subscribe()
        } else {
            clickCount++
        }
    }

    /**
     * Lets the host activity decide what the back icon does.
     */
    interface OnBackClickListener {
        fun onBackClick()
    }

}
