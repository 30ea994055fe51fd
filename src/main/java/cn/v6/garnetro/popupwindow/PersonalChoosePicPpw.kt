/*
 * A full-screen popup with a transparent background that previews one image and hands taps on its
 * cancel and submit views to the listener given at construction. The constructor inflates the
 * layout, binds the views and wires both clicks, so callers only need to call setImageUri and show
 * the popup.
 */
package cn.v6.garnetro.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import cn.v6.garnetro.R

import com.common.base.image.V6ImageView

class PersonalChoosePicPpw(context: Context, val onClickListener: OnClickListener) :
    PopupWindow(context) {

    private var imageView: V6ImageView
    private var cancelView: TextView
    private var submitView: TextView

    init {
        val view: View = View.inflate(context, R.layout.ppw_personal_choose_pic, null)
        this.imageView = view.findViewById<View>(R.id.sdv) as V6ImageView
        this.cancelView = view.findViewById<View>(R.id.tv_cancel) as TextView
        this.submitView = view.findViewById<View>(R.id.tv_submit) as TextView
        this.cancelView.setOnClickListener { onClickListener.onCancel() }
        this.submitView.setOnClickListener { onClickListener.onSubmit() }
        // Setting width and height to MATCH_PARENT with a transparent background lets the inflated
        // layout fill the window with nothing drawn behind it.
        contentView = view
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    interface OnClickListener {
        fun onCancel()
        fun onSubmit()
    }

    /**
     * Passes the string unchanged to the image view.
     */
    fun setImageUri(imageUri: String) {
        imageView.setImageURI(imageUri)
    }
}
