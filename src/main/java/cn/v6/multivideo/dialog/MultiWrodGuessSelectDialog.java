/*
 * Lets the word setter choose which of two other participants describes the word and which guesses
 * it. The users at list positions 1 and 2 fill the left and right slots. Tapping a slot highlights
 * it, swaps the speak and guess tips on both sides, and records that user's seat in selectedSeat.
 * Confirm passes the word given at construction plus the chosen seat to the callback, or shows a
 * toast while no seat has been chosen.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;

import java.util.List;

/**
 * 猜词游戏：选择说词的人
 */
public class MultiWrodGuessSelectDialog extends Dialog {
    private V6ImageView leftAvatar;
    private V6ImageView rightAvatar;
    private ImageView leftCircle;
    private ImageView rightCircle;
    private ImageView leftTip;
    private ImageView rightTip;
    private TextView leftName;
    private TextView rightName;
    private FrameLayout leftContainer;
    private FrameLayout rightContainer;
    private RelativeLayout leftUserContainer;
    private RelativeLayout rightUserContainer;
    /**
     * Null until a slot is tapped, which keeps confirm blocked. Each tap overwrites it, so only
     * the most recent choice is sent.
     */
    private String selectedSeat;
    private CallBack callBack;

    /**
     * users must hold at least three entries, because indexes 1 and 2 are read directly and index
     * 0 is never used. word is only carried through to the callback.
     */
    public MultiWrodGuessSelectDialog(@NonNull Context context, List<MultiUserBean> users, String word) {
        super(context, R.style.multi_Theme_Dialog);
        setContentView(R.layout.multi_dialog_word_guess_select);
        leftAvatar = findViewById(R.id.iv_user_icon_left);
        rightAvatar = findViewById(R.id.iv_user_icon_right);
        leftCircle = findViewById(R.id.iv_circle_left);
        rightCircle = findViewById(R.id.iv_circle_right);
        leftTip = findViewById(R.id.iv_tip_left);
        rightTip = findViewById(R.id.iv_tip_right);
        leftName = findViewById(R.id.tv_name_left);
        rightName = findViewById(R.id.tv_name_right);
        leftContainer = findViewById(R.id.icon_container1);
        rightContainer = findViewById(R.id.icon_container2);
        leftUserContainer = findViewById(R.id.user1_container);
        rightUserContainer = findViewById(R.id.user2_container);
        leftAvatar.setImageURI(users.get(1).getPicuser());
        rightAvatar.setImageURI(users.get(2).getPicuser());
        leftName.setText(users.get(1).getAlias());
        rightName.setText(users.get(2).getAlias());
        leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left becomes the speaker: its row gets the highlight shape and circle, and its
                // tip becomes the say icon. Right loses its highlight and shows the guess icon.
                // Both tips stay visible after the first tap.
                leftUserContainer.setBackgroundResource(R.drawable.multi_shape_197a42e2_5dp);
                rightUserContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                leftCircle.setVisibility(View.VISIBLE);
                rightCircle.setVisibility(View.GONE);
                leftTip.setImageResource(R.drawable.icon_tip_say);
                rightTip.setImageResource(R.drawable.icon_tip_guess);
                leftTip.setVisibility(View.VISIBLE);
                rightTip.setVisibility(View.VISIBLE);
                // The seat is read from the list when the tap happens, not when the dialog is
                // built.
                selectedSeat = users.get(1).getSeat();
            }
        });
        rightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left handler: right becomes the speaker and left becomes the
                // guesser.
                rightUserContainer.setBackgroundResource(R.drawable.multi_shape_197a42e2_5dp);
                leftUserContainer.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                rightCircle.setVisibility(View.VISIBLE);
                leftCircle.setVisibility(View.GONE);
                leftTip.setImageResource(R.drawable.icon_tip_guess);
                rightTip.setImageResource(R.drawable.icon_tip_say);
                leftTip.setVisibility(View.VISIBLE);
                rightTip.setVisibility(View.VISIBLE);
                selectedSeat = users.get(2).getSeat();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks confirmation until either slot has been tapped.
                if (TextUtils.isEmpty(selectedSeat)) {
                    ToastUtils.showToast("请选择让谁说~");
                } else {
                    if (null != callBack)
                        callBack.onClickBtn(word, selectedSeat);
                    dismiss();
                }

            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * 回调
         *
         * @param word     词语
         * @param seatName 让哪个麦位说
         */
        void onClickBtn(String word, String seatName);
    }
}
