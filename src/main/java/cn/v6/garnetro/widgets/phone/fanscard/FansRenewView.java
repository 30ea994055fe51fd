/*
 * Shows an active fan card and lets the user act on it. setRoomFansCardBean stores the bean and
 * drives everything from its string flags: the receive button state, the renew button look and
 * text, the auto renewal entry, the name badge and expiry text, the experience numbers with
 * FansProgressView, and the fan group area. The click handlers check the same stored flags again
 * before forwarding to the FansUserOperateInterface, so a button that looks disabled also does
 * nothing on click.
 */
package cn.v6.garnetro.widgets.phone.fanscard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.interfaces.FansUserOperateInterface;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.image.V6ImageView;

public class FansRenewView extends RelativeLayout {

    private TextView receiveButton;
    private TextView receiveDesView;

    private TextView renewButton;
    private TextView fansTimeView;
    private DraweeTextView fansNameView;
    private TextView fansNameDesView;

    private FansProgressView progressView;
    private TextView safeExView;
    private TextView upExView;
    private RoomFansCardBean roomFansCardBean;
    private TextView updateDesView;
    private FansUserOperateInterface userOperateInterface;
    private TextView autoRenewalView;

    private TextView openGroupTipsView;
    private ConstraintLayout groupInfoLayout;
    private V6ImageView groupHeadView;
    private TextView groupNameView;
    private TextView groupLastMsgView;


    private Context context;


    public RoomFansCardBean getRoomFansCardBean() {
        return roomFansCardBean;
    }

    public FansUserOperateInterface getUserOperateInterface() {
        return userOperateInterface;
    }


    public FansRenewView(Context context) {
        this(context, null);
    }

    public FansRenewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansRenewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Child views and listeners are set up before any data arrives; every listener checks for
        // a null interface, and the receive and renew listeners also check for a null bean.
        initViews();

    }

    private void initViews() {
        LogUtils.e("fans","renew-- initView"+this);
        View.inflate(context, R.layout.fans_card_renew, this);

        receiveButton = findViewById(R.id.tv_fans_receive);
        receiveDesView = findViewById(R.id.tv_fans_receive_des);

        renewButton = findViewById(R.id.tv_fans_renew);
        fansTimeView = findViewById(R.id.tv_fans_time);
        progressView = findViewById(R.id.fpv_progress);
        safeExView = findViewById(R.id.tv_safe_ex);
        upExView = findViewById(R.id.tv_up_ex);
        fansNameView = findViewById(R.id.tv_fans_name);
        fansNameDesView = findViewById(R.id.tv_fans_name_des);
        updateDesView = findViewById(R.id.tv_updes);
        autoRenewalView = findViewById(R.id.tv_open_auto_renewal);

        openGroupTipsView = findViewById(R.id.tv_open_fans_group_tips);

        groupInfoLayout = findViewById(R.id.layout_fans_group_info);
        groupHeadView = findViewById(R.id.iv_fans_group_head);
        groupNameView = findViewById(R.id.tv_fans_group_name);
        groupLastMsgView = findViewById(R.id.tv_fans_group_last_msg);

        bindListeners();
    }



    public void setFansBeanData(RoomFansCardBean roomFansCardBean) {
        // The bean must be non-null; an empty expiry day returns and leaves the time text
        // unchanged.
        if(TextUtils.isEmpty(roomFansCardBean.getExDay())){
            return;
        }
        String time = String.format(context.getString(R.string.fans_time),
                roomFansCardBean.getExDay());
        // The first occurrence of the day value in the formatted text is made bold. For a
        // formatted text "left 7 days" with day "7", start is 5 and the span covers 5 to 6.
        int start = time.indexOf(roomFansCardBean.getExDay());
        SpannableString spannableString = new SpannableString(time);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + roomFansCardBean.getExDay().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        fansTimeView.setText(spannableString);



    }

    public void setRoomFansCardBean(RoomFansCardBean roomFansCardBean) {
        // Stored first, so the click handlers, which read the bean at click time, see the current
        // flags.
        this.roomFansCardBean = roomFansCardBean;

        // Stick flag "2" disables the button and shows the stick number; "1" enables it and shows
        // the number still available; "0" disables it with fixed texts. Any other value leaves the
        // button and its description as they were.
        if("2".equals(roomFansCardBean.getStickFlag())){
            receiveButton.setEnabled(false);
            receiveButton.setText("\u5df2\u9886\u53d6");
            receiveDesView.setText(String.format(context.getString(R.string.fans_renew_receive_num),roomFansCardBean.getStickNum()));
        }else if("1".equals(roomFansCardBean.getStickFlag())){

            //领取总限额数-已领取=可领取数量
            receiveButton.setEnabled(true);
            receiveButton.setText("\u9886\u53d6");
            String canGetStickNum = roomFansCardBean.getCanGetStickNum();
            receiveDesView.setText(String.format(context.getString(R.string.fans_renew_receive_num),canGetStickNum));

        }else if("0".equals(roomFansCardBean.getStickFlag())){

            receiveButton.setEnabled(false);
            receiveDesView.setText("\u4e0d\u80fd\u9886\u53d6\u8367\u5149\u68d2");
            receiveButton.setText("\u4e0d\u53ef\u9886\u53d6");
        }


        // Text and background are reset on every call before the auto renewal check, so they
        // follow the current bean rather than an earlier one.
        renewButton.setText(R.string.renewal);
        if("0".equals(roomFansCardBean.getDisplay())){
            renewButton.setBackground(context.getResources().getDrawable(R.drawable.fans_card_renew_noable));
        }else{
            renewButton.setBackground(context.getResources().getDrawable(R.drawable.fans_card_button_selector));
        }
        String autoRenewal = roomFansCardBean.getAutoRenewal();

        // Auto renewal "2" shows the entry; "3" overrides the background and text set above and
        // hides the entry; any other value leaves the entry's visibility as it was.
        if("2".equals(autoRenewal)){
            autoRenewalView.setVisibility(View.VISIBLE);
        }else if("3".equals(autoRenewal)){
            renewButton.setBackground(context.getResources().getDrawable(R.drawable.fans_card_renew_noable));
            renewButton.setText(R.string.renewal_has_opened);
            autoRenewalView.setVisibility(View.GONE);
        }
        BitmapUtils.setFansCradView(fansNameView,roomFansCardBean.getContent(),roomFansCardBean.getRank(),
                roomFansCardBean.getFbbg());
        fansNameDesView.setText(roomFansCardBean.getLiverAlias());
        setFansBeanData(roomFansCardBean);


        // There are three experience layouts. With total rank "1", the bar is hidden and the
        // numbers are shown as text. With up limit "1", the bar gets zero for both remaining
        // values, which hides the threshold circle, and setUpLimit(1) also hides the fill.
        // Otherwise the bar gets all four values converted with CharacterUtils.convertToInt.
        if("1".equals(roomFansCardBean.getIsTotalRank())){
            progressView.setVisibility(GONE);
            safeExView.setText(roomFansCardBean.getExToSafe());
            upExView.setText(roomFansCardBean.getExToRank());  //距升级
            upExView.setVisibility(VISIBLE);
            updateDesView.setText("\u8ddd\u5347\u7ea7\u7ecf\u9a8c");
        }else if("1".equals(roomFansCardBean.getUpLimit())){
            progressView.setVisibility(VISIBLE);
            // Set before setDataEx, whose invalidate leads to a draw that reads upLimit.
            progressView.setUpLimit(1);
            progressView.setDataEx(CharacterUtils.convertToInt(roomFansCardBean.getNexUpEx())
            , CharacterUtils.convertToInt(roomFansCardBean.getNexSafeEx()), 0, 0);
            safeExView.setText("0"); //保级
            upExView.setVisibility(GONE);
            updateDesView.setText("\u4eca\u65e5\u5df2\u8fbe\u5347\u7ea7\u4e0a\u9650");
        }else{
            progressView.setVisibility(VISIBLE);
            progressView.setUpLimit(0);
            progressView.setDataEx(CharacterUtils.convertToInt( roomFansCardBean.getNexUpEx()), CharacterUtils.convertToInt(roomFansCardBean.getNexSafeEx())
                    , CharacterUtils.convertToInt(roomFansCardBean.getExToRank()), CharacterUtils.convertToInt(roomFansCardBean.getExToSafe()));

            safeExView.setText(roomFansCardBean.getExToSafe()); //保级
            upExView.setText(roomFansCardBean.getExToRank());  //距升级
            upExView.setVisibility(VISIBLE);
            updateDesView.setText("\u8ddd\u5347\u7ea7\u7ecf\u9a8c");
        }



        // A null group info leaves both group views in their previous state.
        RoomFansCardBean.FansGroupInfo fansGroupInfo = roomFansCardBean.getFansGroupInfo();
        if(fansGroupInfo!=null){
            //先全部隐藏，群id为0时显示开通提示
            openGroupTipsView.setVisibility(GONE);
            groupInfoLayout.setVisibility(GONE);
            // Group id "0" shows the open-group tip; any other id shows the group head, name and
            // last message.
            if (TextUtils.equals("0",fansGroupInfo.getId())) {
                openGroupTipsView.setVisibility(VISIBLE);
            } else{
                //否则就显示群信息
                groupInfoLayout.setVisibility(VISIBLE);
                groupHeadView.setImageURI(fansGroupInfo.getPic(),getContext());
                groupNameView.setText(fansGroupInfo.getAlias());
                groupLastMsgView.setText(fansGroupInfo.getLastMsg());
            }
        }
    }

    public void setUserOperateInterface(FansUserOperateInterface userOperateInterface) {
        this.userOperateInterface = userOperateInterface;

    }

    private void bindListeners() {
        receiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only when the stick flag is "1", the same case in which setRoomFansCardBean
                // enables the button.
                if(roomFansCardBean!=null){
                    if("1".equals(roomFansCardBean.getStickFlag())){//有领取资格

                        if(userOperateInterface!=null){
                            userOperateInterface.receiveFansGift();
                        }
                    }

                }
            }
        });
        renewButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(roomFansCardBean!=null){
                    // These two cases match the disabled-looking background set in
                    // setRoomFansCardBean, so the click is ignored.
                    if("0".equals(roomFansCardBean.getDisplay())||"3".equals(roomFansCardBean.getAutoRenewal())){//还不可以主动续费
                        return;
                    }

                    if(userOperateInterface!=null){
                        userOperateInterface.renewFansBrand();
                    }


                }
            }
        });

        // Forwards to openAutoRenewal when an interface is set; whether this entry is visible
        // depends on the auto renewal flag.
        autoRenewalView.setOnClickListener(v -> onAutoRenewalClick(v));

        findViewById(R.id.tv_enter_fans_group).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarded whatever the bean holds; only a missing interface turns the click into
                // a no-op.
                if(userOperateInterface!=null){
                    userOperateInterface.enterFansGroup();
                }
            }
        });

    }

    private void onAutoRenewalClick(View view){
        if(userOperateInterface!=null){
            userOperateInterface.openAutoRenewal();
        }
    }


}
