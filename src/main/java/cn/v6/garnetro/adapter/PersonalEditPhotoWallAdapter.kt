/*
 * Backs an editable photo wall built from AnchorBackgroundPic items, with a trailing add-photo
 * item whenever there are fewer than six photos. addData fills the list, and isTheSame decides
 * whether new data may replace it. moveData swaps items during a drag, and getSequenceString turns
 * the current order into a string of ids and positions. Taps on the add item, long presses on
 * photos and delete taps all go out through the OnItemClickListener.
 */
package cn.v6.garnetro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.v6.garnetro.R
import cn.v6.garnetro.bean.AnchorBackgroundPic
import com.common.base.image.V6ImageView
import java.util.Collections

class PersonalEditPhotoWallAdapter(
    var mContext: Context,
    var mOnItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<PersonalEditPhotoWallAdapter.PhotoWallViewHolder>() {
    var mDataList: ArrayList<AnchorBackgroundPic> = ArrayList()

    // 添加数据
    fun addData(photoWallList: ArrayList<AnchorBackgroundPic>) {
        mDataList.let {
            // isTheSame is only reached with a non-empty list, so its last() call always has an
            // element.
            if (mDataList.isEmpty() || isTheSame(mDataList, photoWallList)) {
                mDataList.clear()
                mDataList.addAll(photoWallList)
                if (mDataList.size < 6) {
                    // The placeholder add item has pos "99", so sorting by pos puts it after any
                    // photo whose pos is below 99.
                    mDataList.add(AnchorBackgroundPic("-1", "", "99", true))
                }
                mDataList.sortBy {
                    it.pos.toInt()
                }
                notifyDataSetChanged()
            }
        }
    }

    // 是否是相同的数据,从默认数据中复制出来的新数据，但是最后一个是显示添加图片icon的item，所以这里需要进行比较时归一
    private fun isTheSame(
        oldPhotoWallList: ArrayList<AnchorBackgroundPic>,
        newPhotoWallList: ArrayList<AnchorBackgroundPic>
    ): Boolean {
        // A trailing add item is left out before comparing. For example, an old list of three
        // photos plus the add item gives itemCount 3 against a new list of three. Different counts
        // return true, so only same-size lists with different contents are kept out.
        var itemCount =
            if (oldPhotoWallList.last().isAddPicIcon) oldPhotoWallList.size - 1 else oldPhotoWallList.size
        return if (itemCount == newPhotoWallList.size)
            oldPhotoWallList.subList(0, itemCount) == newPhotoWallList
        else
            true
    }

    class PhotoWallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sdvPhoto: V6ImageView = itemView.findViewById(R.id.sdv_photo)
        var ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * {"<id>":<position>,"<id>":<position>}
     * 获取图片在服务器上的顺序
     */
    fun getSequenceString(): String? {
        var sequenceStr: String? = null
        if (mDataList.isNotEmpty()) {
            val sb = StringBuilder("{")
            // Positions are 1-based indexes in the current order, and the add item is skipped.
            mDataList.forEachIndexed { index, anchorBackgroundPic ->
                if (!anchorBackgroundPic.isAddPicIcon)
                    sb.append(",\"${anchorBackgroundPic.id}\":${index + 1}")
            }
            // Every entry starts with a comma, so the first comma is dropped: ids a and b give
            // {"a":1,"b":2}. A list holding only the add item gives {}.
            sequenceStr = sb.append("}").toString().replaceFirst(",", "")
        }
        return sequenceStr
    }

    fun moveData(fromPosition: Int, toPosition: Int) {
        // 添加图片icon所在的位置不参与交换
        val to = if (mDataList[toPosition].isAddPicIcon) toPosition - 1 else toPosition
        Collections.swap(mDataList, fromPosition, to)
        notifyItemMoved(fromPosition, to)
    }

    override fun onBindViewHolder(holder: PhotoWallViewHolder, position: Int) {
        val anchorBackgroundPic = mDataList[position]
        holder.sdvPhoto.apply {
            if (anchorBackgroundPic.isAddPicIcon) {
                setImageURI("")
                // The position passed to the listener is the one captured at bind time.
                setOnClickListener { mOnItemClickListener.onItemClick(position) }
                setOnLongClickListener(null)
            } else {
                setImageURI(anchorBackgroundPic.picurl)
                setOnClickListener(null)
                setOnLongClickListener {
                    mOnItemClickListener.onItemLongClick(holder)
                    true
                }
            }
        }
        holder.ivDelete.apply {
            // The add item has no delete button; for photos, the listener receives the photo id.
            visibility = if (anchorBackgroundPic.isAddPicIcon) View.GONE else View.VISIBLE
            setOnClickListener {
                mOnItemClickListener.onItemDelete(anchorBackgroundPic.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoWallViewHolder {
        val itemView = LayoutInflater.from(mContext)
            .inflate(R.layout.item_personal_edit_photo_wall, parent, false)
        return PhotoWallViewHolder(itemView)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int) // 添加图片
        fun onItemLongClick(vh: PhotoWallViewHolder) // 开始拖拽
        fun onItemDelete(photoId: String) // 删除图片
    }

}
