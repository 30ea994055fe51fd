/*
 * Provides photo picking, camera capture and crop results through OpenPhotoService, registered
 * under a route path, by delegating to a SelectPhotoUtils created in init. Before init every
 * delegated call does nothing and getImageWidthHeight returns an empty array. The crop request
 * code and crop output come straight from UCrop and work either way. Listeners are wrapped, so a
 * null listener is skipped.
 */
package cn.v6.multivideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.router.facade.annotation.Route;

import com.yalantis.ucrop.UCrop;

@Route(path = "/photo/select_photo_util")
public class OpenPhotoServiceImpl implements OpenPhotoService {

    private SelectPhotoUtils selectPhotoUtils;

    /**
     * The context is unused; each call replaces the helper with a fresh one.
     */
    @Override
    public void init(Context context) {
        selectPhotoUtils = new SelectPhotoUtils();
    }

    @Override
    public int getCropRequestCode() {
        return UCrop.REQUEST_CROP;
    }

    @Override
    public Uri getCropUri(Intent data) {
        return UCrop.getOutput(data);
    }

    @Override
    public int[] getImageWidthHeight(String filePath) {
        // Empty array rather than null when the helper is missing, so callers should check the
        // length.
        int[] data = new int[0];
        if (selectPhotoUtils != null) {
            data = selectPhotoUtils.getImageWidthHeight(filePath);
        }
        return data;
    }

    @Override
    public void openPhoneCamera(Activity activity, SelectPhotoListener listener, boolean isCrop) {
        if (selectPhotoUtils != null) {
            selectPhotoUtils.openPhoneCamera(activity, filePath -> {
                if (listener != null) {
                    listener.resultFilePath(filePath);
                }
            }, isCrop);
        }
    }

    @Override
    public void startSelectPhoto(Activity activity, int type, SelectPhotoListener listener) {
        if (selectPhotoUtils != null) {
            selectPhotoUtils.startSelectPhoto(activity, type, filePath -> {
                if (listener != null) {
                    listener.resultFilePath(filePath);
                }
            });
        }
    }

    @Override
    public void onActicityResult(int resultCode, int requestCode, Intent data) {
        if (selectPhotoUtils != null) {
            selectPhotoUtils.onActicityResult(resultCode, requestCode, data);
        }
    }

    @Override
    public void onDestory() {
        if (selectPhotoUtils != null) {
            selectPhotoUtils.onDestory();
        }
    }

}
