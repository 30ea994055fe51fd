/*
 * Shows the video chat hint next to a given view only once, using a stored preference flag, and
 * dismisses it automatically after five seconds; onDestroy tears down the guide manager and
 * cancels a pending dismiss.
 */
package cn.v6.garnetro.manager;

import android.content.Context;
import android.view.View;

import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.widgets.phone.RoomGuideManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VideoChatPopMananger {
    private RoomGuideManager guideManager;
    private Disposable delayDisposable;

    public VideoChatPopMananger(Context context) {
        guideManager = new RoomGuideManager(context);
    }

    public void onDestroy() {
        if (guideManager != null) {
            guideManager.onDestory();
            guideManager = null;
        }
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }

    public void show(View view) {
        if ((boolean) SharedPreferencesUtils.get("is_show_video_chat_pop", false)){
            return;
        }
        guideManager.showVideoChatHint(view,false);
        // Stored right after showing, so the hint never returns even if dismissed early.
        SharedPreferencesUtils.put("is_show_video_chat_pop",true);
        // The dismiss runs 5000 ms later on the main thread; the null check covers onDestroy
        // having cleared guideManager.
        delayDisposable = Observable.just(1)
                .delay(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (guideManager != null) {
                            guideManager.dissMiss();
                        }
                    }
                });
    }
}
