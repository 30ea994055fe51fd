/*
 * Loads a user photo URL into a V6ImageView, falling back to a bundled default icon path when the
 * URL is null or empty; a null view is ignored.
 */
package cn.v6.multivideo.utils;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.UrlUtils;

import com.common.base.image.V6ImageView;

public class MultiUserPicUtils {

    public static void setImageUrlWithDefault(V6ImageView smallPhotoImage, String smallPhoto) {
        if (smallPhotoImage != null) {
            if (TextUtils.isEmpty(smallPhoto)) {
                smallPhotoImage.setImageURI(UrlUtils.getStaticDrawablePath("love_default_icon.png"));
            } else {
                smallPhotoImage.setImageURI(smallPhoto);
            }
        }
    }
}
