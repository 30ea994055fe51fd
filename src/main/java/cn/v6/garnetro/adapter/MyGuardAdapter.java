/*
 * Fills rows for two kinds of items, GuardBean and ManageBean, with an avatar, a name, a wealth
 * level icon, a guard or admin level icon, a live marker, an expiry date and a subscription
 * switch. Toggling the switch repaints its thumb and asks the notification presenter to change the
 * subscription for that item's uid. Level icons are found by building drawable names at runtime
 * and resolving them through the package resources; a name with no matching drawable resolves to 0
 * and hides the icon. Row taps are routed to one of two listener callbacks by item type.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.GuardBean;
import cn.v6.garnetro.bean.ManageBean;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.widget.switchbutton.Configuration;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.common.base.image.V6ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyGuardAdapter extends SimpleBaseAdapter {
    private Context context;
    private OnItemClickListener listener;

    public MyGuardAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getItemViewLayoutRes() {
        return R.layout.item_my_guard;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewHolder viewHolder) {
        V6ImageView ivHead = (V6ImageView) viewHolder.getView(R.id.iv_pic);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
        ImageView ivWealth = (ImageView) viewHolder.getView(R.id.iv_wealth);
        ImageView ivGuard = (ImageView) viewHolder.getView(R.id.iv_guard);
        View llLive = viewHolder.getView(R.id.ll_live);
        final SwitchButton switchButton = (SwitchButton) viewHolder.getView(R.id.switch_toggle);
        TextView tvDate = (TextView) viewHolder.getView(R.id.tv_date);
        View llBottom = viewHolder.getView(R.id.ll_bottom);
        // Items arrive as Object; any type other than the two handled leaves both level ids at 0
        // and the live marker hidden.
        final Object object = getItem(position);
        int starLevelId = 0;
        int guardLevelId = 0;
        boolean isShowLiving = false;
        if (object instanceof GuardBean) {
            final GuardBean guard = (GuardBean) object;
            // Detaching the listener first stops setChecked from firing a handler left over from
            // the item this recycled view showed before, which would send a request for that
            // item's uid.
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setChecked(guard.getIs_subscribe() == 1);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateSwitchThumb(switchButton, isChecked);
                    notifySubscription(switchButton, isChecked, guard.getUid());
                }
            });
            ivHead.setImageURI(Uri.parse(guard.getPicuser()));
            tvName.setText(guard.getUsername());
            starLevelId = StarLevelImageUtils.getStarLevelImageResource(guard.getWealthrank());
            String keeplevel = guard.getProp();
            // The prop string is tested for three codes in this order, and the first match picks
            // the silver, gold or diamond drawable family suffixed with the grade; for example,
            // silver with grade 2 gives "rooms_third_guard_silver_2". With no match the id stays
            // at 0.
            if (keeplevel.contains("7569")) {
                guardLevelId = context.getResources().getIdentifier("rooms_third_guard_silver_" + guard.getGrade(), "drawable", context.getPackageName());
            } else if (keeplevel.contains("7570")) {
                guardLevelId = context.getResources().getIdentifier("rooms_third_guard_gold_" + guard.getGrade(), "drawable", context.getPackageName());
            } else if (keeplevel.contains("8667")) {
                guardLevelId = context.getResources().getIdentifier("rooms_third_guard_diamond_" + guard.getGrade(), "drawable", context.getPackageName());
            }
            // The switch already holds this item's state, so this setChecked does not fire the
            // listener.
            switchButton.setChecked(guard.getIs_subscribe() == 1);
            updateSwitchThumb(switchButton, guard.getIs_subscribe() == 1);
            tvDate.setText(formatExpireDate(guard.getEtm()));
            isShowLiving = guard.getIs_live() == 1;
        } else if (object instanceof ManageBean) {
            final ManageBean manageBean = (ManageBean) object;
            // A one-element array lets the listener update the last known state. It starts from
            // the bean's value on each bind and never writes back to the bean.
            final int[] subscribed = {manageBean.getIs_subscribe()};
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateSwitchThumb(switchButton, isChecked);
                    // The request is skipped when the new state equals the last known subscription.
                    // This happens when setChecked at bind time fires the listener.
                    if ((isChecked && subscribed[0] == 1) || (!isChecked && subscribed[0] == 0)) {
                        return;
                    }
                    notifySubscription(switchButton, isChecked, manageBean.getUid());
                    subscribed[0] = isChecked ? 1 : 0;
                }
            });
            ivHead.setImageURI(Uri.parse(manageBean.getPicuser()));
            tvName.setText(manageBean.getUsername());
            starLevelId = StarLevelImageUtils.getStarLevelImageResource(manageBean.getWealthrank());
            // Runs after the new listener is attached, so if the switch changes here the listener
            // sees the bean's own value and skips the request.
            switchButton.setChecked(manageBean.getIs_subscribe() == 1);
            updateSwitchThumb(switchButton, manageBean.getIs_subscribe() == 1);
            tvDate.setText(formatExpireDate(manageBean.getExpire()));
            // Only privilege "2" or "5" shows the bottom row with a level icon; every other value,
            // null included, hides it.
            if (!"2".equals(manageBean.getPriv()) && !"5".equals(manageBean.getPriv())) {
                llBottom.setVisibility(View.GONE);
            } else {
                // Here priv can only be "2" or "5", so the parse cannot fail. For example, "5"
                // with admgrade 3 resolves "general_management_level_3", while "2" uses the
                // "management_level_" prefix.
                int priv = Integer.parseInt(manageBean.getPriv());
                String manageLevelIconName = priv == 5 ? "general_management_level_" : "management_level_";
                guardLevelId = context.getResources().getIdentifier(manageLevelIconName + manageBean.getAdmgrade(), "drawable", context.getPackageName());
                llBottom.setVisibility(View.VISIBLE);
            }
            isShowLiving = manageBean.getIs_live() == 1;
        }
        ivWealth.setImageResource(starLevelId);
        // getIdentifier returns 0 when no drawable has the built name, so an unmatched name hides
        // the icon.
        if (guardLevelId == 0) {
            ivGuard.setVisibility(View.GONE);
        } else {
            ivGuard.setImageResource(guardLevelId);
            ivGuard.setVisibility(View.VISIBLE);
        }
        llLive.setVisibility(isShowLiving ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                if (object instanceof GuardBean) {
                    listener.onGuardItemClick((GuardBean) object);
                } else if (object instanceof ManageBean) {
                    listener.onManageItemClick((ManageBean) object);
                }
            }
        });
        return convertView;
    }

    /**
     * Reads the switch's configuration, swaps in the thumb drawable for the given state and sets
     * the configuration back on the switch.
     */
    private void updateSwitchThumb(SwitchButton switchButton, boolean isChecked) {
        Configuration configuration = switchButton.getConfiguration();
        configuration.setThumbDrawable(isChecked ? context.getResources().getDrawable(R.drawable.ios_thumb_notice1) : context.getResources().getDrawable(R.drawable.ios_thumb_notice0));
        switchButton.setConfiguration(configuration);
    }

    /**
     * Takes a time in seconds as a decimal string and returns it formatted as a year-month-day
     * expiry label. Empty or "0" input returns an empty string, as does input that does not parse
     * as a long.
     */
    private String formatExpireDate(String expire) {
        String data = "";
        if (TextUtils.isEmpty(expire) || "0".equals(expire)) {
            return data;
        }
        try {
            Date d = new Date();
            // Appending three zeros turns seconds into milliseconds without arithmetic; for
            // example, "1700" becomes 1700000 ms.
            d.setTime(Long.parseLong(expire + "000"));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日到期");
            data = formatter.format(d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Logs the request, then hands the new state and the uid to the shared presenter instance.
     */
    private void notifySubscription(SwitchButton switchButton, boolean isChecked, String uid) {
        LogUtils.e("MyGuardAdapter", "anchorUid-->" + uid + ",shouldSubscribe-->" + isChecked);
        LaunchNotificationPresenter.getInstance().changeNotificationStatus(isChecked, uid);
    }

    public interface OnItemClickListener {
        void onGuardItemClick(GuardBean bean);

        void onManageItemClick(ManageBean bean);
    }
}
