/*
 * Builds a horizontal row of sub-menu entries for list items of type 301 and spreads them evenly
 * across the screen. convert creates one HotSubMenuItemView per SubMenu and sums their widths. It
 * then splits the leftover screen width into equal gaps: one before each entry, plus one left over
 * after the last. A click passes the entry's index and the menu list to the DelegateCallBack.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;
import android.widget.LinearLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.ui.view.HotSubMenuItemView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.SubMenu;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门直播二级菜单
 */
public class SubMenuDelegate implements ItemViewDelegate<WrapperRoom> {

    /**
     * Holds the views made in the latest convert call. The field is shared by every row this
     * delegate binds, so it only reflects the most recent bind.
     */
    private List<HotSubMenuItemView> itemViews = new ArrayList<>();
    /**
     * Replaced on each convert; click listeners read this field when tapped, not when created.
     */
    private List<SubMenu> menuList;
    private DelegateCallBack callBack;

    public SubMenuDelegate(DelegateCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hot_sub_menu;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 301;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, final View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom t, int positions) {
        menuList = t.getMenuList();
        LinearLayout ll_sub = holder.getView(R.id.ll_sub);
        int screenWidth = DensityUtil.getScreenWidth();
        // Emptying both the container and the list first stops a recycled holder from accumulating
        // entries from an earlier bind.
        ll_sub.removeAllViews();
        itemViews.clear();
        int totalWidth = 0;
        for (final SubMenu subMenu : menuList) {
            HotSubMenuItemView view = new HotSubMenuItemView(ContextHolder.getContext());
            view.setData(subMenu);
            itemViews.add(view);
            ll_sub.addView(view);
            totalWidth += view.getTotalWidth();
        }
        // 剩余间隔
        int redisualsMarge = screenWidth - totalWidth;

        // 每个item间隔
        int marge = redisualsMarge / (menuList.size() + 1);
        // Example: a 1080-pixel screen with three entries totalling 600 leaves 480, and 480 / 4
        // gives a 120 gap before each entry, with 120 unused at the right. Integer division drops
        // any remainder. If the entries are wider than the screen, the gap turns negative.
        for (int i = 0; i < itemViews.size(); i++) {
            final int position = i;
            View view = itemViews.get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(marge, 0, 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // Hands over the menuList field, which holds the list from the latest
                        // convert call.
                        callBack.clickItem(position, menuList);
                    }
                }
            });
        }
    }
}
