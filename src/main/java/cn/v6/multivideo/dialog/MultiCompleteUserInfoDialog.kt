/*
 * Shows a dialog where the logged-in user fills in avatar, birthday and city, then submits them
 * with the rest of their cached profile. onCreate seeds the fields from the cached user bean,
 * builds the city picker and starts loading the province/city list. onViewCreated fills the labels
 * and wires the clicks. An avatar comes from camera or gallery, goes through a square crop, and
 * returns via onActivityResult. submitInfo checks the inputs, uploads them, then refreshUserInfo
 * reloads the profile, posts a success event and dismisses the dialog.
 */
package cn.v6.multivideo.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import cn.v6.R
import cn.v6.multivideo.bean.MultiUserAreaListBean
import cn.v6.multivideo.event.ClickCloseCompleteInfoEvent
import cn.v6.multivideo.event.CompleteInfoSuccessEvent
import cn.v6.multivideo.request.api.MultiAreaListApi
import cn.v6.multivideo.utils.MiPictureHelper
import cn.v6.multivideo.utils.SelectPhotoUtils
import cn.v6.multivideo.view.photo.Crop
import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean
import cn.v6.garnetro.v6library.bean.MultiUserBean
import cn.v6.garnetro.v6library.constants.UrlStrs
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RetrofitUtils
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.provider.Provider
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.TimeUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils
import cn.v6.garnetro.v6library.widget.ChangeProFilePhotoDialog

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.common.base.image.V6ImageView
import com.common.base.ui.BaseDialogBindingFragment
import com.common.bus.V6RxBus

import java.io.File

@Route(path = "/multi/complete_info_dialog")
class MultiCompleteUserInfoDialog : BaseDialogBindingFragment<ViewDataBinding>() {

    private var provinceName: String? = null
    /**
     * Kept as "yyyy-MM-dd"-style text; showBirthdayPicker reads the year, month and day back from
     * fixed character positions.
     */
    var mUserBirthday: String? = null
    /**
     * Province id chosen in the picker; submitInfo sends it as area and rejects it when empty or
     * "0".
     */
    private var areaId: String? = null
    private var city: String? = null
    /**
     * Holds the profile picture from the cached bean until a crop succeeds; after that it holds a
     * local file path.
     */
    var mUserPic: String? = null
    /**
     * City id chosen in the picker; submitInfo sends it as city and rejects it when empty or "0".
     */
    private var cityId: String? = null
    /**
     * Text shown on the city row; the picker sets it to the province name only.
     */
    var mUserCity: String? = null

    private var cityPicker: OptionsPickerView<Any>? = null
    private var mActivity: Activity? = null

    /**
     * The four lists stay index-aligned: province i has name mProvinceNameList[i], id
     * mProvinceIDList[i], and its cities at mCityNameList[i] and mCityIDList[i], so one picker
     * index pair finds both the name and the id.
     */
    private var mProvinceNameList: MutableList<String> = ArrayList()
    private var mProvinceIDList: MutableList<String> = ArrayList()
    private var mCityNameList: MutableList<MutableList<String>> = ArrayList()
    private var mCityIDList: MutableList<MutableList<String>> = ArrayList()
    private val photoUtils = SelectPhotoUtils()

    private val userInfoRequest: MultiUserInfoRequest by lazy { MultiUserInfoRequest() }
    private var hasPickedPhoto = false // 标记是否重新上传了图片

    /**
     * 生日选择器
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        mUserBirthday = TimeUtils.getShowBirthday(StringBuilder(), year, month + 1, day).toString()
        // The DatePicker month is zero-based, hence the month + 1 above; the label is only
        // restyled from its placeholder look when a string came back.
        if (!mUserBirthday.isNullOrEmpty()) {
            view?.findViewById<TextView>(R.id.tv_edit_birthday)?.text = mUserBirthday
            view?.findViewById<TextView>(R.id.tv_edit_birthday)?.setTextColor(resources.getColor(R.color.c222222))
        }
    }

    /**
     * 设置城市数据
     */
    private fun parseAreaList(mAreaListBean: List<MultiUserAreaListBean>) {
        // Appends to the existing lists rather than replacing them, then hands the names to the
        // picker as province and nested city columns.
        val provinceCount = mAreaListBean.size
        for (i in 0 until provinceCount) {
            val sheng = mAreaListBean[i].area_name
            val area_id = mAreaListBean[i].area_id

            mProvinceNameList.add(sheng)
            mProvinceIDList.add(area_id)

            val cityNamesForProvince: MutableList<String> = ArrayList()
            val cityIdsForProvince: MutableList<String> = ArrayList()

            val cityCount = mAreaListBean[i].includes?.size

            // A province whose includes is null adds an empty inner city list.
            if (cityCount != null) {
                for (c in 0 until cityCount) {
                    val cityName = mAreaListBean[i].includes[c].area_name
                    val city_area_id = mAreaListBean[i].includes[c].area_id

                    cityNamesForProvince.add(cityName)
                    cityIdsForProvince.add(city_area_id)
                }
            }
            mCityNameList.add(cityNamesForProvince)
            mCityIDList.add(cityIdsForProvince)
        }
        cityPicker?.setPicker(mProvinceNameList, mCityNameList)
    }

    /**
     * 获取城市列表
     */
    @SuppressLint("AutoDispose")
    private fun requestAreaList() {
        val params = HashMap<String, String>()
        // The stored encpass is sent as the only request parameter.
        val encpass = Provider.readEncpass()
        params["encpass"] = encpass
        val retrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
        val service = retrofit.create(MultiAreaListApi::class.java)
        service.getMultiAreaList("videoLove-api-areaList.php", params)
            .compose(RxSchedulersUtil.rxSchedulerHelperMain())
            .subscribe(ObserverCancelableImpl(object : RetrofitCallBack<List<MultiUserAreaListBean>> {
                // Results arrive on the main thread because of the scheduler composed above, so
                // parseAreaList can touch the picker directly.
                override fun onSucceed(content: List<MultiUserAreaListBean>) {
                    LogUtils.e("王小明", "城市 content:${content.size}")
                    parseAreaList(content)
                }

                override fun error(throwable: Throwable) {

                }

                override fun handleErrorInfo(flag: String, content: String) {

                }
            }))
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        // Runs after a successful upload; every outcome ends in dismiss(), and only success stores
        // the new bean and posts CompleteInfoSuccessEvent.
        MultiUserInfoRequest().getMutilInfo(
            UserInfoUtils.getLoginUID(),
            ObserverCancelableImpl(object : RetrofitCallBack<MultiUserBean> {
                override fun error(throwable: Throwable) {
                    dismiss()
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    dismiss()
                }

                override fun onSucceed(multiUserBean: MultiUserBean?) {
                    UserInfoUtils.setMultiUserBean(multiUserBean)
                    V6RxBus.postEvent(CompleteInfoSuccessEvent())
                    dismiss()
                }
            }))
    }

    /**
     * 初始化城市选择器
     */
    private fun initCityPicker() {
        cityPicker = OptionsPickerBuilder(
            activity
        ) { options1, options2, options3, v ->
            if (options1 >= 0 && options2 >= 0) {
                if (options1 < mProvinceNameList.size) {
                    provinceName = mProvinceNameList[options1]
                }
                if (options1 < mProvinceIDList.size) {
                    areaId = mProvinceIDList[options1]
                }
                if (options1 < mCityNameList.size && options2 < mCityNameList[options1].size) {
                    city = mCityNameList[options1][options2]
                }
                if (options1 < mCityIDList.size && options2 < mCityIDList[options1].size) {
                    cityId = mCityIDList[options1][options2]
                }
                // Only the province name is written to the visible label; the city name stored in
                // city is not shown.
                mUserCity = provinceName
                if (!TextUtils.isEmpty(mUserCity)) {
                    view?.findViewById<TextView>(R.id.tv_edit_city)?.text = mUserCity
                    view?.findViewById<TextView>(R.id.tv_edit_city)?.setTextColor(resources.getColor(R.color.c222222))
                }
            }
        }
            .isDialog(true)
            .setTitleText("选择城市")
            .build()
    }

    /**
     * 展示生日选择
     */
    private fun showBirthdayPicker() {
        try {
            // Anything shorter than ten characters falls back to "1995-01-01". Example:
            // "1995-01-01" gives year substring(0,4)=1995, month substring(5,7)=1 minus 1 = 0 for
            // the zero-based picker, and day substring(8,10)=1.
            if (mUserBirthday.isNullOrEmpty() || mUserBirthday!!.length < 10) {
                mUserBirthday = "1995-01-01"
            }
            DatePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, dateSetListener, mUserBirthday!!.substring(0, 4).toInt(), mUserBirthday!!.substring(5, 7).toInt() - 1, mUserBirthday!!.substring(8, 10).toInt()).show()
        } catch (e: Exception) {
            // A badly formatted date makes toInt() throw, which is caught here, so no picker
            // opens.
            e.printStackTrace()
        }
    }

    /**
     * 展示头像选择
     */
    private fun showAvatarDialog() {
        val dialog = ChangeProFilePhotoDialog(activity)
        dialog.setOnChoiceAvatarClickListener(object : ChangeProFilePhotoDialog.OnChoiceAvatarClickListener {
            override fun clickCameraView() {
                openCamera()
            }

            override fun clickGalleryView() {
                openGallery()
            }
        })
        dialog.show()
    }

    /**
     * 展示城市选择
     */
    private fun showCityPicker() {
        // If the list is still empty, tapping triggers another fetch and asks the user to retry
        // instead of opening an empty picker.
        if (mProvinceIDList.isNullOrEmpty()) {
            requestAreaList()
            ToastUtils.showToast("正在获取城市列表，请稍后再试")
            return
        }
        cityPicker?.show()
    }

    private fun initData() {
        // The picker must exist before requestAreaList returns, because parseAreaList fills it
        // through the nullable cityPicker.
        initCityPicker()
        requestAreaList()
    }

    private fun submitInfo() {
        // Checks run in this order, and the first failure shows its toast and stops: picture, size
        // of a newly picked picture, area and city ids, birthday, and finally the cached bean.
        if (mUserPic.isNullOrEmpty()) {
            ToastUtils.showToast("请选择图片")
            return
        }
        // 只有重新选择了图片才判断尺寸
        if (hasPickedPhoto) {
            // The first two entries are compared as width and height; a 500x400 crop fails because
            // 400 < 480.
            val photoImage = photoUtils.getImageWidthHeight(mUserPic)
            if (photoImage[0] < 480 || photoImage[1] < 480) {
                ToastUtils.showToast("上传头像尺寸太小,请裁剪的图片宽高大于480像素")
                return
            }
        }

        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(cityId) || "0" == areaId || "0" == cityId) {
            ToastUtils.showToast("请选择城市")
            return
        }

        if (mUserBirthday.isNullOrEmpty()) {
            ToastUtils.showToast("请选择出生日期")
            return
        }

        if (UserInfoUtils.getMultiUserBean() != null) {
            val multiUploadUserInfoBean = MultiUploadUserInfoBean().apply {
                // Fields the dialog does not edit are copied from the cached bean so the update
                // request carries the rest of the profile too.
                alias = UserInfoUtils.getMultiUserBean().alias
                birthday = mUserBirthday
                area = areaId
                city = cityId
                declaration = UserInfoUtils.getMultiUserBean().declaration
                education = UserInfoUtils.getMultiUserBean().education
                height = UserInfoUtils.getMultiUserBean().height
                income = UserInfoUtils.getMultiUserBean().income
                logiuid = UserInfoUtils.getLoginUID()
                marriage = UserInfoUtils.getMultiUserBean().marriage
                work = UserInfoUtils.getMultiUserBean().work
                // postData holds the local file only for a newly cropped picture; otherwise it is
                // empty, so the existing remote picture is not sent back.
                if (hasPickedPhoto) {
                    postData = mUserPic
                } else {
                    postData = ""
                }
                sex = UserInfoUtils.getMultiUserBean().sex
            }
            userInfoRequest.updateMutilInfo(multiUploadUserInfoBean, ObserverCancelableImpl(object : RetrofitCallBack<String> {
                override fun error(throwable: Throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, activity)
                }

                override fun handleErrorInfo(flag: String, content: String) {
                    HandleErrorUtils.handleErrorResult(flag, content, activity)
                }

                // The server's text is shown as the toast, then the profile is reloaded before the
                // dialog closes.
                override fun onSucceed(content: String?) {
                    ToastUtils.showToast(content)
                    refreshUserInfo()
                }
            }))
        } else {
            ToastUtils.showToast("获取数据失败，请稍后再试")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request codes are matched as literal numbers: 9163 crops the file at
        // Crop.getOutputFileUri(), 9162 crops the URI in the returned intent, and only these two
        // need RESULT_OK. Code 6709 is the crop's own result and is handled for any result code.
        if (requestCode == 9163 && resultCode == Activity.RESULT_OK) {
            cropImage(Crop.getOutputFileUri())
        } else if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            cropImage(data?.data)
        } else if (requestCode == 6709) {
            // The crop cache is cleared before the result is read, whether or not the crop
            // succeeded.
            Crop.clearCacheFile()
            handleCropResult(resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for Crop.takePhoto/pickImage; the cast throws if the host context is not an
        // Activity.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the cached user bean already exists when the dialog is created; these values
        // prefill the form and let an unchanged profile pass submitInfo.
        mUserPic = UserInfoUtils.getMultiUserBean().picuser
        mUserBirthday = UserInfoUtils.getMultiUserBean().birthday
        mUserCity = UserInfoUtils.getMultiUserBean().cityName
        areaId = UserInfoUtils.getMultiUserBean().area
        cityId = UserInfoUtils.getMultiUserBean().city
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the dialog title, makes the window background transparent and fixes the width at
        // 330dp with wrap-content height. This is done here so it is in place before the inflated
        // layout is shown.
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val lp = window!!.getAttributes()
                lp.width = DensityUtil.dip2px(330f)
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                window!!.setAttributes(lp)
            }
        }
        return inflater.inflate(R.layout.multi_dialog_complete_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A known picture hides the tip text; without one the tip stays visible.
        if (!mUserPic.isNullOrEmpty() && requireView().findViewById<V6ImageView>(R.id.iv_user_icon) != null) {
            requireView().findViewById<V6ImageView>(R.id.iv_user_icon).setImageURI(mUserPic)
            requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
        }

        // Prefilled labels get the same dark text color that the pickers use after a choice.
        if (!mUserBirthday.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_edit_birthday).text = mUserBirthday
            requireView().findViewById<TextView>(R.id.tv_edit_birthday).setTextColor(resources.getColor(R.color.c222222))
        }

        if (!mUserCity.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_edit_city).text = mUserCity
            requireView().findViewById<TextView>(R.id.tv_edit_city).setTextColor(resources.getColor(R.color.c222222))
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Closing by the X posts ClickCloseCompleteInfoEvent, which a successful submit does
            // not post.
            V6RxBus
                .postEvent(ClickCloseCompleteInfoEvent())
            dismiss()
        }
        requireView().findViewById<V6ImageView>(R.id.iv_user_icon).setOnClickListener {
            showAvatarDialog()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_improve_birthday).setOnClickListener {
            showBirthdayPicker()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_improve_city).setOnClickListener {
            showCityPicker()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            submitInfo()
        }
    }

    private fun openCamera() {
        // The camera is opened only after permission is granted; a denial does nothing.
        PermissionManager.checkCameraPermission(activity as Activity,
            object : PermissionManager.PermissionListener {
                override fun onGranted() {
                    // Launched with the attached activity, so its result reaches this fragment's
                    // onActivityResult only if the activity passes it on.
                    Crop.takePhoto(mActivity)
                }

                override fun onDenied() {

                }
            })
    }

    private fun openGallery() {
        PermissionManager.checkExternalStoragePermission(activity as Activity,
            object : PermissionManager.PermissionListener {
                override fun onGranted() {
                    Crop.pickImage(mActivity)
                }

                override fun onDenied() {

                }
            })
    }

    /**
     * 裁剪
     */
    private fun cropImage(sourceUri: Uri?) {
        // Each crop writes to a new timestamped JPEG in the cache directory, limited to 1242x1242
        // and forced square. The result comes back through onActivityResult.
        Crop.of(
            sourceUri, Uri.fromFile(
                File(
                    activity?.cacheDir,
                    "cropped_" + System.currentTimeMillis() + ".jpg"
                )
            )
        ).withMaxSize(1242, 1242).asSquare()
            .start(activity)
    }

    private fun handleCropResult(resultCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val output = Crop.getOutput(result)
            val destFile = MiPictureHelper.getPath(activity, output)
            // mUserPic and hasPickedPhoto change only when a path was resolved and the avatar view
            // still exists, so a failed resolution keeps the previous picture.
            if (!destFile.isNullOrEmpty() && view?.findViewById<V6ImageView>(R.id.iv_user_icon) != null) {
                requireView().findViewById<V6ImageView>(R.id.iv_user_icon).setImageURI("file://" + destFile)
                mUserPic = destFile
                hasPickedPhoto = true // 重新选择了图片
            }
        } else if (resultCode == 404) {
            ToastUtils.showToast(Crop.getError(result).message)
        }
    }
}
