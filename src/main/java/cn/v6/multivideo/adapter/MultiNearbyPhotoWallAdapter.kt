/*
 * Shows a grid or list of photos, one per string in mDataList, with each string passed to the
 * image view as its URI. A tap on a photo reports its position and the whole list to the optional
 * ClickListener. The listener field is read only when a tap happens, so it can be set before or
 * after items are bound.
 */
package cn.v6.multivideo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import com.common.base.image.V6ImageView
import java.util.ArrayList

/**
 *-------------------
 *附近的人照片墙
 *-------------------
 */
class MultiNearbyPhotoWallAdapter(
    val mContext: Context, val mDataList: ArrayList<String>
) : RecyclerView.Adapter<MultiNearbyPhotoWallAdapter.NearbyPhotoWallHolder>() {

    fun setClickListener(listener: ClickListener) {
        clickListener = listener
    }

    private var clickListener: ClickListener? = null

    class NearbyPhotoWallHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: V6ImageView = itemView.findViewById(R.id.imageview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyPhotoWallHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.multi_item_nearby_photo_wall, parent, false)
        return NearbyPhotoWallHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: NearbyPhotoWallHolder, position: Int) {
        // Positions outside the list are skipped, which leaves a recycled holder showing its
        // previous image and click handler.
        if (position in 0 until mDataList.size) {
            holder.imageView.setImageURI(mDataList[position])
            holder.imageView.setOnClickListener {
                // Passes the adapter's own list reference rather than a copy, so the receiver sees
                // any later changes to mDataList.
                clickListener?.onClickPhotoWall(position, mDataList)
            }
        }
    }

    interface ClickListener {
        fun onClickPhotoWall(pos: Int, pathList: ArrayList<String>)
    }
}
