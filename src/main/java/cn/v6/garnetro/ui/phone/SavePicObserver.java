/*
 * Receives the local image resolved for a save, decodes it with BitmapUtils and writes it to
 * savePath. It then reports to the activity, routing the report through the activity's handler
 * when the write finished quickly. An error only shows a failure toast.
 */
package cn.v6.garnetro.ui.phone;

import android.graphics.Bitmap;

import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageInfo;

import io.reactivex.observers.DisposableObserver;

class SavePicObserver extends DisposableObserver<V6ImageInfo> {
    final MBlogPicActivity activity;
    final String savePath;

    SavePicObserver(MBlogPicActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showToast("保存失败");
    }

    @Override
    public void onNext(V6ImageInfo imageInfo) {

        long start = System.currentTimeMillis();
        Bitmap bitmap = BitmapUtils.getSmallBitmapFromLocalPath(imageInfo.path);
        boolean saveSuccess = FileUtil.saveBitmap(bitmap, savePath);

        long end = System.currentTimeMillis();
        long cost = end - start;
        // keep the progress dialog visible for at least one second
        if (cost < 1000) {
            // For example, a 300 ms write posts the result 700 ms later, while a 1200 ms write
            // reports at once.
            activity.handler.postDelayed(new SavePicRunnable(this, saveSuccess), 1000 - cost);
        } else {
            activity.onSavePicFinished(saveSuccess, savePath);
        }
    }
}
