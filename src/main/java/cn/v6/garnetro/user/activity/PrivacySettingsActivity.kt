/*
 * Shows the privacy settings screen, where each row reports whether a permission is granted and
 * leads to the system app-detail settings. Permission labels are rebuilt on every onResume, so
 * coming back from system settings shows the current state. The nearby section is shown only to
 * anchors. For anchors, the nearby switch sends its value to PrivacySettingsViewModel, and the
 * view model's LiveData sets the switch or reports errors. When the activity is recreated from
 * saved state, it restores the anchor flag and offers to restart the app.
 */
package cn.v6.garnetro.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.v6.router.facade.annotation.Route
import cn.v6.garnetro.user.R
import cn.v6.garnetro.user.bean.HttpErrorBean
import cn.v6.garnetro.user.databinding.ActivityPrivacySettingsBinding
import cn.v6.garnetro.user.viewmodel.PrivacySettingsViewModel
import cn.v6.garnetro.v6library.base.BaseTitleBarBindingActivity
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.DialogUtils
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.StatusUtils
import cn.v6.garnetro.v6library.utils.UserInfoUtils

@Route(path = "/user6/privacy_settings")
class PrivacySettingsActivity : BaseTitleBarBindingActivity<ActivityPrivacySettingsBinding>(),
    View.OnClickListener {

    private lateinit var privacySettingsViewModel: PrivacySettingsViewModel
    /**
     * Controls both the visibility of the nearby section and whether the nearby setting is
     * fetched, so onCreate must set it before initView and initData run.
     */
    private var isAnchorOfLoginUser = false

    /**
     * Camera and microphone results are cached in onResume and then read by
     * refreshPermissionStatus, while the other permissions are queried at display time.
     */
    private var isCameraOpen = false
    private var isRecordAudioOpen = false

    companion object {
        const val TAG = "PrivacySettingsActivity"

        /**
         * Passed to the system settings screen. Statuses are refreshed by onResume when the user
         * returns, not by reading a result.
         */
        const val REQUEST_CODE_PERMISSIONS = 1000
        const val KEY_IS_ANCHOR_OF_LOGIN_USER = "isAnchorOfLoginUser"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated. The anchor flag is then read
        // from the bundle instead of being queried again, and the restart prompt is shown.
        if (savedInstanceState != null) {
            isAnchorOfLoginUser =
                savedInstanceState.getBoolean(KEY_IS_ANCHOR_OF_LOGIN_USER, false)
            showRestartDialog()
        } else {
            isAnchorOfLoginUser = UserInfoUtils.checkLoginUserIsAnchor()
        }

        setLightFullScreen()
        StatusUtils.setWhiteStatusBar(this)
        setBindingContentView(R.layout.activity_privacy_settings)

        initView()
        // initViewModel must run before initData, because initData uses the lateinit view model
        // straight away. The switch listener set in initView only touches it later, when the
        // switch is toggled.
        initViewModel()
        initData()

        LogUtils.d(
            TAG,
            "PRIVACY_SETTINGS---onCreate===savedInstanceState==$savedInstanceState"
        )
    }

    private fun showRestartDialog() {
        // Confirming restarts the app through restartApp. Cancelling does nothing and keeps the
        // current screen.
        DialogUtils(this).createDiaglog("关闭部分权限后需要重启应用才可以正常使用，请确认重启？",
            object : DialogUtils.DialogListener {
                override fun positive(id: Int) {
                    restartApp()
                }

                override fun negative(id: Int) {
                }
            }).show()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, "PRIVACY_SETTINGS---onResume=====")
        // Re-read on every resume so the labels change after the user grants or revokes a
        // permission in system settings.
        isCameraOpen = PermissionManager.checkCameraPermissionStatus()
        isRecordAudioOpen = PermissionManager.checkRecordAudioPermissionStatus()
        LogUtils.d(TAG, "PRIVACY_SETTINGS---onResume==isCameraOpen==$isCameraOpen")
        LogUtils.d(
            TAG,
            "PRIVACY_SETTINGS---onResume==isRecordAudioOpen==$isRecordAudioOpen"
        )
        refreshPermissionStatus()
    }

    private fun initView() {
        initTitleBar()
        initListeners()
    }

    private fun initTitleBar() {
        initDefaultTitleBar(
            null,
            ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector),
            "",
            null,
            "隐私设置",
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            },
            null
        )
    }

    private fun initListeners() {
        updateNearbyPrivacyVisibility()
        binding.switchNearby.setOnCheckedChangeListener { _, isChecked ->
            val area = if (isChecked) PrivacySettingsViewModel.SWITCH_OPEN else PrivacySettingsViewModel.SWITCH_CLOSE
            privacySettingsViewModel.userAreaSetting(area)
        }
        binding.layoutPhone.setOnClickListener(this)
        binding.layoutLocation.setOnClickListener(this)
        binding.layoutCamera.setOnClickListener(this)
        binding.layoutFile.setOnClickListener(this)
        binding.layoutMicrophone.setOnClickListener(this)
    }

    private fun initViewModel() {
        privacySettingsViewModel =
            ViewModelProvider(this)[PrivacySettingsViewModel::class.java]
    }

    private fun initData() {
        if (isAnchorOfLoginUser) {
            // Only anchors load the nearby setting; for other users the section is hidden, so
            // there is nothing to fill.
            privacySettingsViewModel.getUserAreaSetting()
        }

        privacySettingsViewModel.privacySwitchBean.observe(this, Observer {
            // A bean whose switch value is null leaves the switch as it is; any other value checks
            // the switch only when it equals SWITCH_OPEN.
            if (it.getSwitch() != null) {
                binding.switchNearby.setChecked(it.getSwitch() == PrivacySettingsViewModel.SWITCH_OPEN, false)
            }
        })

        privacySettingsViewModel.privacyErrorBean.observe(this, Observer {
            // Server-reported failures go through handleErrorResult with their flag and message,
            // and thrown network errors go through showSystemErrorByRetrofit; any other subtype is
            // ignored.
            when (it) {
                is HttpErrorBean.ErrorHttpResult -> HandleErrorUtils.handleErrorResult(
                    it.flag,
                    it.message,
                    this
                )
                is HttpErrorBean.ThrowableHttpResult -> HandleErrorUtils.showSystemErrorByRetrofit(
                    it.throwable,
                    this
                )
            }
        })
    }

    private fun updateNearbyPrivacyVisibility() {
        if (isAnchorOfLoginUser) {
            binding.tvNearbyPrivacy.visibility = View.VISIBLE
            binding.layoutNearbyPrivacy.visibility = View.VISIBLE
        } else {
            binding.tvNearbyPrivacy.visibility = View.GONE
            binding.layoutNearbyPrivacy.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        LogUtils.d(
            TAG,
            "PRIVACY_SETTINGS---onSaveInstanceState==outState==$outState"
        )
        // Queried again at save time, so after recreation the flag reflects the login state at the
        // moment of saving, not at first creation.
        isAnchorOfLoginUser = UserInfoUtils.checkLoginUserIsAnchor()
        LogUtils.d(
            TAG,
            "PRIVACY_SETTINGS---onSaveInstanceState==isAnchorOfLoginUser==$isAnchorOfLoginUser"
        )
        outState.putBoolean(KEY_IS_ANCHOR_OF_LOGIN_USER, isAnchorOfLoginUser)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                // Location, camera and microphone always go straight to settings. Phone and file
                // first ask for confirmation when already granted, because the user would then be
                // closing them; otherwise they go to settings to grant.
                R.id.layout_location,
                R.id.layout_camera,
                R.id.layout_microphone -> openAppDetailSetting()
                R.id.layout_phone -> {// 打开拨打电话权限
                    if (PermissionManager.checkPhonePermissionStatus()) {
                        showCloseConfirmDialog()
                    } else {
                        openAppDetailSetting()
                    }
                }
                R.id.layout_file -> {// 存储权限
                    if (PermissionManager.checkFilePermissionStatus()) {
                        showCloseConfirmDialog()
                    } else {
                        openAppDetailSetting()
                    }
                }
            }
        }
    }

    private fun showCloseConfirmDialog() {
        DialogUtils(this)
            .createConfirmDialog(123,
                "关闭该权限可能会导致应用无非正常使用，确认去关闭吗？",
                object : DialogUtils.DialogListener {
                    override fun positive(id: Int) {
                        openAppDetailSetting()
                    }

                    override fun negative(id: Int) {

                    }
                })
            .show()
    }

    private fun openAppDetailSetting() {
        PermissionManager.openAppDetailSetting(
            this@PrivacySettingsActivity,
            REQUEST_CODE_PERMISSIONS
        )
    }

    private fun restartApp() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // CLEAR_TASK together with NEW_TASK removes the existing task and starts the launch
        // activity in a fresh one, which is how the app restarts.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Each row shows user_6_open when its permission is granted and user_6_setting otherwise. For
     * example, a revoked microphone leaves isRecordAudioOpen false, so tvMicrophoneStatus shows
     * user_6_setting.
     */
    private fun refreshPermissionStatus() {
        if (PermissionManager.checkPhonePermissionStatus()) {
            binding.tvPhoneStatus.text = getString(R.string.user_6_open)
        } else {
            binding.tvPhoneStatus.text = getString(R.string.user_6_setting)
        }

        if (PermissionManager.checkLocationPermissionStatus()) {
            binding.tvLocationStatus.text = getString(R.string.user_6_open)
        } else {
            binding.tvLocationStatus.text = getString(R.string.user_6_setting)
        }

        if (isCameraOpen) {
            binding.tvCameraStatus.text = getString(R.string.user_6_open)
        } else {
            binding.tvCameraStatus.text = getString(R.string.user_6_setting)
        }

        if (PermissionManager.checkFilePermissionStatus()) {
            binding.tvFileStatus.text = getString(R.string.user_6_open)
        } else {
            binding.tvFileStatus.text = getString(R.string.user_6_setting)
        }

        if (isRecordAudioOpen) {
            binding.tvMicrophoneStatus.text = getString(R.string.user_6_open)
        } else {
            binding.tvMicrophoneStatus.text = getString(R.string.user_6_setting)
        }
    }
}
