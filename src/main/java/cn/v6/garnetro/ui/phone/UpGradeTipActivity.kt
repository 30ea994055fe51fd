/*
 * Shows a small tip dialog driven by intent extras. When UpGradeTipType is 100, the UpGradeTip
 * extra is treated as an APK path and OK installs it. Any other type shows the extra as text, and
 * both buttons just close. With type 0, the dialog also closes as soon as it is paused.
 */
package cn.v6.garnetro.ui.phone

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.permission.PermissionManager
import cn.v6.garnetro.v6library.utils.LogUtils
import java.io.File

/**
 * 更新提示框
 */
class UpGradeTipActivity : BaseFragmentActivity() {
    var textOK: TextView? = null
    var textCancle: TextView? = null
    var textContent: TextView? = null
    /**
     * A missing UpGradeTipType extra yields 0, which turns on the close-on-pause behaviour in
     * onPause.
     */
    var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnTouchOutside(true)
        if (intent != null) {
            setContentView(R.layout.activity_up_grade_tip)
            textOK = findViewById(R.id.ok) as TextView
            textCancle = findViewById(R.id.cancel) as TextView
            textContent = findViewById(R.id.content) as TextView
            val tip = intent.getStringExtra("UpGradeTip")
            type = intent.getIntExtra("UpGradeTipType", 0)
            // In this branch the tip is a file path, not display text.
            if (type == 100) {
                textContent?.text = "下载完成是否安装新版APP？"
                textOK?.setOnClickListener(View.OnClickListener { installApk(tip) })
                textCancle?.setOnClickListener { finish() }
            } else {
                if (!TextUtils.isEmpty(tip)) {
                    textContent?.text = tip
                }
                tip?.let { textContent?.text = it }
                textOK?.setOnClickListener { finish() }
                textCancle?.setOnClickListener { finish() }
            }
        } else {
            finish()
        }
    }

    /**
     * A missing file makes the method return silently, with no retry or message.
     */
    private fun installApk(path: String) {
        LogUtils.e("UpGradeActivity", "installApk$path")
        val file = File(path)
        if (!file.exists()) {
            return
        }
        PermissionManager.installPackage(this@UpGradeTipActivity, file)
    }

    override fun onPause() {
        super.onPause()
        // Type 0 finishes whenever the user leaves the screen, so the tip does not reappear on
        // return.
        if (type == 0) {
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
