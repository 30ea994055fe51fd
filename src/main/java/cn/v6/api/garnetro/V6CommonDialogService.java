package cn.v6.api.garnetro;

import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.router.facade.template.IProvider;

import java.util.concurrent.TimeUnit;

/**
 * Shows an h5 dialog without taking an activity. The returned Dialog lets callers dismiss it.
 */
public interface V6CommonDialogService extends IProvider {

    /**
     *  @Param url h5地址
     *  @Param position 弹窗位置      参考 POSITION_*
     *  @Param rid 房间id             不传为-1
     *  @Param unit 时间单位          默认秒
     */
    Dialog showDialog(@NonNull String url,
                      @NonNull String position,
                      long rid,
                      @Nullable TimeUnit unit,
                      @Nullable OnV6CommonDialogStatusListener listener);

    /**
     * onShow fires only after the page has loaded and the dialog has focus, not when showDialog
     * returns.
     */
    interface OnV6CommonDialogStatusListener {

        /**
         *  弹窗加载成功 & 获得焦点
         */
        void onShow();

        /**
         * The listener may be null, in which case nothing is reported.
         */
        void onDismiss();

    }
}
