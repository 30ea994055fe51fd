/*
 * Shows a daily summary as a RecyclerView of expandable sections followed by one footer row. Each
 * section holds a nested RecyclerView of users with follow buttons. loadSummaryData fills
 * summaryItems with three type-0 sections and one type-1 footer, and the outer adapter picks each
 * row's layout by type. bindSummaryItem binds only type-0 rows and builds a fresh nested adapter
 * for each one through bindUserList. The expand and follow toggles change a bean and then resubmit
 * the same list to their adapter, so every row is redrawn from the flags. onCreate must call
 * initView, which creates mBindingAdapter, before loadSummaryData, which calls updateItems on it.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.DailySummaryBean;
import cn.v6.im6moudle.bean.IMAssistantUserBean;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.ItemAnchorDailySummaryBinding;
import com.example.im6moudle.databinding.ItemSummaryUserBinding;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.interfaces.LayoutFactory;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im6/im_6_anchor_daily_summary")
public class IM6AnchorDailySummaryActivity extends IMNewMessageDialogBaseActivity {

    /**
     * The outer adapter's backing list. It is passed to updateItems again on every expand toggle,
     * so a section's state lives on its bean rather than in the view.
     */
    List<DailySummaryBean> summaryItems = new ArrayList<>();

    private RecyclerView summaryRecyclerView;
    private TextView followAllButton;

    protected RecyclerViewBindingAdapter<DailySummaryBean> mBindingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_anchor_daily_summary);
        // A colour value of 0 is fully transparent.
        setStatusBarColor(0);
        initView();
        loadSummaryData();
    }

    private void initView() {
        // The back frame is pushed down by the status bar height so that it sits below the status
        // bar area.
        int statusHeight = DisPlayUtil.getStatusHeight(this);
        FrameLayout titlebarLeftFrame = findViewById(R.id.titlebar_left_frame);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titlebarLeftFrame.getLayoutParams();
        layoutParams.topMargin = statusHeight;
        titlebarLeftFrame.setLayoutParams(layoutParams);
        titlebarLeftFrame.setOnClickListener(view -> finish());

        followAllButton = findViewById(R.id.tv_one_click_follow_all_users);
        followAllButton.setOnClickListener(view -> {

        });

        // initAdapter must run before initRecyclerView, which attaches mBindingAdapter to the
        // list.
        initAdapter();
        initRecyclerView();
    }

    private void initRecyclerView() {
        summaryRecyclerView = findViewById(R.id.rv_daily_summary);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        summaryRecyclerView.setAdapter(mBindingAdapter);
    }

    private void loadSummaryData() {
        DailySummaryBean fansItem = new DailySummaryBean();
        DailySummaryBean behaviorItem = new DailySummaryBean();
        DailySummaryBean giftItem = new DailySummaryBean();

        fansItem.setIconRes(R.drawable.fans_icon);
        behaviorItem.setIconRes(R.drawable.activity_icon);
        giftItem.setIconRes(R.drawable.gift_icon);

        fansItem.setTitleName("新增粉丝");
        behaviorItem.setTitleName("新增互动");
        giftItem.setTitleName("新增送礼");

        // The count is a string that bindSummaryItem inserts into the group_chat_title format
        // resource.
        fansItem.setUserCount("3");
        behaviorItem.setUserCount("3");
        giftItem.setUserCount("3");

        IMAssistantUserBean bean = new IMAssistantUserBean();
        bean.setAlias("用户昵称1");
        bean.setRid("12345");
        bean.setPicuser("http://pic.example/live/2019/08/09/11/1003v1565320026485391692.jpg");
        // Both ranks are parsed with Integer.parseInt in bindUserItem, so they must hold numeric
        // text.
        bean.setCoin6rank("8");
        bean.setWealthrank("11");
        List<IMAssistantUserBean> usersList = new ArrayList<>();
        // All five entries are the same bean object, and all three sections share this one list. A
        // change made to that bean through any row therefore appears in every row when it is
        // rebound.
        usersList.add(bean);
        usersList.add(bean);
        usersList.add(bean);
        usersList.add(bean);
        usersList.add(bean);
        fansItem.setUserList(usersList);
        behaviorItem.setUserList(usersList);
        giftItem.setUserList(usersList);

        summaryItems.add(fansItem);
        summaryItems.add(behaviorItem);
        summaryItems.add(giftItem);

        DailySummaryBean footer = new DailySummaryBean();
        // Type 1 marks the footer: getLayoutId gives it the footer layout, and the bind listener
        // skips it.
        footer.setType(1);
        summaryItems.add(footer);

        mBindingAdapter.updateItems(summaryItems);
    }

    private void initAdapter() {
        mBindingAdapter = new RecyclerViewBindingAdapter<>(this);
        mBindingAdapter.setLayoutFactory(new LayoutFactory() {
            @Override
            public int getLayoutId(int position) {
                // Type 0 maps to the summary layout and type 1 to the footer layout; any other
                // type falls back to the summary layout.
                DailySummaryBean item = mBindingAdapter.getItem(position);
                if (item.getType() == 0) {
                    return R.layout.item_anchor_daily_summary;
                } else if (item.getType() == 1) {
                    return R.layout.item_daily_summary_users_footer;
                }
                return R.layout.item_anchor_daily_summary;
            }
        }).setHolderBindListener((holder, position, payloads) -> {
            DailySummaryBean item = mBindingAdapter.getItem(position);
            if (item.getType() == 0) {
                // Stores the row's current adapter position on the bean before binding it.
                item.setPosition(position);
                // The binding can be treated as ItemAnchorDailySummaryBinding here because only
                // type-0 items reach this call, and they are inflated from
                // item_anchor_daily_summary.
                bindSummaryItem(item, holder.getBinding());
            }
        });
    }

    private void bindSummaryItem(DailySummaryBean item, ItemAnchorDailySummaryBinding binding) {
        View root = binding.getRoot();
        // Tapping flips the expanded flag and resubmits the whole outer list; the arrow and the
        // list visibility below are recomputed from that flag on rebind.
        root.findViewById(R.id.v_daily_summary_added_users_expend_view).setOnClickListener(v -> {
            item.setExpended(!item.isExpended());
            mBindingAdapter.updateItems(summaryItems);
        });

        ImageView typeIconView = root.findViewById(R.id.iv_new_user_icon);
        typeIconView.setImageResource(item.getIconRes());

        TextView titleNameView = root.findViewById(R.id.tv_add_user_type_name);
        titleNameView.setText(item.getTitleName());

        TextView userCountTextView = root.findViewById(R.id.tv_add_user_count);
        userCountTextView.setText(getResources().getString(R.string.group_chat_title, item.getUserCount()));

        // Shows the up arrow when the section is expanded and the down arrow when it is collapsed.
        int arrowRes = item.isExpended() ? R.drawable.up_arrow_icon : R.drawable.down_arrow_icon;
        ImageView arrowView = root.findViewById(R.id.iv_expend_arrow);
        arrowView.setImageResource(arrowRes);

        int visibility = item.isExpended() ? View.VISIBLE : View.GONE;
        RecyclerView userListView = root.findViewById(R.id.rv_added_user_list);

        // A new nested adapter is built on every bind, even when the section is collapsed;
        // visibility is applied afterwards.
        bindUserList(userListView, item.getUserList());

        userListView.setVisibility(visibility);
    }

    private void bindUserList(RecyclerView rv, List<IMAssistantUserBean> usersList) {
        // All nested rows share one layout. bindUserItem receives this adapter and the list so
        // that a follow click can resubmit them.
        RecyclerViewBindingAdapter<IMAssistantUserBean> bindingAdapter = new RecyclerViewBindingAdapter<>(this);
        bindingAdapter.setLayoutFactory(position -> R.layout.item_summary_user)
                .setHolderBindListener((holder, position, payloads) -> {
                    IMAssistantUserBean item = bindingAdapter.getItem(position);
                    bindUserItem(bindingAdapter, usersList, item, holder.getBinding());
                });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(bindingAdapter);

        bindingAdapter.updateItems(usersList);
    }

    private void bindUserItem(RecyclerViewBindingAdapter<IMAssistantUserBean> bindingAdapter, List<IMAssistantUserBean> itemList, IMAssistantUserBean bean, ItemSummaryUserBinding binding) {
        View root = binding.getRoot();
        V6ImageView headImageView = root.findViewById(R.id.iv_user_summary_head);
        V6ImageLoader.getInstance().displayFromUrl(headImageView, bean.getPicuser());

        TextView aliasView = root.findViewById(R.id.tv_user_alias);
        aliasView.setText(bean.getAlias());

        TextView roomIdView = root.findViewById(R.id.tv_user_room_num);
        roomIdView.setText(getResources().getString(R.string.im_search_room_id, bean.getRid()));

        TextView followView = root.findViewById(R.id.tv_follow);
        // The follow label and the selected state both come from isFollowed. Clicking flips the
        // flag and rebinds through the nested adapter's updateItems.
        String followedText = bean.isFollowed() ? getResources().getString(R.string.user_followed) : getResources().getString(R.string.user_follow);
        followView.setSelected(bean.isFollowed());
        followView.setText(followedText);
        followView.setOnClickListener(v -> {
            bean.setFollowed(!bean.isFollowed());
            bindingAdapter.updateItems(itemList);
        });

        // Integer.parseInt throws NumberFormatException when the rank string is null or not
        // numeric, and that would end the bind with an exception.
        int starLevelRes = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(bean.getWealthrank()));
        ImageView starLevelView = root.findViewById(R.id.iv_anchor_level);
        starLevelView.setImageResource(starLevelRes);

        ImageView wealthLevelView = root.findViewById(R.id.iv_user_wealth_level);
        WealthRankImageUtils.setWealthImageView(Integer.parseInt(bean.getCoin6rank()), wealthLevelView);
    }
}
