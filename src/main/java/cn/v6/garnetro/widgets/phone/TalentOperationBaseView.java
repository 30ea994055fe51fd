/*
 * Provides a base panel for entering a talent's name, note and price, and sends it over the room
 * chat socket as an add, update or delete. Subclasses pick the mode through getOperationType and
 * the header text through getTitleString. Both are read once, in initViews, to choose which button
 * row shows and where the price row sits. The price picked in a popup, passed to setPrice or taken
 * from setTalent is kept in one field that the confirm handlers check. Each handler ends by
 * calling the back listener.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.bean.TalentPriceBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.popupwindow.TalentPriceListPopupWindow;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.util.List;

public abstract class TalentOperationBaseView extends RelativeLayout {

    protected Context mContext;

    private TalentPriceListPopupWindow priceWindow;
    private OnBackListener backListener;
    private RoomActivityBusinessable businessable;

    protected ImageView ivBack;
    protected TextView tvTitle, tvPrice, tvPriceTitle, tvPriceIntro;
    protected EditText etName, etNote;
    /**
     * Selected price as text. setPrice, setTalent and the popup's item click all write it. It is
     * matched against popup items to mark the checked one, and an empty value blocks both confirm
     * actions.
     */
    private String price;
    protected RelativeLayout rlPrice, rlAddArea;
    protected LinearLayout llEditArea;
    protected TextView ivAddCancel, tvAddConfirm, ivEditCancel, tvEditDelete, tvEditConfirm;
    protected SubLiveListBean mTalent;
    protected boolean mIsInLiveRoom;// 是否是在直播间里

    /**
     * The layout is inflated before initViews because initViews looks up its children. initViews
     * calls the abstract methods during this super constructor, before subclass field initializers
     * run, so subclass implementations should not depend on their own fields.
     */
    public TalentOperationBaseView(Activity mContext, RoomActivityBusinessable businessable, boolean isInLiveRoom, OnBackListener backListener) {
        super(mContext, null, 0);
        this.mContext = mContext;
        this.businessable = businessable;
        this.mIsInLiveRoom = isInLiveRoom;
        this.backListener = backListener;
        LayoutInflater.from(mContext).inflate(R.layout.view_talent_operation, this, true);
        initViews();
    }


    public void setPrice(String price) {
        this.price = price;
        // An empty or null price clears the label instead of formatting the price template with
        // nothing.
        tvPrice.setText(TextUtils.isEmpty(price) ? "" : mContext.getString(R.string.talent_price_1, this.price));
    }

    /**
     * priceWindow is created at the end of initViews, so it exists once the constructor has
     * returned.
     */
    public void setPriceList(List<TalentPriceBean> list) {
        priceWindow.notifyDataSetChanged(list);
    }

    /**
     * A null talent clears both text fields. The stored price changes only when the talent has a
     * non-empty coin6 value; otherwise the previous price and label stay.
     */
    public void setTalent(SubLiveListBean mTalent) {
        this.mTalent = mTalent;
        etName.setText(mTalent == null ? "" : mTalent.getMscName());
        etNote.setText(this.mTalent == null ? "" : this.mTalent.getMscFirst());
        if(mTalent != null && !TextUtils.isEmpty(mTalent.getCoin6())){
            this.price = this.mTalent.getCoin6();
            tvPrice.setText(mContext.getString(R.string.talent_price_1, mTalent.getCoin6()));
        }
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etName = (EditText) findViewById(R.id.et_name);
        etNote = (EditText) findViewById(R.id.et_note);
        rlPrice = (RelativeLayout) findViewById(R.id.rl_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        tvPriceIntro = (TextView) findViewById(R.id.tv_price_intro);
        rlAddArea = (RelativeLayout) findViewById(R.id.rl_add_area);
        ivAddCancel = (TextView) findViewById(R.id.iv_add_cancel);
        tvAddConfirm = (TextView) findViewById(R.id.tv_add_confirm);
        llEditArea = (LinearLayout) findViewById(R.id.ll_edit_area);
        ivEditCancel = (TextView) findViewById(R.id.iv_edit_cancel);
        tvEditDelete = (TextView) findViewById(R.id.tv_edit_delete);
        tvEditConfirm = (TextView) findViewById(R.id.tv_edit_confirm);

        // Mode 3 shows the add buttons and mode 2 the edit buttons; any other value hides both
        // rows.
        rlAddArea.setVisibility(getOperationType() == 3 ? VISIBLE : GONE);
        llEditArea.setVisibility(getOperationType() == 2 ? VISIBLE : GONE);

        LayoutParams rlPriceParams = (LayoutParams) rlPrice.getLayoutParams();
        // The price row normally sits below the note row. In mode 3 outside the live room, the
        // note row is hidden and the price row moves up under the name row.
        if(getOperationType() != 3 || mIsInLiveRoom){
            rlPriceParams.addRule(RelativeLayout.BELOW, R.id.ll_note);
        }else{
            findViewById(R.id.ll_note).setVisibility(GONE);
            rlPriceParams.addRule(RelativeLayout.BELOW, R.id.ll_name);
        }
        rlPrice.setLayoutParams(rlPriceParams);

        tvTitle.setText(getTitleString());

        rlPrice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no prices yet, the popup is not opened and the user is told to wait.
                if(priceWindow == null || priceWindow.getPriceList().isEmpty()){
                    ToastUtils.showToast("没有收到价格列表,请等待或退出");
                    return;
                }
                // String.valueOf turns each numeric price into text so it can be compared with the
                // stored price. For example, price "100" checks only the item whose getPrice is
                // 100.
                for(TalentPriceBean item : priceWindow.getPriceList()){
                    item.setChecked(String.valueOf(item.getPrice()).equals(price));
                }
                priceWindow.notifyDataSetChanged();
                int[] location = new int[2];
                rlPrice.getLocationOnScreen(location);
                // The popup is placed from the row's on-screen corner: its left edge sits 150 dp
                // in from the row's right edge, and its top sits 200 dp above the row's top.
                int x = location[0] + rlPrice.getMeasuredWidth() - DensityUtil.dip2px(150);
                int y = location[1] - DensityUtil.dip2px(200);
                priceWindow.showAtLocation(rlPrice, Gravity.NO_GRAVITY, x, y);
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TalentOperationBaseView.this.backListener != null) {
                    backListener.onBack();
                }
            }
        });
        ivAddCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TalentOperationBaseView.this.backListener != null) {
                    backListener.onBack();
                }
            }
        });
        ivEditCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TalentOperationBaseView.this.backListener != null) {
                    backListener.onBack();
                }
            }
        });
        tvAddConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks the name first, then the price. Both fields are cleared before
                // sending, so a reopened panel starts empty.
                String name = etName.getText().toString().trim();
                String note = etNote.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("才艺名不能为空，请输入");
                    return;
                }
                if(TextUtils.isEmpty(price)){
                    ToastUtils.showToast("请选择价格");
                    return;
                }
                etName.setText("");
                etNote.setText("");
                // Without a businessable or a socket, nothing is sent, but the back listener still
                // fires.
                if (businessable != null && businessable.getChatSocket() != null) {
                    // In the live room the entry is added directly. Otherwise setSong is used with
                    // the user's uid and fixed empty and "0" extra arguments.
                    if (mIsInLiveRoom) {
                        businessable.getChatSocket().sendAddLiveSong(name, note, price);
                    } else {
                        businessable.getChatSocket().setSong(name, note, "", businessable.getUid(), "", price, "0");
                    }
                }

                if (TalentOperationBaseView.this.backListener != null) {
                    backListener.onBack();
                }
            }
        });

        tvEditConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation and clearing as the add confirm button.
                String name = etName.getText().toString().trim();
                String note = etNote.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("才艺名不能为空，请输入");
                    return;
                }
                if(TextUtils.isEmpty(price)){
                    ToastUtils.showToast("请选择价格");
                    return;
                }
                etName.setText("");
                etNote.setText("");
                if (businessable != null && businessable.getChatSocket() != null) {
                    // The update is keyed by the current talent's mid, or an empty id when no
                    // talent was set.
                    businessable.getChatSocket().sendUpdateLiveSong(mTalent == null ? "" : mTalent.getMid(), name, note, price);
                }

                if (TalentOperationBaseView.this.backListener != null) {
                    backListener.onBack();
                }
            }
        });

        tvEditDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (businessable != null && businessable.getChatSocket() != null) {
                    businessable.getChatSocket().sendDeleteLiveSong(mTalent.getMid());
                }

                if (TalentOperationBaseView.this.backListener != null) {
                    backListener.onBack();
                }
            }
        });

        // Picking an item stores its price as text and refreshes the label with the same template
        // as setPrice.
        priceWindow = new TalentPriceListPopupWindow(mContext, new TalentPriceListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(TalentPriceBean bean) {
                price = String.valueOf(bean.getPrice());
                tvPrice.setText(mContext.getString(R.string.talent_price_1, price));
            }
        });
    }

    protected abstract String getTitleString();

    protected abstract int getOperationType();

    /**
     * Called after any cancel, back, confirm or delete action so the host can close or swap this
     * panel.
     */
    public interface OnBackListener {
        void onBack();
    }
}
