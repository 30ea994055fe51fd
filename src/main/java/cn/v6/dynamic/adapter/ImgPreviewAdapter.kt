/*
 * Shows a list of image URLs, one zoomable PhotoDraweeView per row, and closes the hosting
 * activity when a photo is tapped. onCreateViewHolder inflates the row layout with the
 * constructor's context. onBindViewHolder then looks up the photo view, sets its transition name
 * and focus point on Lollipop and later, loads the URL through V6ImageLoader and installs the tap
 * listener.
 */
package cn.v6.dynamic.adapter

import android.content.Context
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.v6.dynamic.R
import com.common.base.image.V6ImageLoader
import com.photodraweeview.OnViewTapListener
import com.photodraweeview.PhotoDraweeView

class ImgPreviewAdapter(private val mContext: Context, private val picList: List<String>, onClickItemListener: ImgPreviewAdapter.OnClickItemListener) : RecyclerView.Adapter<ImgPreviewAdapter.PicViewHolder>() {
    override fun getItemCount(): Int {
        return picList.size
    }

    override fun onBindViewHolder(holder: PicViewHolder, position: Int) {
        val url = picList[position]
        // Empty entries return early, so that row gets no image load and no tap listener during
        // this bind.
        if (TextUtils.isEmpty(url)) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.findViewById<PhotoDraweeView>(R.id.mPhotoDraweeView).transitionName = "DYNAMICPIC"
            // A focus point of x 0.5, y 0 anchors the image at its horizontal centre and top edge.
            val pointF: PointF? = PointF(0.5f, 0f)
            (holder.itemView.findViewById<PhotoDraweeView>(R.id.mPhotoDraweeView).hierarchy).setActualImageFocusPoint(pointF)
        }
        holder.itemView.findViewById<PhotoDraweeView>(R.id.mPhotoDraweeView).setPhotoUri(Uri.parse(url));
        V6ImageLoader.getInstance().displayPhotoDrawee(holder.itemView.findViewById<PhotoDraweeView>(R.id.mPhotoDraweeView), Uri.parse(url))
        // Tapping the preview closes the hosting activity
        (holder.itemView.findViewById<PhotoDraweeView>(R.id.mPhotoDraweeView)).attacher.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View, x: Float, y: Float) {
                // The tap only finishes the screen when the context is a FragmentActivity; with
                // any other context it does nothing.
                if (mContext is FragmentActivity) {
                    mContext.finish()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicViewHolder {
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies the layout params.
        return PicViewHolder(LayoutInflater.from(mContext).inflate(R.layout.img_preview_item, parent, false))
    }

    class PicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnClickItemListener {
        fun onClickItem(position: Int)
    }
}
