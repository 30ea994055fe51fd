/*
 * Shows a background image, named by a server-supplied bean, inside a ViewStub that is inflated
 * only when first needed. The image stays up for a number of seconds also given by the bean.
 * Visibility combines two flags: a local one and a server one, and the view is shown only while
 * both are VISIBLE. A usable server call loads the image, sets the server flag and starts a timer
 * that later hides the view and clears that flag. A newer call cancels the older timer, and
 * destroy cancels any pending timer and hides the image.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.IntDef;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SvipBackStyleBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.SofaBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class SvipStyleView {

    /**
     * Inflated on the first usable server call; after that styleView holds the inflated root and
     * the stub is not touched again.
     */
    private ViewStub viewStub;
    private View styleView;
    private V6ImageView styleImage;
    /**
     * Pending hide timer; it is replaced on each usable server call and disposed in destroy.
     */
    private Disposable timerDisposable;

    /**
     * Restricts the visibility ints to GONE or VISIBLE for lint checks; SOURCE retention means the
     * annotation does not exist at runtime.
     */
    @IntDef({View.GONE, View.VISIBLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SvipVisibility {
    }

    //本地控制的显示状态
    private @SvipVisibility
    int localVisibility = View.VISIBLE;

    //服务器控制的显示状态
    private @SvipVisibility
    int serverVisibility = View.GONE;

    /**
     * Only the stub is stored; nothing is inflated until setVisibleByServer receives a usable
     * bean.
     */
    public SvipStyleView(Context context, ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    /**
     * Disposing first stops the hide callback from running later; the view, styleView and both
     * flags are otherwise left as they are.
     */
    public void destroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        if (styleImage != null) {
            styleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reports only the server flag, so this returns true even while the local flag keeps the view
     * hidden.
     */
    public boolean isVisible() {
        return serverVisibility == View.VISIBLE;
    }

    /**
     * 本地控制显示/隐藏，只有服务器也要求显示时才会显示
     *
     * @param visibility 本地的显示状态
     */
    public void setVisibilityByLocal(@SvipVisibility int visibility) {
        // Before inflation only the flag is recorded, and the server call applies it later; e.g.
        // GONE here, then a server call, leaves the view GONE though the server flag becomes
        // VISIBLE.
        if (styleView != null) {
            if (serverVisibility == View.VISIBLE && visibility == View.VISIBLE) {
                styleView.setVisibility(View.VISIBLE);
            } else {
                styleView.setVisibility(View.GONE);
            }
        }
        this.localVisibility = visibility;
    }

    public void setVisibleByServer(SvipBackStyleBean backStyle) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SofaBean>() {
            @Override
            public void doOnUIThread() {
                // A null bean or an empty image or time string is ignored, leaving the view, flags
                // and timer unchanged.
                if (backStyle != null && !TextUtils.isEmpty(backStyle.getBgImg()) && !TextUtils.isEmpty(backStyle.getTm())) {
                    LogUtils.d("SvipStyleView", "SvipStyleView----" + viewStub);
                    // A ViewStub can be inflated only once, so later calls reuse the stored views.
                    if (styleView == null) {
                        styleView = viewStub.inflate();
                        styleImage = styleView.findViewById(R.id.draweeView_svip_style);
                    }
                    styleImage.setImageURI(backStyle.getBgImg());
                    if (localVisibility == View.VISIBLE) {
                        styleView.setVisibility(View.VISIBLE);
                    } else {
                        styleView.setVisibility(View.GONE);
                    }
                    // Set regardless of the local flag, so a later setVisibilityByLocal(VISIBLE)
                    // can still show the view before the timer fires.
                    serverVisibility = View.VISIBLE;

                    // Without this an older timer could hide a newer image early: a 10s call
                    // followed 5s later by a 30s call would otherwise hide the view at 10s.
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    // The parsed time counts seconds; the single emission is moved to the main
                    // thread because it changes the view.
                    timerDisposable = Observable.timer(CharacterUtils.convertToLong(backStyle.getTm()), TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Hides the view whatever the local flag says, and clearing
                                    // the server flag keeps a later local VISIBLE from showing it
                                    // again.
                                    styleView.setVisibility(View.GONE);
                                    serverVisibility = View.GONE;
                                }
                            });
                }
            }
        });
    }

}
