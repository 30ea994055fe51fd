/*
 * Shows a matchmaking invite card with the host's avatar, sex, age, location and level icon, plus
 * either the current guest or an invite line. The card cannot be dismissed by back or outside
 * touch until a five-second countdown shown on the watch button runs out. The countdown starts
 * when the dialog is shown and is stopped for good when it is dismissed. Button taps report the
 * result to the inherited listener as type 0, never refused, and ok only for the confirm button,
 * then close the card. The close icon closes it without reporting.
 */
package cn.v6.multivideo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;

import java.util.Locale;

public class MutiInfoWatchDialog extends BaseWatchDialog {
    private TextView okButton;
    private TextView cancelButton;
    private TextView nickText;
    private V6ImageView headImage;
    private ImageView closeButton;
    private TextView infoDescText;
    private ImageView sexIcon;
    private TextView inviteTipText;
    private V6ImageView guestHeadImage;
    private TextView guestTitleText;
    private RelativeLayout guestLayout;
    private V6ImageView gradeImage;
    /**
     * Each message 1 is one second. Example: countdown starts at 5, and the first tick 1s after
     * show sets it to 4 and displays "去围观4s". The fifth tick reaches 0, shows plain "去围观", makes
     * the dialog cancelable and schedules nothing more.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                countdown--;
                if (countdown<=0){
                    if (cancelButton!=null){
                        cancelButton.setText("去围观");
                    }
                    setCancelable(true);
                }else {
                    updateCountdownText();
                    startCountdown();
                }
            }
        }
    };
    /**
     * Seconds left. While it is above 0 the dialog stays non-cancelable.
     */
    private int countdown = 5;

    public MutiInfoWatchDialog(@NonNull Context context) {
        super(context, R.style.multi_Theme_Dialog_View_Radius);
    }

    /**
     * Removes pending ticks and nulls the handler, so startCountdown becomes a no-op. If this
     * instance is shown again, no countdown runs.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touch are ignored until the countdown handler re-enables them.
        setCancelable(false);
        setContentView(R.layout.multi_dialog_mather_alert);
        setupWindowSize();
        okButton = findViewById(R.id.multi_mather_ok);
        cancelButton = findViewById(R.id.multi_mather_cancle);
        nickText = findViewById(R.id.multi_mather_tv_nick);
        headImage = findViewById(R.id.multi_mather_watch_head);
        closeButton = findViewById(R.id.multi_mather_watch_close);
        sexIcon = findViewById(R.id.multi_mather_sex);
        infoDescText = findViewById(R.id.multi_mather_info_desc);
        inviteTipText = findViewById(R.id.multi_mather_invite_tip);
        guestHeadImage = findViewById(R.id.multi_mather_geust_head);
        guestTitleText = findViewById(R.id.multi_mather_geust_title);
        guestLayout = findViewById(R.id.multi_mather_geust_layout);
        gradeImage = findViewById(R.id.multi_mather_grade);
        okButton.setSelected(true);
        okButton.setText("马上脱单");
        // Shows the starting value, "去围观5s", before the first tick arrives.
        updateCountdownText();
        bindClicks();
        showMatchInfo();
    }

    /**
     * The countdown is scheduled on each show, after onCreate has laid out the views on first
     * show.
     */
    @Override
    public void show() {
        super.show();
        startCountdown();
    }

    private void bindClicks() {
        // Both the watch button and the host avatar report not-ok. Only the confirm button reports
        // ok.
        ViewClickKt.singleClick(cancelButton, unit -> {
            notifyWatchResult(false);
            return unit;
        });
        ViewClickKt.singleClick(headImage, unit -> {
            notifyWatchResult(false);
            return unit;
        });
        ViewClickKt.singleClick(okButton, unit -> {
            notifyWatchResult(true);
            return unit;
        });
        ViewClickKt.singleClick(closeButton, unit -> {
            dismiss();

            return unit;
        });

    }

    private void showMatchInfo() {
        // msgBean is inherited and must be set before the first show, when onCreate runs;
        // otherwise the card stays blank.
        if (msgBean != null) {
            MultiMatchUserBean.UserBean owner = msgBean.getOwner();
            MultiMatchUserBean.UserBean guest = msgBean.getGuest();
            if (owner != null) {
                nickText.setText(owner.getAlias());
                headImage.setImageURI(toLargePicUrl(owner.getPicuser()));
                // Only the string "1" selects the boy style. Any other value, including null,
                // selects the girl style.
                if ("1".equals(owner.getSex())) {//男
                    sexIcon.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_7acfff_8dp));
                    sexIcon.setImageResource(R.drawable.multi_love_boy);
                } else {
                    sexIcon.setBackground(ContextHolder.getContext().getResources().getDrawable(R.drawable.multi_shape_ff93cb_8dp));
                    sexIcon.setImageResource(R.drawable.multi_love_girl);
                }
                infoDescText.setText(owner.getAge() + "岁 | " + owner.getLocation());
                gradeImage.setImageURI(msgBean.getIcon());
            }
            if (guest != null) {
                // A guest with no alias is treated as an empty seat, so an invite line built from
                // msgBean's own alias is shown instead of the guest row.
                if (guest.getAlias()==null){
                    inviteTipText.setVisibility(View.VISIBLE);
                    inviteTipText.setText(String.format(getContext().getString(R.string.multi_inivte_math), msgBean.getAlias()));
                }else {
                    guestLayout.setVisibility(View.VISIBLE);
                    guestHeadImage.setImageURI(guest.getPicuser());
                    guestTitleText.setText(guest.getAlias());
                }

            }
        }

    }

    private void setupWindowSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 310dp width, height follows content.
        params.width = DensityUtil.dip2px(310);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }

    private void startCountdown() {
        if (countdownHandler != null) {
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private void updateCountdownText() {
        if (cancelButton != null) {
            cancelButton.setText(String.format(Locale.getDefault(), "去围观%ds", countdown));
        }
    }

    /**
     * Type 0 and isRefuse false are fixed here. Only isOk varies by button.
     */
    private void notifyWatchResult(boolean isOk) {

        if (listener != null) {
            listener.onWatchMultiVideo(0, false, isOk);
        }
        dismiss();
    }

    /**
     * Example: "a_s.jpg" and "a_l.jpg" both become "a_b.jpg", and "a.jpg" becomes "a_b.jpg". A
     * "_b.jpg" URL, an empty URL or null is returned unchanged. A URL without ".jpg" is also
     * unchanged, because replace finds nothing.
     */
    private String toLargePicUrl(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return picUrl;
        }

        String largePicUrl = picUrl;
        if (largePicUrl.endsWith("_b.jpg")) {
            return largePicUrl;
        } else if (largePicUrl.endsWith("_s.jpg")) {
            largePicUrl = largePicUrl.replace("_s.jpg", "_b.jpg");
        } else if (largePicUrl.endsWith("_l.jpg")) {
            largePicUrl = largePicUrl.replace("_l.jpg", "_b.jpg");
        } else {
            largePicUrl = largePicUrl.replace(".jpg", "_b.jpg");
        }
        return largePicUrl;
    }

}
