/*
 * Shows a three-stage matchmaking panel: an idle stage with the user's own avatar and a start
 * button, an animation stage while matching runs, and a result stage that shows either the
 * opponent or a failure notice. unregisterEvents, calculateStandardHeight, setMatchSuccess and
 * setMatchFail each make one stage layout visible and hide the other two. Leaving the animation
 * stage cancels the Lottie animation, and entering it plays the animation. The dialog does no
 * matching itself: it reports clicks through OnClickPkMatchListener, and the caller must later
 * call setMatchSuccess or setMatchFail with the outcome. Those setters use views bound in
 * onCreate, so the dialog must already have been shown once.
 */
package cn.v6.garnetro.pk.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.PkUserInfoBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.base.image.V6ImageView;
import com.v6.room.dialog.RoomCommonStyleDialog;

public class PkMatchDialog extends RoomCommonStyleDialog {

    /**
     * Idle-stage container; the back button checks its visibility to decide between dismissing and
     * returning to this stage.
     */
    private RelativeLayout stepOneLayout;
    private V6ImageView selfAvatar;

    private RelativeLayout animationLayout;
    private LottieAnimationView animationView;

    /**
     * Second copy of the user's avatar, shown inside the animation stage and filled together with
     * selfAvatar.
     */
    private V6ImageView selfAvatarSecond;

    private RelativeLayout stepTwoLayout;
    private V6ImageView opponentAvatar;
    private TextView opponentAlias;
    private DraweeTextView opponentLevel;
    /**
     * Result-stage headline, switched between the success text and the failure text.
     */
    private TextView matchHintView;
    /**
     * Holds the opponent alias and level rows; hidden on failure and shown on success.
     */
    private LinearLayout textLayout;
    private Button pkButton;
    /**
     * Optional hint line on the result stage, shown only when setMatchSuccess receives a non-empty
     * hint.
     */
    private TextView countTipView;

    /**
     * May be null; every click handler checks it before calling.
     */
    private OnClickPkMatchListener matchListener;

    /**
     * Kept to format the opponent alias and level strings in setMatchSuccess.
     */
    private Context context;

    // 加粗样式
    private StyleSpan boldSpan;

    /**
     * A single bold StyleSpan is created here and applied to both opponent rows in
     * setMatchSuccess.
     */
    public PkMatchDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        boldSpan = new StyleSpan(Typeface.BOLD);
        // 点击外部不关闭
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only replaces the window background; if no window is available it does nothing.
     */
    private void setDialogSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
    }

    /**
     * Binds every view before wiring clicks, because the handlers and stage helpers dereference
     * these fields, then resets to the idle stage and loads the user's avatars.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_match);
        // 进入第一阶段
        stepOneLayout = findViewById(R.id.rl_step_1);
        selfAvatar = findViewById(R.id.sdv_avatar_self);

        // 匹配中的动画阶段
        animationLayout = findViewById(R.id.rl_animation);
        animationView = findViewById(R.id.lottie_animation_view);
        selfAvatarSecond = findViewById(R.id.sdv_avatar_self_2);

        // 匹配结束的阶段
        stepTwoLayout = findViewById(R.id.rl_step_2);
        opponentAvatar = findViewById(R.id.sdv_avatar);
        opponentAlias = findViewById(R.id.tv_pk_opponent_alias);
        opponentLevel = findViewById(R.id.tv_pk_opponent_level);
        matchHintView = findViewById(R.id.tv_hint_match_success);
        textLayout = findViewById(R.id.ll_text);

        // From the animation or result stage, back calls unregisterEvents, which also cancels a
        // running animation.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 第一阶段时关闭对话框，否则回到第一阶段
                if (stepOneLayout.getVisibility() == View.VISIBLE) {
                    dismiss();
                } else {
                    unregisterEvents();
                }
            }
        });

        // Notifies the listener first, then switches to the animation stage locally without
        // waiting for any reply.
        findViewById(R.id.btn_match).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchListener != null) {
                    matchListener.onClickStartMatch();
                }
                calculateStandardHeight();
            }
        });

        // Re-match button on the result stage behaves exactly like the start button, restarting
        // the animation stage.
        findViewById(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchListener != null) {
                    matchListener.onClickStartMatch();
                }
                calculateStandardHeight();
            }
        });

        // Only forwards to the listener; the dialog stays on the result stage.
        pkButton = findViewById(R.id.btn_pk);
        pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (matchListener != null) {
                    matchListener.onClickSendPk();
                }
            }
        });

        countTipView = findViewById(R.id.tv_count_tip);

        // 初始化状态为第一阶段
        unregisterEvents();
        setDialogSize();
        // Avatars are filled here and again in showDialog, so they are set both on first creation
        // and on every later show.
        showIfActivityRunning();
    }

    /**
     * Moves to the result stage from any stage, cancels the animation, shows a fixed failure
     * image, and hides the opponent rows and the PK button.
     */
    public void setMatchFail() {
        stepOneLayout.setVisibility(View.GONE);

        animationLayout.setVisibility(View.GONE);
        animationView.cancelAnimation();

        stepTwoLayout.setVisibility(View.VISIBLE);
        opponentAvatar.setImageResource(R.drawable.icon_pk_rank_mastch_fail);
        matchHintView.setText(R.string.pk_matching_fail);
        textLayout.setVisibility(View.GONE);
        pkButton.setVisibility(View.GONE);
    }

    /**
     * opponentInfo must be non-null, because its fields are read without checks; hint may be null
     * or empty.
     */
    public void setMatchSuccess(PkUserInfoBean opponentInfo, String hint) {
        stepOneLayout.setVisibility(View.GONE);

        animationLayout.setVisibility(View.GONE);
        animationView.cancelAnimation();

        stepTwoLayout.setVisibility(View.VISIBLE);
        opponentAvatar.setImageURI(Uri.parse(opponentInfo.getPicuser()));
        matchHintView.setText(R.string.pk_matching_success);
        textLayout.setVisibility(View.VISIBLE);

        // Bold runs from just after the first full-width colon to the end of the string, so only
        // the part after the label is bold; if there is no such colon, indexOf gives -1, the start
        // becomes 0, and the whole string is bold.
        String opponentAliasWhole = context.getString(R.string.pk_matching_opponent_alias, opponentInfo.getAlias(), opponentInfo.getRid());
        int opponentAliasBoldIndex = opponentAliasWhole.indexOf("：");
        SpannableStringBuilder opponentAliasBuilder = new SpannableStringBuilder(opponentAliasWhole);
        opponentAliasBuilder.setSpan(boldSpan, opponentAliasBoldIndex + 1, opponentAliasWhole.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        opponentAlias.setText(opponentAliasBuilder);

        // The level row bolds the same way, except the span ends exclusive, so text typed at its
        // start is not bolded.
        String opponentLevelWhole = context.getString(R.string.pk_matching_opponent_level, opponentInfo.getLevel());
        int opponentLevelBoldIndex = opponentLevelWhole.indexOf("：");
        // The character located here is replaced by one 22dp square image loaded from getAppimg(),
        // with a default level icon shown until that image loads.
        int opponentLevelImageIndex = opponentLevelWhole.indexOf("图");
        SpannableStringBuilder opponentLevelBuilder = new SpannableStringBuilder(opponentLevelWhole);
        opponentLevelBuilder.setSpan(boldSpan, opponentLevelBoldIndex + 1, opponentLevelWhole.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DraweeSpan draweeSpan = new DraweeSpan.Builder(opponentInfo.getAppimg())
                .setLayout(DensityUtil.dip2px(22.0F), DensityUtil.dip2px(22.0F))
                .setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.icon_pk_level_default))
                .build();
        opponentLevelBuilder.setSpan(draweeSpan, opponentLevelImageIndex, opponentLevelImageIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        opponentLevel.setText(opponentLevelBuilder);
        pkButton.setVisibility(View.VISIBLE);

        // A null or empty hint hides the line, so a tip from an earlier success does not linger.
        countTipView.setVisibility(TextUtils.isEmpty(hint) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(hint)) {
            countTipView.setText(hint);
        }
    }

    public void setOnClickPkMatchListener(OnClickPkMatchListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * Each call resets to the idle stage and refreshes the avatars, so reopening never shows a
     * stale animation or result. show runs first because it triggers onCreate on the first call,
     * which binds the views that unregisterEvents uses.
     */
    public void showDialog() {
        show();
        unregisterEvents();
        showIfActivityRunning();
    }

    /**
     * 设置自己的头像
     */
    private void showIfActivityRunning() {
        // Returns without touching either avatar when there is no user bean or its picture URL is
        // empty.
        if (UserInfoUtils.getUserBean() == null || TextUtils.isEmpty(UserInfoUtils.getUserBean().getPicuser())) {
            return;
        }

        // 进来后主动初始化头像，不依赖传递的参数
        if (selfAvatar != null) {
            // Either avatar view may be null if the layout lacks it, hence the separate checks.
            selfAvatar.setImageURI(Uri.parse(UserInfoUtils.getUserBean().getPicuser()));
        }
        if (selfAvatarSecond != null) {
            selfAvatarSecond.setImageURI(Uri.parse(UserInfoUtils.getUserBean().getPicuser()));
        }
    }

    /**
     * 恢复到第一阶段（初始状态），并停止动画
     */
    private void unregisterEvents() {
        stepOneLayout.setVisibility(View.VISIBLE);

        animationLayout.setVisibility(View.GONE);
        // Stops the animation whenever the dialog returns to the idle stage, whether through back,
        // reopening or first creation.
        animationView.cancelAnimation();

        stepTwoLayout.setVisibility(View.GONE);
    }

    /**
     * 进入匹配中的动画阶段
     */
    private void calculateStandardHeight() {
        stepOneLayout.setVisibility(View.GONE);

        animationLayout.setVisibility(View.VISIBLE);
        // Plays from the Lottie view's current settings each time the start or re-match button is
        // tapped.
        animationView.playAnimation();

        stepTwoLayout.setVisibility(View.GONE);
    }

    /**
     * 外部交互：对话框需要把点击事件转交给外部处理
     */
    public interface OnClickPkMatchListener {
        /**
         * 点击开始匹配或者重新匹配
         */
        void onClickStartMatch();

        /**
         * 点击发起PK邀请
         */
        void onClickSendPk();
    }

}
