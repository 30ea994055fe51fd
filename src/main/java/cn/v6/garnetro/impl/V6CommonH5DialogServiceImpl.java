/*
 * Shows an H5 dialog for a URL through a builder. The shorter overloads chain to the full one with
 * a null position, a zero delay and a null time unit.
 */
package cn.v6.garnetro.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.dialog.V6CommonH5Dialog;

import java.util.concurrent.TimeUnit;

@Route(path = "/garnetro/v6_commonh5dialog_service")
public class V6CommonH5DialogServiceImpl implements V6CommonH5DialogService {
    @Override
    public Dialog showDialog(@NonNull Activity activity, @NonNull String url) {
        return showDialog(activity, url, null, 0L);
    }

    @Override
    public Dialog showDialog(@NonNull Activity activity, @NonNull String url, @Nullable String position) {
        return showDialog(activity, url, position, 0L);
    }

    /**
     * Leaves the time unit null; how a null unit or a zero delay is read is up to
     * V6CommonH5Dialog.
     */
    @Override
    public Dialog showDialog(@NonNull Activity activity, @NonNull String url, @Nullable String position, long delayDismissTime) {
        return showDialog(activity, url, position, delayDismissTime, null);
    }

    @Override
    public Dialog showDialog(@NonNull Activity activity, @NonNull String url, @androidx.annotation.Nullable String position, long delayDismissTime, @Nullable TimeUnit timeUnit) {
        // The dialog is shown through the builder after build, and the built instance is handed
        // back to the caller as a Dialog.
        V6CommonH5Dialog.Builder builder = new V6CommonH5Dialog.Builder(activity);
        V6CommonH5Dialog build = builder.setUrl(url).setPosition(position).setDelayDismissTime(delayDismissTime).setTimeUnit(timeUnit).build();
        builder.show();
        return build;
    }

    @Override
    public void init(Context context) {

    }
}
