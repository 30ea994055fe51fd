/*
 * Shows a bottom dialog for three invite cases: receiving a gift-wars invite, sending one, and
 * receiving a ranked or friend PK invite. Each show method records inviteType ("0" for gift wars,
 * "1" for rank PK), whether the invite is being sent, and the PK mode. It then fills the title,
 * tip, count hint and button labels before sizing and showing the window. onClick reads that
 * stored state to choose which listener method to call, and dismisses after either button. Each
 * instance is built with only one of the two listener types, so buttons for the other invite type
 * reach no listener.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.ValidAryBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * PK邀请对话框
 */
public class PkRankInviteDialog extends BasePkDialog implements View.OnClickListener {

    private TextView titleView;
    private DraweeTextView tipView;
    private TextView countTipView;
    private Button leftButton;
    private Button rightButton;

    /**
     * -1 means no show method has set a tip yet; buildTipText then returns empty text.
     */
    private int tipResId = -1;
    /**
     * True only for the sent gift-wars invite; it switches the right button from agree to confirm
     * and makes the left button skip onRefuse.
     */
    private boolean isSendInvite = false;
    private String inviteType;
    /**
     * For gift wars, "0" selects the classic label; for rank PK, "1" is sent on as "3" and
     * anything else as "2".
     */
    private String pkMode;
    /**
     * Taken from info.getRandom(); "1" selects the ranked title, and the value is passed unchanged
     * to onAgree.
     */
    private String randomType;

    private OnClickGiftWarsInviteDialogListener giftWarsListener;
    private OnClickRankPkInviteDialogListener rankPkListener;

    /**
     * Only the rank PK listener is set here, so gift-wars clicks on this instance just dismiss.
     */
    public PkRankInviteDialog(Activity activity, OnClickRankPkInviteDialogListener pkListener) {
        super(activity);
        this.rankPkListener = pkListener;
        setCanceledOnTouchOutside(false);

        initView();
        initListener();
    }

    /**
     * Only the gift-wars listener is set here, so rank PK clicks on this instance just dismiss.
     */
    public PkRankInviteDialog(Activity activity, OnClickGiftWarsInviteDialogListener giftWarsListener) {
        super(activity);
        this.giftWarsListener = giftWarsListener;
        setCanceledOnTouchOutside(false);

        initView();
        initListener();
    }

    /**
     * Formats the tip resource with "name（roomId）" and the mode label, then bolds the first place
     * where that name-with-id appears. Example: targetName "A" and baseRoomId "9" give "A（9）", and
     * bold covers its 4 characters.
     */
    private SpannableStringBuilder buildTipText(ValidAryBean info, String targetName, String baseRoomId) {
        if (info == null || -1 == tipResId) {
            return new SpannableStringBuilder("");
        }
        String nickNameWithId = targetName + "（" + baseRoomId + "）";
        // pkMode "0" gives the classic label; any other value, including null, gives the round
        // label.
        String modeDes = "0".equals(pkMode) ? mActivity.getString(R.string.gift_pk_classics) : mActivity.getString(R.string.gift_pk_round);
        String tipFirst = getContext().getString(tipResId, nickNameWithId, modeDes);
        SpannableStringBuilder tipBuilder = new SpannableStringBuilder(tipFirst);
        int tipNickNameWithIdStartIndex = tipFirst.indexOf(nickNameWithId);
        tipBuilder.setSpan(new StyleSpan(Typeface.BOLD), tipNickNameWithIdStartIndex, tipNickNameWithIdStartIndex + nickNameWithId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tipBuilder;
    }



    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        countTipView = findViewById(R.id.tv_count_tip);
        leftButton = findViewById(R.id.tv_left);
        rightButton = findViewById(R.id.tv_right);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_pk_rank_invite, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Refuse is reported for received gift-wars invites and for rank PK invites; cancelling a
        // sent gift-wars invite only dismisses.
        if (id == R.id.tv_left) {
            if ("0".equals(inviteType) && giftWarsListener != null && !isSendInvite) {
                giftWarsListener.onRefuse();
            } else if ("1".equals(inviteType) && rankPkListener != null) {
                rankPkListener.onRefuse();
            }
            dismiss();
        } else if (id == R.id.tv_right) {
            // For gift wars the right button means agree on a received invite and confirm with
            // pkMode on a sent one.
            if ("0".equals(inviteType) && giftWarsListener != null) {
                if (!isSendInvite) {
                    giftWarsListener.onAgree();
                } else {
                    giftWarsListener.onConfirm(pkMode);
                }
            } else if ("1".equals(inviteType) && rankPkListener != null) {
                // PK模式为"1"时传"3"，否则传"2"
                String mode = "1".equals(pkMode) ? "3" : "2";
                rankPkListener.onAgree(mode, randomType);
            }
            dismiss();
        }
    }

    /**
     * Full-width, bottom-aligned window with a height from a dimension resource; nothing is
     * applied if there is no window.
     */
    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.getResourcesDimension(R.dimen.pk_rank_invite_dialog_height);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_white_shape_corners);
    }

    /**
     * A null info leaves the dialog unchanged and unshown.
     */
    public void showGiftWarsReceiveInviteDialog(ValidAryBean info, String targetName, String baseRoomId, String pkMode) {
        if (info == null) {
            return;
        }

        this.pkMode = pkMode;

        isSendInvite = false;
        inviteType = "0";
        titleView.setText(R.string.pk_rank_invite_dialog_title_gift_wars);

        tipResId = R.string.pk_rank_invite_dialog_receive_invite_tip;
        tipView.setText(buildTipText(info, targetName, baseRoomId));

        // The count hint is visible only when isvalid is "0", but its text is set either way.
        countTipView.setVisibility("0".equals(info.getIsvalid()) ? View.VISIBLE : View.GONE);
        countTipView.setText(info.getContentOfMsg());

        leftButton.setText("拒绝");
        rightButton.setText("同意");

        setLayout();
        show();
    }

    /**
     * Same as the receive variant except that isSendInvite is true, the tip resource differs, and
     * the buttons read cancel and confirm.
     */
    public void showGiftWarsSendInviteDialog(ValidAryBean info, String targetName, String baseRoomId, String pkMode) {
        if (info == null) {
            return;
        }

        this.pkMode = pkMode;

        isSendInvite = true;
        inviteType = "0";
        titleView.setText(R.string.pk_rank_invite_dialog_title_gift_wars);
        tipResId = R.string.pk_rank_invite_dialog_send_invite_tip;
        tipView.setText(buildTipText(info, targetName, baseRoomId));

        countTipView.setVisibility("0".equals(info.getIsvalid()) ? View.VISIBLE : View.GONE);
        countTipView.setText(info.getContentOfMsg());

        leftButton.setText("取消");
        rightButton.setText("确定");

        setLayout();
        show();
    }

    /**
     * Unlike the gift-wars methods, this also stores randomType for the agree callback and picks
     * the title from it.
     */
    public void showRankPkReceiveInviteDialog(ValidAryBean info, String targetName, String baseRoomId, String pkMode) {
        if (info == null) {
            return;
        }

        this.pkMode = pkMode;

        isSendInvite = false;
        randomType = info.getRandom();
        inviteType = "1";
        titleView.setText("1".equals(randomType) ? R.string.pk_rank_invite_dialog_title_rank_pk :
                R.string.pk_rank_invite_dialog_title_friend_pk);
        tipResId = R.string.pk_rank_invite_dialog_receive_invite_tip;
        tipView.setText(buildTipText(info, targetName, baseRoomId));

        countTipView.setVisibility("0".equals(info.getIsvalid()) ? View.VISIBLE : View.GONE);
        countTipView.setText(info.getContentOfMsg());

        leftButton.setText("拒绝");
        rightButton.setText("同意");

        setLayout();
        show();
    }

    /**
     * Pk的邀请
     */
    public interface OnClickRankPkInviteDialogListener {

        /**
         * 同意PK邀请
         *
         *  @param isPK      PK类型
         *  @param isRandom  是否随机，"1"为排位PK，否则为好友PK
         */
        void onAgree(String isPK, String isRandom);

        /**
         * 拒绝PK邀请
         */
        void onRefuse();
    }

    /**
     * 鸭爵邀请
     */
    public interface OnClickGiftWarsInviteDialogListener {

        /**
         * 同意PK邀请
         */

        void onAgree();

        /**
         * Called when the sender confirms a gift-wars invite, with the pkMode passed to
         * showGiftWarsSendInviteDialog.
         */
        void onConfirm(String pkMode);

        /**
         * 拒绝PK邀请
         */
        void onRefuse();
    }
}
