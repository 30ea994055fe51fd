/*
 * Shows a sample profile photo in a dialog that back presses and outside taps cannot close. The
 * submit button is its only way out: it calls the optional listener, then dismisses.
 */
package cn.v6.multivideo.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView

import cn.v6.R
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.utils.UrlUtils

import com.common.base.image.V6ImageView

class PerfectProfilePhotoDialog(context: Context, private var listener: ClickListener?) : AutoDisposeDialog(context, R.style.Theme_dialog) {

    init {
        setCancelable(false)
    }

    interface ClickListener {
        fun click()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multi_dialog_perfect_profile_photo)
        findViewById<V6ImageView>(R.id.iv_dialog_perfect_icon).setImageURI(UrlUtils.getStaticDrawablePath("multi_upload_photo_sample.png"))

        // The listener runs before dismiss. A null listener just closes the dialog.
        findViewById<TextView>(R.id.tv_dialog_perfect_submit).setOnClickListener {
            listener?.click()
            dismiss()
        }
    }
}
