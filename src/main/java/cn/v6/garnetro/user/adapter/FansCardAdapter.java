/*
 * Binds fans cards into rows that show the card badge, name, expiry date, a status icon, a live
 * flag and a selected or unselected tick. Delete and tick taps are passed to the callback set
 * through setItemClickClickCallBack, together with the item, its position and one of the DELETE,
 * CLICK or CHECKED codes; row taps are passed the same way when the context is not a
 * FansCardActivity. When the context is a FansCardActivity, a row tap instead opens a room built
 * from the card's uid, rid and template type if the card is live, or the personal page for its uid
 * otherwise. Every handler ignores taps that FastDoubleClickUtil reports as a fast double click.
 */
package cn.v6.garnetro.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.FansCardActivity;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.listener.ItemClickCallback;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import java.util.List;

public class FansCardAdapter extends SimpleBaseAdapter<FansCard> {

    private Context context;
    private ItemClickCallback<FansCard> clickCallback;
    /**
     * Action codes sent as the third argument of onItemClick, so a single callback can tell which
     * control was tapped.
     */
    public static final int DELETE = 0;
    public static final int CLICK = 1;
    public static final int CHECKED = 2;

    public FansCardAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public FansCardAdapter(Context context, List<FansCard> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewHolder holder) {
        final FansCard fansCard = getItem(position);
        // With a null item or holder, the row is returned without being bound.
        if (fansCard == null || holder == null)
            return convertView;
        // Final copy of the position, captured by the click handlers below.
        final int pos = position;
        final View layout = holder.getView(R.id.layout);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        ImageView status = (ImageView) holder.getView(R.id.iv_status);
        ImageView iv_living = (ImageView) holder.getView(R.id.living_flag);
        View tvDelete = holder.getView(R.id.tv_delete);
        DraweeTextView fansCardView = (DraweeTextView) holder.getView(R.id.fans_card);
        ImageView iv_choose = (ImageView) holder.getView(R.id.iv_checked_fans_card);
        View div_line1 = holder.getView(R.id.div_line1);
        // The top divider is shown only above the first row.
        if (position == 0) {
            div_line1.setVisibility(View.VISIBLE);
        } else {
            div_line1.setVisibility(View.GONE);
        }
        BitmapUtils.setFansCradView(fansCardView, fansCard.getContent(), fansCard.getRank(), fansCard.getFbbg());
        tvName.setText(fansCard.getAlias());
        tvDate.setText("有效期至:" + fansCard.getEnd());
        // The status icon is shown only when the status is the string "0"; any other value,
        // including null, hides it.
        if ("0".equals(fansCard.getStatus())) {
            status.setVisibility(View.VISIBLE);
        } else {
            status.setVisibility(View.GONE);
        }
        // Only a live flag of exactly "1" marks the card as live. This result decides both the
        // icon shown and where a row tap leads.
        final boolean equals = "1".equals(fansCard.getIsLive());
        if (equals) {
            iv_living.setVisibility(View.VISIBLE);
        } else {
            iv_living.setVisibility(View.GONE);
        }

        // The tick image follows the item's checked flag, so changing the selection means updating
        // the FansCard and binding the row again.
        if (fansCard.isChecked()) {
            iv_choose.setImageResource(R.drawable.live_music_selected);
        } else {
            iv_choose.setImageResource(R.drawable.live_music_unselected);
        }


        //删除
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickCallback != null) {
                    clickCallback.onItemClick(fansCard, pos, DELETE);
                }
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Only a FansCardActivity context navigates directly, and opening a room casts
                // that context to an Activity; any other context gets a CLICK callback instead.
                if (context instanceof FansCardActivity) {
                    if (equals) {
                        //在直播状态，跳转到直播间
                        SimpleRoomBean simpleRoomBean = IntentUtils.generateSimpleRoomBean(fansCard.getUid(), fansCard.getRid(), fansCard.getTplType());
                        IntentUtils.gotoRoomForOutsideRoom((Activity) context, simpleRoomBean);
                    } else {
                        IntentUtils.gotoPersonalActivity(context, -1, fansCard.getUid(), null, false, "pro_fans_card");
                    }
                } else {
                    if (clickCallback != null) {
                        clickCallback.onItemClick(fansCard, pos, CLICK);
                    }
                }

            }
        });

        //这个事件是checked item 的面片
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickCallback != null) {
                    clickCallback.onItemClick(fansCard, pos, CHECKED);
                }
            }
        });
        return convertView;
    }

    @Override
    protected int getItemViewLayoutRes() {
        return R.layout.item_fans_card;
    }

    /**
     * With no callback set, delete and tick taps do nothing, and so do row taps outside a
     * FansCardActivity.
     */
    public void setItemClickClickCallBack(ItemClickCallback<FansCard> clickCallBack) {
        this.clickCallback = clickCallBack;
    }
}
