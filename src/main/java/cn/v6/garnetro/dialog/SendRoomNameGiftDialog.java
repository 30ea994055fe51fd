/*
 * A bottom dialog for sending gifts toward the room-name slot. It shows the current holder's
 * avatar, name and border, a tip line and price line, a receiver picker filled from the mic user
 * list, and a count field. The constructor does all setup: it fills the views from
 * RoomNameInfoBean and SharedPreferences values, prefills the count, and wires the picker and
 * confirm button. Confirm checks the receiver and count, passes them to the listener set through
 * setClickListener, and dismisses.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.RoomNameSelectUserPop;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.RoomNameInfoBean;

import java.util.List;

public class SendRoomNameGiftDialog extends Dialog{

    private V6ImageView userIconView;
    private V6ImageView userBorderView;
    private TextView userNameView;
    private TextView tipsView;
    private RelativeLayout userSelectLayout;
    private EditText numEdit;
    private ImageView confirmButton;
    private TextView selectedUserView;
    private ClickListener listener;
    private ImageView downArrowView;
    private String selectedUid;
    private ImageView lightView;
    private TextView priceView;

    /**
     * Receives the chosen receiver uid and the count as a decimal string.
     */
    public interface ClickListener {

        void onCliclItem(String uid,String count);
    }

    /**
     * serveSize and index feed the default count and tip text. users supplies the picker entries
     * and must be non-null, because its size is read on click. isZuanshi picks which price line is
     * shown.
     */
    public SendRoomNameGiftDialog(@NonNull Context context,RoomNameInfoBean roomNameInfoBean,
                                  int serveSize,int index,List<RadioMICListBean.RadioMICContentBean> users,boolean isZuanshi) {
        super(context, R.style.roomNameInputDialog);

        setContentView(R.layout.dialog_send_roomname_gift);
        setCanceledOnTouchOutside(true);
        userIconView = (V6ImageView) findViewById(R.id.iv_user_icon);
        userBorderView = (V6ImageView) findViewById(R.id.iv_user_border);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        userSelectLayout = (RelativeLayout) findViewById(R.id.user_select);
        numEdit = (EditText) findViewById(R.id.edit_num);
        confirmButton = (ImageView) findViewById(R.id.iv_btn);
        selectedUserView = (TextView) findViewById(R.id.tv_select_user_name);
        downArrowView = (ImageView) findViewById(R.id.iv_down_tips);
        lightView = (ImageView) findViewById(R.id.iv_light);
        priceView = (TextView) findViewById(R.id.tv_price_tips);

        // Only the currency unit differs between the two price lines.
        if(isZuanshi){
            priceView.setText("1沙发=100六钻");
        }else {
            priceView.setText("1沙发=100六币");
        }

        // Both values are read with an empty-string default and cast to String; nameText is
        // inserted into the tip text.
        String nameText = (String) SharedPreferencesUtils.get("name_name","");
        String boardImg = (String) SharedPreferencesUtils.get("name_border_tips","");
        //用户头像
        if(TextUtils.isEmpty(roomNameInfoBean.getPicuser())){
            userIconView.setImageURI((String) SharedPreferencesUtils.get("name_icon",""));
        }else {
            userIconView.setImageURI(roomNameInfoBean.getPicuser());
        }
        //用户昵称
        if(TextUtils.isEmpty(roomNameInfoBean.getAlias())){
            userNameView.setText("虚位以待");
        }else {
            userNameView.setText(roomNameInfoBean.getAlias());
        }
        //用户边框
        userBorderView.setImageURI(boardImg);

        lightView.setVisibility(View.VISIBLE);
        // The uid is turned into text; an empty value or "0" means no one holds the slot.
        String currentUid = String.valueOf(roomNameInfoBean.getUid());
        int defaultCount;
        // There are three cases. Unheld: count 1 with tips1. Held by the logged-in user: count 1,
        // with tips3 showing serveSize and the name. Held by someone else: count is serveSize -
        // index + 1, so serveSize 10 and index 4 gives 7.
        if(TextUtils.isEmpty(currentUid) || "0".equals(currentUid)){
            defaultCount = 1;
            tipsView.setText(R.string.dialog_guanming_tips1);
        }else {
            if (currentUid.equals(UserInfoUtils.getLoginUID())){
                defaultCount = 1;
                tipsView.setText(Html.fromHtml(getContext().getResources().getString(R.string.dialog_guanming_tips3, String.valueOf(serveSize), nameText)));
            }else {
                defaultCount = serveSize - index + 1;
                tipsView.setText(Html.fromHtml(getContext().getResources().getString(R.string.dialog_guanming_tips2, String.valueOf(index), nameText, String.valueOf(defaultCount))));
            }
        }
        String text = String.valueOf(defaultCount);
        numEdit.setText(text);
        // Puts the cursor after the prefilled number.
        numEdit.setSelection(text.length());

        userSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user list only shows a toast; no popup opens.
                if(users.size() > 0){
                    RoomNameSelectUserPop roomNameSelectUserPop = new RoomNameSelectUserPop(context, users);
                    roomNameSelectUserPop.setClickListener(new RoomNameSelectUserPop.ClickListener() {
                        @Override
                        public void onCliclItem(String uid, String alias) {
                            selectedUserView.setTextColor(context.getResources().getColor(R.color.c_333333));
                            selectedUserView.setText(alias);
                            // selectedUid is set only here, so confirm is refused until a user is
                            // picked.
                            selectedUid = uid;
                        }
                    });
                    roomNameSelectUserPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            downArrowView.setImageResource(R.drawable.icon_dialog_guanming_down);
                        }
                    });
                    // The popup opens above the field, 87dp from its left edge. It is raised by
                    // the field height plus 30dp per row plus 10dp, with rows capped at 5. For
                    // example, 3 users gives -(height + 90dp + 10dp).
                    if(users.size()>=5){
                        roomNameSelectUserPop.showAsDropDown(userSelectLayout, DensityUtil.dip2px(87), -userSelectLayout.getHeight()-DensityUtil.dip2px(30)*5-DensityUtil.dip2px(10));
                    }else {
                        roomNameSelectUserPop.showAsDropDown(userSelectLayout, DensityUtil.dip2px(87), -userSelectLayout.getHeight()-DensityUtil.dip2px(30)*users.size()-DensityUtil.dip2px(10));
                    }

                    // The arrow points up while the popup is open; the dismiss listener turns it
                    // back down.
                    downArrowView.setImageResource(R.drawable.icon_dialog_guanming_up);
                }else {
                    ToastUtils.showToast("暂无可选对象");
                }

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(selectedUid)){
                    ToastUtils.showToast("请选择收礼人~");
                    return;
                }
                String countText = numEdit.getText().toString().trim();

                if(TextUtils.isEmpty(countText)){
                    ToastUtils.showToast("请输入数量");
                    return;
                }
                // parseCount yields 0 for text that is not an integer, so "abc" and "0" both reach
                // the zero toast.
                int count = parseCount(countText);

                if(count == 0){
                    ToastUtils.showToast("数量不能为0");
                    return;
                }
                // The dialog closes even when no listener is set.
                if(listener != null){
                    listener.onCliclItem(selectedUid,String.valueOf(count));
                }
                dismiss();
            }
        });
    }

    public void setClickListener(ClickListener listener){
        this.listener = listener;
    }

    /**
     * Gravity and size are applied after super.show(): bottom-aligned, full screen width, height
     * wrapping the content.
     */
    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtil.getScreenWidth();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }



    /**
     * Any parse exception, including a value beyond the int range such as "99999999999", returns
     * 0.
     */
    private int parseCount(String countText){
        try {
            int count = Integer.valueOf(countText);
            return count;
        } catch (Exception e) {
            return 0;
        }
    }
}
