/*
 * Bottom sheet for challenging a friend to a PK by room id. It moves through three states in one
 * window. The input state is 93 dp tall and shows the id field and keyboard. The loading state
 * shows a progress bar after the PK button asks the listener to look up the user. The result state
 * is 325 dp tall and is filled by showGetUserSuccess with the opponent's avatar, name, level and
 * validity message. showGetUserError, and the back button while in the result state, both return
 * to input. A single Disposable holds the pending keyboard show or hide task; it is replaced on
 * each new schedule and disposed on dismiss.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.PkUserBean;
import cn.v6.garnetro.pk.bean.PkUserInfoBean;
import cn.v6.garnetro.pk.callback.PKGetUserCallback;
import cn.v6.garnetro.pk.callback.PkDialogClickListener;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.image.V6ImageView;
import com.v6.room.dialog.RoomCommonStyleDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 好友PK
 */
public class PkFriendDialog extends RoomCommonStyleDialog implements PKGetUserCallback {
    private EditText ridInput;
    private TextView pkButton;
    private ProgressBar progressBar;

    private PkDialogClickListener listener;

    private RelativeLayout resultLayout;
    private V6ImageView avatarView;
    private TextView opponentAliasView;
    private DraweeTextView opponentLevelView;
    private TextView invalidView;
    /**
     * Created once in the constructor and attached to both the name and the level builders in
     * showGetUserSuccess.
     */
    private StyleSpan boldSpan;
    private Disposable timerDisposable;

    public PkFriendDialog(Activity activity, PkDialogClickListener listener) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        this.listener = listener;
        boldSpan = new StyleSpan(Typeface.BOLD);
    }

    private void initView() {
        ridInput = (EditText) findViewById(R.id.et_friend_rid);
        progressBar = (ProgressBar) findViewById(R.id.pk_friend_progress);
        pkButton = (TextView) findViewById(R.id.tv_friend_pk);
        pkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The trimmed id is passed even when it is empty.
                    String rid = ridInput.getText().toString().trim();
                    listener.getPkUser(rid);
                    // Switches to the loading state; showGetUserSuccess or showGetUserError later
                    // moves it on.
                    progressBar.setVisibility(View.VISIBLE);
                    pkButton.setVisibility(View.GONE);
                    ridInput.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.iv_pk_friend_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the result state, back returns to the input state instead of closing the
                // dialog.
                if (resultLayout.getVisibility() == View.VISIBLE) {
                    showIfActivityRunning();
                } else {
                    dismiss();
                    // Leaving from the input state closes the dialog and notifies the listener.
                    listener.onBackClick();
                }
            }
        });

        findViewById(R.id.btn_pk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sendPk();
                // The listener is told first, then the dialog closes.
                dismiss();
            }
        });

        resultLayout = (RelativeLayout) findViewById(R.id.rl_pk_result);
        avatarView = (V6ImageView) findViewById(R.id.sdv_avatar);
        opponentAliasView = (TextView) findViewById(R.id.tv_pk_opponent_alias);
        opponentLevelView = (DraweeTextView) findViewById(R.id.tv_pk_opponent_level);
        invalidView = (TextView) findViewById(R.id.tv_pk_invalid);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels any pending keyboard task so it does not run against a dismissed window.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pk_friend);
        // Views exist only after setContentView, so initView must come after it; the dialog starts
        // at the 93 dp input height.
        setDialogHeight(93);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Every show resets to the input state, whatever state the dialog was dismissed in.
        showIfActivityRunning();
    }

    @Override
    public void showGetUserError() {
        // Lookup results that arrive after the dialog has closed are dropped.
        if (!isShowing()) {
            return;
        }
        showIfActivityRunning();
    }

    @Override
    public void showGetUserSuccess(final PkUserBean pkUserBean) {
        if (!isShowing()) {
            return;
        }
        // Disposing first cancels a pending delayed keyboard show, which would otherwise reopen
        // the keyboard over the result panel.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // 隐藏软键盘
        timerDisposable = Observable.timer(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        InputMethodManager inputMethodManager = (InputMethodManager) ridInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(ridInput.getWindowToken(), 0);
                        }
                    }
                });
        // Grows the window from 93 dp to 325 dp to fit the result panel.
        setDialogHeight(325);
        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        PkUserInfoBean userInfoBean = pkUserBean.getTuserInfo();
        avatarView.setImageURI(Uri.parse(userInfoBean.getPicuser()));
        String opitionalInfo = getContext().getString(R.string.pk_matching_opponent_alias, userInfoBean.getAlias(), userInfoBean.getRid());
        // Text after the full-width colon is made bold. If there is no colon, indexOf gives -1,
        // the span starts at 0, and the whole string turns bold.
        int index = opitionalInfo.indexOf("：");
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(opitionalInfo);
        strBuilder.setSpan(boldSpan, index + 1, opitionalInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        opponentAliasView.setText(strBuilder);

        String level = getContext().getString(R.string.pk_matching_opponent_level, userInfoBean.getLevel());
        int levelIndex = level.indexOf("：");
        SpannableStringBuilder levelBuilder = new SpannableStringBuilder(level);
        levelBuilder.setSpan(boldSpan, levelIndex + 1, level.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DraweeSpan draweeSpan = new DraweeSpan.Builder(userInfoBean.getAppimg())
                .setLayout(DensityUtil.dip2px(22), DensityUtil.dip2px(22))
                .setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.icon_pk_level_default))
                .build();
        // The level string is expected to contain one 图 character, which the image span replaces
        // with the level icon at 22 by 22 dp. Without it the index is -1, which setSpan rejects.
        int imageIndex = level.indexOf("图");
        levelBuilder.setSpan(draweeSpan, imageIndex, imageIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        opponentLevelView.setText(levelBuilder);

        // Only an isvalid of 0 writes a message. Any other value clears invalidView's text.
        if (pkUserBean.getIsvalid() == 0) {
            invalidView.setText(pkUserBean.getContentOfMsg());
        } else {
            invalidView.setText("");
        }
    }

    /**
     * Anchors the window to the bottom at full width and converts the given dp height to pixels,
     * for example 93 for input and 325 for the result.
     */
    private void setDialogHeight(int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.dip2px(height);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.color.color_f7f7f7);
    }

    /**
     * Resets every view to the input state at 93 dp and puts focus on the id field.
     */
    private void showIfActivityRunning() {
        setDialogHeight(93);
        pkButton.setVisibility(View.VISIBLE);
        ridInput.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // 让Et能自动弹出键盘
        ridInput.setFocusable(true);
        ridInput.setFocusableInTouchMode(true);
        ridInput.requestFocus();
        // 延迟弹出输入法
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // After 200 ms, on the main thread, the keyboard is shown for the focused field; disposing
        // the previous task first keeps only the latest request pending.
        timerDisposable = Observable.timer(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 显示软键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) ridInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(ridInput, 0);
                        }
                    }
                });
    }
}
