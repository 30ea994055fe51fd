/*
 * Lists gift-repository entries and lets the user claim free ones or buy paid ones. setDataChanged
 * keeps only entries whose type appears in types and refreshes the list. getView inflates or
 * reuses a row and hands it to bindGiftItem, which sets the name, count, image, description and
 * button action for each type. Claims go to gainEngine or the activity's gainMobileStarEngine,
 * while purchases pass through showBuyConfirmDialog and then buyEngine; both engines report
 * through the CallBack given to the constructor. The Context must be a GainRepertoryGiftActivity,
 * since the adapter casts it and uses its strings and engine.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RepertoryGiftListBean;
import cn.v6.garnetro.engine.BuyBankGiftEngine;
import cn.v6.garnetro.engine.GainRepertoryGiftEngine;
import cn.v6.garnetro.ui.phone.GainRepertoryGiftActivity;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

import java.util.ArrayList;
import java.util.List;

public class RepertoryGiftListAdapter extends BaseAdapter {

    static class RepertoryGiftViewHolder {
        V6ImageView giftImage;
        TextView giftName;
        TextView giftCount;
        TextView actionButton;
        TextView declareText;
    }

    /**
     * Shared across calls: it holds only the row most recently bound in getView, and each call
     * reassigns it before use.
     */
    private RepertoryGiftViewHolder holder;
    /**
     * The adapter owns this list; setDataChanged copies filtered entries into it, so later changes
     * to the caller's list do not show here.
     */
    private List<RepertoryGiftListBean> gifts = new ArrayList<RepertoryGiftListBean>();
    private GainRepertoryGiftActivity activity;
    private BuyBankGiftEngine buyEngine;
    /**
     * Passed to both engines, so claim and purchase results arrive through the same callback.
     */
    private GainRepertoryGiftEngine.CallBack callback;
    private GainRepertoryGiftEngine gainEngine;
    private ColorStateList titleColors;
    private String alreadyGainedText;
    //类型的枚举值
    private String[] types = {"lv", "god", "godho", "crystal", "cstz"}; //lv：现金礼品  god：艾修罗  godho:专属礼物  crystal:水晶礼品 cstz:创造守护

    public RepertoryGiftListAdapter(Context context, GainRepertoryGiftEngine.CallBack callback) {
        // Throws a ClassCastException unless the context is a GainRepertoryGiftActivity.
        activity = (GainRepertoryGiftActivity) context;
        this.callback = callback;
        gainEngine = new GainRepertoryGiftEngine(this.callback);
        buyEngine = new BuyBankGiftEngine(this.callback);
        // Kept so bindGiftItem can restore the normal text colors after a row was drawn in its
        // white, disabled style.
        titleColors = context.getResources().getColorStateList(
                R.color.rooms_third_login_logintext);
        context.getResources().getColor(R.color.button_disable);
        alreadyGainedText = "已经领取";
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A newly inflated row gets its holder tag only after binding, further down in this
            // method.
            convertView = View.inflate(activity, R.layout.list_item_get_gift, null);
            holder = new RepertoryGiftViewHolder();
            holder.giftImage = (V6ImageView) convertView
                    .findViewById(R.id.gift_item_draw);
            holder.giftName = (TextView) convertView
                    .findViewById(R.id.gift_item_name);
            holder.giftCount = (TextView) convertView
                    .findViewById(R.id.gift_item_num_price);
            holder.actionButton = (TextView) convertView
                    .findViewById(R.id.gift_item_get);
            holder.declareText = (TextView) convertView
                    .findViewById(R.id.giftDescription);
        } else {
            holder = (RepertoryGiftViewHolder) convertView.getTag();
        }
        final RepertoryGiftListBean bean = gifts.get(position);
        holder = bindGiftItem(bean, holder);
        // Setting the tag on every call also covers new rows, so the next reuse of this view finds
        // its holder.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * 填充新数据
     *
     * @param gifts
     */
    public void setDataChanged(List<RepertoryGiftListBean> gifts) {
        // A null list is ignored and the current items stay on screen; an empty list clears them.
        if (null == gifts)
            return;
        // Clearing first makes each call replace the list instead of appending to it.
        this.gifts.clear();
        for (RepertoryGiftListBean repertoryGiftBean : gifts) {
            // Each entry is kept at most once, because the break stops at the first matching type;
            // an entry with any other type, or a null type, is dropped. Example: entries typed
            // "lv", "xyz" and "god" keep the first and the third.
            for (String type : types) {
                if (type.equals(repertoryGiftBean.getType())) {
                    this.gifts.add(repertoryGiftBean);
                    break;
                }
            }
        }
        this.notifyDataSetChanged();

    }

    /**
     * Binds one entry into the holder and returns that same holder. Each type sets its own button
     * text, click action, count text, image and description string. A type that matches no branch
     * gets only the button reset.
     */
    private RepertoryGiftViewHolder bindGiftItem(final RepertoryGiftListBean bean, RepertoryGiftViewHolder holder) {
        // Restores the enabled look first, because a reused row may still carry the disabled style
        // set by the already-claimed branch.
        holder.actionButton.setEnabled(true);
        holder.actionButton.setBackgroundResource(R.drawable.rooms_third_login_login);
        holder.actionButton.setTextColor(titleColors);

        // Captured as final so the click listeners created below use this row's id.
        final String giftId = bean.getGiftid();
        String type = bean.getType();
        if ("lv".equals(type)) {// 现金礼品
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("免费领取");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Claims the gift for the logged-in user with the user id, the value from
                    // Provider.readEncpass, the fixed "r" argument and the gift id; the result
                    // comes back through the shared callback.
                    gainEngine.gainRepertoryGift(UserInfoUtils.getUserBean().getId(),
                            Provider.readEncpass(), "r", giftId);
                }
            });
            holder.giftName.setText(bean.getTitle());
            // Shows the count and a total value of count times unit price; for example, 3 items at
            // 100 each show as "3个  (价值300六币)".
            holder.giftCount.setText(bean.getNum() + "个  (价值" + bean.getNum() * bean.getPrice() + "六币)");

            // Without a gift definition the image is hidden but keeps its space; with one, the
            // image is shown and loaded from its mpic URL when that URL is present.
            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            if (giftBeanById == null) {
                holder.giftImage.setVisibility(View.INVISIBLE);
            } else {
                if (giftBeanById.getMpic() != null && !TextUtils.isEmpty(giftBeanById.getMpic().getImg())) {
                    holder.giftImage.setImageURI(giftBeanById.getMpic().getImg());
                }
                holder.giftImage.setVisibility(View.VISIBLE);
            }
            holder.declareText.setText(activity.getString(R.string.gain_gold_rose_declare));
        } else if ("eg".equals(type)) {// 手机流量币
            // State 1 offers a free claim through the activity's engine; every other state shows
            // the already-claimed label with the button disabled.
            if (1 == bean.getState()) {

                holder.actionButton.setEnabled(true);
                holder.actionButton.setText("免费领取");
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the activity's engine rather than one owned by the adapter, so that
                        // field must be set when the button is tapped.
                        activity.gainMobileStarEngine.sendGetMobileStarsRequest(UserInfoUtils.getUserBean().getId(),
                                Provider.readEncpass(), "r");
                    }
                });
            } else {// 已经领取
                holder.actionButton.setText(alreadyGainedText);
                // Removing the listener keeps a reused row from carrying a claim action left over
                // from another entry.
                holder.actionButton.setOnClickListener(null);
                holder.actionButton.setEnabled(false);
                // White text and the disabled background replace the defaults restored at the top
                // of this method; the next bind resets them.
                holder.actionButton.setTextColor(Color.WHITE);
                holder.actionButton.setBackgroundResource(R.drawable.rooms_third_get_gift_disable);
            }

            holder.giftName.setText(bean.getTitle());
            // Only the count is shown here, with no value.
            holder.giftCount.setText(bean.getNum() + "个 ");

            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            if (giftBeanById == null) {
                holder.giftImage.setVisibility(View.INVISIBLE);
            } else {
                if (giftBeanById.getMpic() != null && !TextUtils.isEmpty(giftBeanById.getMpic().getImg())) {
                    holder.giftImage.setImageURI(giftBeanById.getMpic().getImg());
                }
                holder.giftImage.setVisibility(View.VISIBLE);
            }
            holder.declareText.setText(activity.getString(R.string.gain_mobile_star_declare));
        } else if ("god".equals(type)) {// 阿修罗
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("购买");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The price becomes a string for the dialog, which formats it with thousands
                    // separators.
                    showBuyConfirmDialog(giftId, bean.getTitle(), bean.getPrice() + "");
                }
            });
            holder.giftName.setText(bean.getTitle());
            // A purchase is always of one item, so the count is fixed at 1 and the value equals
            // the unit price.
            holder.giftCount.setText("1" + "个  (价值" + bean.getPrice() + "六币)");

            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            if (giftBeanById == null) {
                holder.giftImage.setVisibility(View.INVISIBLE);
            } else {
                if (giftBeanById.getMpic() != null && !TextUtils.isEmpty(giftBeanById.getMpic().getImg())) {
                    holder.giftImage.setImageURI(giftBeanById.getMpic().getImg());
                }
                holder.giftImage.setVisibility(View.VISIBLE);
            }

            holder.declareText.setText(activity.getString(R.string.gain_axiuluo_declare));
        } else if ("godho".equals(type)) {// 专属礼品购买
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("购买");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty gift id cannot be bought, so a toast is shown instead of the
                    // dialog.
                    if (!TextUtils.isEmpty(giftId)) {
                        showBuyConfirmDialog(giftId, bean.getTitle(), bean.getPrice() + "");
                    } else {
                        ToastUtils.showToast(activity.getString(R.string.no_deity_exclusive));
                    }
                }
            });
            holder.giftName.setText(bean.getTitle());
            holder.giftCount.setText("1" + "个  (价值" + bean.getPrice() + "六币)");

            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            // The local image is set first and stays unless the gift definition supplies an image
            // URL.
            holder.giftImage.setVisibility(View.VISIBLE);
            holder.giftImage.setImageResource(R.drawable.deity_exclusive);
            if (giftBeanById != null) {
                if (giftBeanById.getMpic() != null && !TextUtils.isEmpty(giftBeanById.getMpic().getImg())) {
                    holder.giftImage.setImageURI(giftBeanById.getMpic().getImg());
                }
            }
            holder.declareText.setText(activity.getString(R.string.deity_exclusive));
        } else if ("crystal".equals(type)) {// 水晶
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("免费领取");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gainEngine.gainRepertoryGift(UserInfoUtils.getUserBean().getId(),
                            Provider.readEncpass(), "r", giftId);
                }
            });
            holder.giftName.setText(bean.getTitle());
            // Uses the same count-times-price value as the cash branch.
            holder.giftCount.setText(bean.getNum() + "个  (价值" + bean.getNum() * bean.getPrice() + "六币)");

            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            if (giftBeanById == null) {
                holder.giftImage.setVisibility(View.INVISIBLE);
            } else {
                if (giftBeanById.getMpic() != null && !TextUtils.isEmpty(giftBeanById.getMpic().getImg())) {
                    holder.giftImage.setImageURI(giftBeanById.getMpic().getImg());
                }
                holder.giftImage.setVisibility(View.VISIBLE);
            }
            holder.declareText.setText(activity.getString(R.string.crystals_card_des));
        } else if ("cstz".equals(type)) {// 创造守护-购买
            holder.actionButton.setEnabled(true);
            holder.actionButton.setText("购买");
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(giftId)) {
                        // Same rule as the exclusive gift: an empty id shows a toast instead of
                        // the dialog.
                        showBuyConfirmDialog(giftId, bean.getTitle(), bean.getPrice() + "");
                    } else {
                        ToastUtils.showToast(activity.getString(R.string.no_deity_exclusive));
                    }
                }
            });
            holder.giftName.setText(bean.getTitle());
            holder.giftCount.setText("1" + "个  (价值" + bean.getPrice() + "六币)");

            Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            holder.giftImage.setVisibility(View.VISIBLE);
            // As in the exclusive branch, a local image shows until a remote one is available.
            holder.giftImage.setImageResource(R.drawable.gain_createion);
            if (giftBeanById != null) {
                if (giftBeanById.getMpic() != null && !TextUtils.isEmpty(giftBeanById.getMpic().getImg())) {
                    holder.giftImage.setImageURI(giftBeanById.getMpic().getImg());
                }
            }
            holder.declareText.setText(activity.getString(R.string.cstz_des));
        }
        return holder;
    }

    // 显示购买确认对话框
    private void showBuyConfirmDialog(final String giftId, String name,
                                      String price) {
        // Only the positive button acts; cancelling closes the dialog and sends no request.
        new DialogUtils(activity).createConfirmDialog(10,
                activity.getResources().getString(R.string.tip_show_tip_title),
                String.format(activity.getResources().getString(R.string.is_buy_gift_tip), name, CharacterUtils.formatStringWithComma(price)),
                activity.getResources().getString(R.string.cancel),
                activity.getResources().getString(R.string.buy_now), new DialogUtils.DialogListener() {

                    @Override
                    public void negative(int i) {

                    }

                    @Override
                    public void positive(int i) {

                        // Buys one unit of the gift; the outcome reaches the caller through the
                        // callback shared with the engines.
                        buyEngine.buyBankGift(UserInfoUtils.getUserBean().getId(),
                                Provider.readEncpass(), giftId, "1");
                    }
                }).show();
    }
}
