package com.common.base.image

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

/**
 * Image view for a single photo, shown whole from its uri.
 */
open class V6PhotoDrawee @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : V6ImageView(context, attrs) {

    fun setPhotoUri(uri: Uri?) {
        setImageURI(uri, null)
    }
}
