/*
 * Registers a dialog service under a router path; init does nothing and showDialog creates no
 * dialog and returns null whatever its arguments, so callers get null back.
 */
package cn.v6.garnetro.manager;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.api.garnetro.V6CommonDialogService;
import cn.v6.router.facade.annotation.Route;

import java.util.concurrent.TimeUnit;

@Route(path = "/garnetro/v6_dialog_service")
public class V6CommonDialogServiceImpl implements V6CommonDialogService {

    @Override
    public void init(Context context) {

    }

    @Override
    public Dialog showDialog(@NonNull String title, @NonNull String message, long timeout, @Nullable TimeUnit timeUnit, @Nullable OnV6CommonDialogStatusListener listener) {
        return null;
    }
}
