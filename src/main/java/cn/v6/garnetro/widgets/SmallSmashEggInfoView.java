/*
 * Manages an egg widget, inflated on demand, whose visibility needs agreement from two sources:
 * local UI state and the server. The root view is shown only when both flags are VISIBLE, and the
 * Lottie animation is stopped whenever it is hidden. initView has to run before
 * setVisibleByServer, which uses the inflated views directly.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.SmallSmashEggAnimHelp;

import com.airbnb.lottie.LottieAnimationView;

public class SmallSmashEggInfoView {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener clickListener;
    private View rootView;
    private TextView timeText;
    private LottieAnimationView eggAnimView;

    /**
     * Local starts visible and server starts gone, so the widget stays hidden until the server
     * reports VISIBLE.
     */
    private int localVisibility = View.VISIBLE;
    private int serverVisibility = View.GONE;
    private ViewStub viewStub;
    private SmallSmashEggAnimHelp animHelp;

    public SmallSmashEggInfoView(Context context,ViewStub viewStub) {
        this.viewStub = viewStub;

    }

    public void initView(){
        if (rootView == null) {
            // A ViewStub can be inflated only once, hence the rootView check. Later calls only
            // restart the animation.
            rootView = viewStub.inflate();
            timeText = rootView.findViewById(R.id.tv_time);
            eggAnimView = rootView.findViewById(R.id.lottie_egg);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onClick();
                }
            });
        }
        if (animHelp == null) {
            animHelp = new SmallSmashEggAnimHelp(eggAnimView);
        }
        animHelp.playSmashEggAnim();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The new local value is checked against the stored server flag. It is stored even before
     * inflation, so a later server update takes it into account.
     */
    public void setVisibilityByLocal(int localVisibility) {
        if (rootView != null) {
            if (serverVisibility == View.VISIBLE&& localVisibility == View.VISIBLE){
                rootView.setVisibility(View.VISIBLE);
                // The animation is replayed only if initView has already created the helper.
                if (animHelp != null)
                animHelp.playSmashEggAnim();
            }else {
                rootView.setVisibility(View.GONE);
                stopAnim();
            }

        }
        this.localVisibility = localVisibility;
    }

    /**
     * 通过服务器控制显隐
     */
    public void setVisibleByServer(int serverVisibility,Long countdown) {

        if(localVisibility == View.VISIBLE && serverVisibility == View.VISIBLE){
            rootView.setVisibility(View.VISIBLE);
        }else {
            rootView.setVisibility(View.GONE);
            stopAnim();
        }
        this.serverVisibility = serverVisibility;
        // The countdown is shown as whole seconds, e.g. 30 becomes "30s". The text is updated even
        // while the widget is hidden.
        timeText.setText(Long.toString(countdown) + "s");
    }

    private void stopAnim(){
        if (animHelp != null)
            animHelp.stopSmashEggAnim();
    }

}
