/*
 * Binds GoodNumberInfoBean rows, each showing the entry's rid, its expiry text and a status.
 * Status is derived from type and is_use, with type 2 checked first, so a type-2 entry shows as
 * lent out whatever is_use says. The more icon passes the entry to the listener set with
 * setListener unless is_use is "1".
 */
package cn.v6.garnetro.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.GoodNumberInfoBean;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.TimeUtils;

public class GoodNumberAdapter extends SimpleBaseAdapter<GoodNumberInfoBean> {

    private onMoreClickListener moreClickListener;

    public GoodNumberAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewHolder mHolder) {
        final GoodNumberInfoBean infoBean = getItem(position);
        // A null holder or item leaves convertView unbound.
        if (mHolder != null && infoBean != null) {
            TextView idtxt = (TextView) mHolder.getView(R.id.tx_good_number_id);
            TextView valide = (TextView) mHolder.getView(R.id.tx_good_number_valide);
            TextView status = (TextView) mHolder.getView(R.id.tx_good_number_status);
            ImageView iconMore = (ImageView) mHolder.getView(R.id.iv_good_number_more);
            idtxt.setText(infoBean.getRid());
            valide.setText(formatExpireTime(infoBean.getExpire()));
            // The branch order matters: type 2 wins over is_use. The last branch does not reset
            // the text colour, which has no visible effect because the text is blank.
            if (2 == infoBean.getType()) {
                status.setText("已借出");
                status.setTextColor(getmContext().getResources().getColor(R.color.black_6));
                iconMore.setImageResource(R.drawable.icon_good_number_more);
            } else if ("1".equals(infoBean.getIs_use())) {
                status.setText("使用中");
                status.setTextColor(getmContext().getResources().getColor(R.color.color_ff4c3f));
                iconMore.setImageResource(R.drawable.icon_good_number_ok);
            } else {
                status.setText("");
                iconMore.setImageResource(R.drawable.icon_good_number_more);
            }
            iconMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only is_use is checked here, so a type-2 entry whose is_use is not "1" still
                    // reaches the listener.
                    if (!"1".equals(infoBean.getIs_use())) {
                        if (moreClickListener != null) {
                            moreClickListener.onClick(infoBean);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    protected int getItemViewLayoutRes() {
        return R.layout.item_list_good_number;
    }

    public interface onMoreClickListener {
        void onClick(GoodNumberInfoBean goodNumber);
    }

    public void setListener(onMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    /**
     * "0" means no expiry and shows 永久. Other values are read as seconds and scaled to
     * milliseconds, so "60" becomes 60000. A null or non-numeric value makes parseLong throw; the
     * exception is caught and the empty string is returned.
     */
    private String formatExpireTime(String exp) {
        String expire = "";
        if ("0".equals(exp)) {
            expire = "永久";
        } else {
            try {
                long time = Long.parseLong(exp) * 1000;
                return TimeUtils.getDateDetailForFigure3(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return expire;
    }
}
