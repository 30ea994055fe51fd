/*
 * Extends Fresco's SimpleDraweeView so that each non-null URI load goes through an
 * ImageRequestBuilder with ResizeOptions, which decodes images no larger than a target size. The
 * view-based createImageRequest takes that size from the measured view, then from its layout
 * params, then from the screen; setImageURI and setGifURI both use it. A null URI on any setter
 * builds a controller with a null URI, which clears the image while reusing the old controller.
 * inflateHierarchy replaces XML inflation so it can adjust placeholder and failure bitmap
 * densities.
 */
package com.common.base.image

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.imagepipeline.systrace.FrescoSystrace

open class V6ImageView : SimpleDraweeView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    /**
     * Builds the hierarchy from the XML attributes itself, so it must also apply the aspect ratio
     * and call setHierarchy. Any exception is only printed, and setHierarchy is then never
     * reached.
     */
    override fun inflateHierarchy(context: Context, attrs: AttributeSet?) {
        try {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.beginSection("GenericDraweeView#inflateHierarchy")
            }
            val builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs)
            val aspectRatio = builder.getDesiredAspectRatio()
            setAspectRatio(aspectRatio)
            val placeholderImage = builder.getPlaceholderImage()
            // Only a BitmapDrawable placeholder has its bitmap tagged with the screen's
            // densityDpi; other drawable types pass through as inflated.
            if (placeholderImage is BitmapDrawable) {
                val drawable = placeholderImage.getBitmap()
                drawable.setDensity(context.resources.displayMetrics.densityDpi);

            }

            val failureImage = builder.getFailureImage()
            // The failure image gets the same density treatment as the placeholder.
            if (failureImage is BitmapDrawable) {
                val drawable = failureImage.getBitmap()
                drawable.setDensity(context.resources.displayMetrics.densityDpi);

            }
            val dh = builder.build()
            setHierarchy(dh)
            // The tracing check is repeated so that endSection only pairs with a beginSection made
            // while tracing.
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.endSection()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Works like setImageURI, but with animation autoplay turned on, so animated images start once
     * they load. It always builds its own controller and hands the current one to setOldController
     * for reuse.
     */
    fun setGifURI(uri: Uri?) {
        val controller: AbstractDraweeController<*, *>?
        if (uri != null) {
            controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(createImageRequest(uri, this).build())
                .setAutoPlayAnimations(true)
                .setOldController(this.controller)
                .build()
            this.controller = controller
        } else {
            controller = Fresco.newDraweeControllerBuilder()
                .setUri(null as String?)
                .setAutoPlayAnimations(true)
                .setOldController(this.controller)
                .build()
            this.controller = controller
        }
    }


    override fun setImageURI(uri: Uri?, callerContext: Any?) {
        val controller: AbstractDraweeController<*, *>?
        if (uri == null) {
            controller = Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(null as String?)
                .setOldController(this.controller)
                .build()
            this.controller = controller
        } else {
            // The request is sized to this view; setImageRequest then creates the controller from
            // it.
            val imageRequest = createImageRequest(uri, this).build()
            setImageRequest(imageRequest)
        }
    }

    /**
     * Uses caller-given bounds instead of the view's size, and these requests render
     * progressively.
     */
    fun setImageURI(uri: Uri?, maxW: Int, maxH: Int) {
        val controller: AbstractDraweeController<*, *>?
        if (uri == null) {
            controller = Fresco.newDraweeControllerBuilder()
                .setUri(null as String?)
                .setOldController(this.controller)
                .build()
            this.controller = controller
        } else {
            val imageRequest = createImageRequest(uri, maxW, maxH).build()
            setImageRequest(imageRequest)
        }
    }


    companion object {


        /**
         * Example on a 1080x1920 screen: an unmeasured view (width 0) with MATCH_PARENT params
         * (-1) falls back to 1080. Params of 2000 are clamped to 1080. Height follows the same
         * steps against 1920.
         */
        fun createImageRequest(uri: Uri, image: V6ImageView): ImageRequestBuilder {
            val builder = ImageRequestBuilder.newBuilderWithSource(uri)
            var iNewImgWidth: Int
            iNewImgWidth = image.getWidth()
            // getWidth is 0 before layout, so the layout params are checked next. Their negative
            // MATCH_PARENT and WRAP_CONTENT values still count as unknown.
            if (iNewImgWidth <= 0) {
                iNewImgWidth = if (image.getLayoutParams() != null) image.getLayoutParams().width else 0
            }
            val iWidth = image.getResources().displayMetrics.widthPixels

            if (iNewImgWidth <= 0)
                iNewImgWidth = iWidth

            if (iNewImgWidth > iWidth)
                iNewImgWidth = iWidth

            var iNewImgHeight = image.getHeight()

            if (iNewImgHeight <= 0) {
                iNewImgHeight = if (image.getLayoutParams() != null) image.getLayoutParams().height else 0
            }
            val iHeight = image.getResources().displayMetrics.heightPixels

            if (iNewImgHeight <= 0)
                iNewImgHeight = iHeight

            if (iNewImgHeight > iHeight)
                iNewImgHeight = iHeight

            builder.setResizeOptions(
                ResizeOptions(
                    iNewImgWidth,
                    iNewImgHeight
                )
            )
            // Progressive rendering is off for view-sized requests, unlike the explicit-bounds
            // overload.
            builder.setProgressiveRenderingEnabled(false)
            return builder
        }

        /**
         * The bounds go straight into ResizeOptions, with none of the clamping or screen fallback
         * of the view-based overload.
         */
        fun createImageRequest(uri: Uri, maxWidth: Int, maxHeight: Int): ImageRequestBuilder {
            val builder = ImageRequestBuilder.newBuilderWithSource(uri)
            builder.setResizeOptions(ResizeOptions(maxWidth, maxHeight))
            builder.setProgressiveRenderingEnabled(true)
            return builder
        }
    }


}
