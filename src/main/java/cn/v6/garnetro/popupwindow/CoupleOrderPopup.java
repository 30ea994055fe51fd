/*
 * Shows a popup near the top of the screen with up to two couple orders, each with an accept
 * button, under a title that carries the total order count. The constructor inflates the layout,
 * sizes the window and wires the cancel and more buttons. show(bean, anchor) then fills the title
 * and the adapter from the same bean and opens the window. Accepting a row passes that row's order
 * to CoupleOrderManager with true. Cancel closes the popup, and more opens CoupleOrderActivity
 * without closing it.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.bean.CoupleOrderBean;
import cn.v6.garnetro.manager.CoupleOrderManager;
import cn.v6.garnetro.ui.phone.CoupleOrderActivity;
import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.util.List;

public class CoupleOrderPopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    /**
     * Margin from dip2px(5). It is used as the gap on each side of the window width and as the
     * vertical offset from the top in show.
     */
    private int offset;
    private CoupleOrderAdapter adapter;
    private TextView titleView;
    private ListView listView;
    private View cancelView;
    private View moreView;
    private Context context;

    public CoupleOrderPopup(Context context, ViewGroup parent) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.couple_order_popup, parent, false);
        setContentView(contentView);
        offset = DensityUtil.dip2px(5);

        // Width leaves offset pixels on each side. For example, a 1080 px screen with a 15 px
        // offset gives a 1050 px window.
        setWidth(DensityUtil.getScreenWidth() - offset * 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));

        titleView = contentView.findViewById(R.id.tv_title);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        moreView = contentView.findViewById(R.id.tv_more);
        listView = contentView.findViewById(R.id.list_view);

        adapter = new CoupleOrderAdapter(context);
        listView.setAdapter(adapter);

        cancelView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_radio_popup));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_more) {
            // Started from the context given to the constructor. The popup is not dismissed on
            // this path.
            Intent intent = new Intent(context, CoupleOrderActivity.class);
            context.startActivity(intent);
        }
    }

    public void show(CoupleListBean bean, View anchor) {
        List<CoupleOrderBean> list = bean.getList();
        String count = String.valueOf(bean.getTotal());
        // The title uses the bean's total, not the list size, so a total of 7 with three listed
        // orders still reads 7 while only two rows appear. The resource string is parsed as HTML,
        // so any markup in it is rendered.
        Spanned text = Html.fromHtml(anchor.getContext().getResources().getString(R.string.order_title_pupup, count));
        titleView.setText(text);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // The adapter data is replaced and refreshed before the window opens, so the rows match
        // this bean. The window is placed at the top of the anchor's window, moved down by the
        // same offset used for the side margins.
        showAtLocation(anchor, Gravity.TOP, 0, offset);
    }

    private static class CoupleOrderAdapter extends SimpleBaseAdapter<CoupleOrderBean> {

        public CoupleOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Caps the row count at two whatever the data holds. Zero or one orders give zero or
            // one rows, and five orders give two, so only the first two list entries are ever
            // displayed.
            int count = super.getCount();
            return count > 2 ? 2 : count;
        }

        @Override
        protected int getItemViewLayoutRes() {
            return R.layout.item_couple_order_popup;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewHolder holder) {
            final CoupleOrderBean order = getItem(position);
            TextView nameView = (TextView) holder.getView(R.id.tv_name);
            TextView contentView = (TextView) holder.getView(R.id.tv_content);
            TextView okView = (TextView) holder.getView(R.id.tv_accept);

            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepts, with true, the order captured for this row through the shared
                    // manager. The popup neither closes nor drops the row here.
                    CoupleOrderManager.getInstance().operateOrder(order, true);
                }
            });

            nameView.setText(order.getAlias());
            contentView.setText(order.getTabname());

            // Returns the convertView it was given, whose child views were looked up through the
            // holder above.
            return convertView;
        }
    }
}
