/*
 * Compound view that inflates the video layout into itself and lets the caller show or clear a
 * video thumbnail by path and register a delete action.
 */
package cn.v6.dynamic.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cn.v6.dynamic.R
import kotlinx.android.synthetic.main.send_dynamic_video.view.*

class DynamicVideoLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.send_dynamic_video, this)
    }


    fun cleanData() {
        video_photo.setImageURI("")
    }

    fun setData(videoImgPath: String) {
        video_photo.setImageURI(videoImgPath)
    }


    fun setOnClickDeleteListener(block: () -> Unit) {
        // Each call replaces the earlier delete listener.
        iv_delete.setOnClickListener { block() }
    }

}
