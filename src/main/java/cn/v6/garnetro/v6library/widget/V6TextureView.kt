/*
 * A TextureView that center-crops video: once the video size is known, it builds a transform
 * matrix that fills the whole view while keeping the video's aspect ratio, trimming whichever side
 * overflows.
 */
package cn.v6.garnetro.v6library.widget

import android.content.Context
import android.graphics.Matrix
import android.view.TextureView
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils

class V6TextureView(context: Context?) :
    TextureView(context) {
    private var videoWidth = 0
    private var videoHeight = 0


    /**
     * 更新矩阵信息，对VideoView的宽高进行放大或者缩小，裁剪
     */
    private fun updateTransform() {
        // TextureView stretches each frame to the view by default. preScale undoes that stretch,
        // preTranslate centers the video-sized image, and postScale enlarges it about the view
        // center. Example: a 1000x500 view with 500x500 video scales x by 0.5 and shifts it 250
        // right. Then sx=2 and sy=1, so max=2 makes the image 1000x1000, cropping 250 from the top
        // and bottom.
        val matrix = Matrix()
        //对VideoView的宽高进行放大或者缩小，裁剪，使其尽量的中心显示
        //首先将TextureView的中心点移动到原点，
        // 然后使图像恢复正常比例，再将TextureView的中心点移回去
        matrix.preTranslate(
            ((width - videoWidth) * 1.0f / 2),
            ((height - videoHeight) * 1.0f / 2)
        )
        //再根据缩放，进行恢复图像比例；
        matrix.preScale(
            videoWidth * 1.0f / width,
            videoHeight * 1.0f / height
        )

        //再根据缩放，进行放大与缩小
        val sx = width * 1.0f / videoWidth
        val sy = height * 1.0f / videoHeight
        LogUtils.d("V6TextureView", "OnVideoSizeChangedListener---sx==$sx")
        LogUtils.d("V6TextureView", "OnVideoSizeChangedListener---sy==$sy")
        LogUtils.d(
            "V6TextureView",
            "OnVideoSizeChangedListener---getScreenWidth==" + DensityUtil.getScreenWidth()
        )
        LogUtils.d(
            "V6TextureView",
            "OnVideoSizeChangedListener---getScreenHeight==" + DensityUtil.getScreenHeight()
        )
        LogUtils.d("V6TextureView", "OnVideoSizeChangedListener---width==$width")
        LogUtils.d("V6TextureView", "OnVideoSizeChangedListener---height==$height")

        //调整
        val max=Math.max(sx, sy)
        matrix.postScale(
           max,
            max,
            width / 2.0f,
            height / 2.0f
        )
        this.setTransform(matrix)
        postInvalidate()
    }

    fun adaptVideoSize(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight
        requestLayout() //需要重新测量
        updateTransform()
    }

    override fun setRotation(rotation: Float) {
        if (rotation != getRotation()) {
            super.setRotation(rotation)
            requestLayout()
        }
    }


}
