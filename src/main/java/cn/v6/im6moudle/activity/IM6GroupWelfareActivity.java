/*
 * Lets the user pick a gift, a head count and a duration, and then send a welfare to the group
 * taken from the intent. onCreate asks the presenter for the options, and the presenter hands them
 * back through setGroupWelfareConfig. Each of the three rows opens a bottom dialog built from one
 * of the config's lists, and the tapped DataItem is stored in a selected field and shown in that
 * row's text view. The send button needs all three choices and opens a confirm dialog showing the
 * total; only that dialog's confirm button calls presenter.createWelfare. Success shows a toast
 * and finishes, and failure shows a message dialog.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.v6.im6moudle.bean.DataItem;
import cn.v6.im6moudle.bean.GroupWelfareConfigBean;
import cn.v6.im6moudle.dialog.IM6WelfareAffirmDialog;
import cn.v6.im6moudle.dialog.IM6WelfareBottomDialog;
import cn.v6.im6moudle.dialog.IM6WelfareMessageDialog;
import cn.v6.im6moudle.presenter.IM6GroupWelfarePresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupWelfareView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群福利
 */
@Route(path = "/im6/im_6_group_welfare_activity")
public class IM6GroupWelfareActivity extends IMNewMessageDialogBaseActivity implements IM6GroupWelfareView, View.OnClickListener {
    /**
     * These show the title of the current gift, count and time choices and change only inside the
     * bottom dialog callbacks.
     */
    private TextView welfareTitleView;
    private TextView welfareNumView;
    private TextView welfareTimeView;

    /**
     * Read once in onCreate from the "key_group_gid" extra and passed unchanged to createWelfare.
     */
    private String groupId;

    /**
     * Each choice stays null until the user picks it. selectedNum carries the head count in its
     * price, and selectedTime never gets a price.
     */
    private DataItem selectedGift;
    private DataItem selectedNum;
    private DataItem selectedTime;

    /**
     * Null until the presenter delivers it, so every row checks it before opening a dialog.
     */
    private GroupWelfareConfigBean welfareConfig;
    private IM6GroupWelfarePresenter presenter;

    @Override
    public void createWelfareFail() {
        IM6WelfareMessageDialog messageDialog = new IM6WelfareMessageDialog(this, true);
        messageDialog.show();
    }

    @Override
    public void showCommonFail(String code, String error) {
        HandleErrorUtils.handleErrorResult(code, error, this);
    }

    @Override
    public void setGroupWelfareConfig(GroupWelfareConfigBean bean) {
        // Each callback replaces the stored config, and dialogs opened afterwards list the newest
        // options.
        this.welfareConfig = bean;
    }

    @Override
    public void createWelfareSuccess(String msg) {
        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("key_group_gid");
        setContentView(R.layout.activity_im6_group_welfare);
        // Set here so the confirm dialog in onClick, which is built from mActivity, has a context.
        mActivity = this;
        // The presenter must exist before initData runs, or initData's null check skips the config
        // request.
        presenter = new IM6GroupWelfarePresenter(this);
        setupTitleBar();
        initView();
        initData();
    }

    private void setupTitleBar() {
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                "发福利", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, null);
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
        setTitlteBarDivVisible(false);
    }

    private void initView() {
        welfareTitleView = findViewById(R.id.tv_group_welfare_title);
        welfareNumView = findViewById(R.id.tv_group_welfare_num_title);
        welfareTimeView = findViewById(R.id.tv_group_welfare_time_title);
        findViewById(R.id.layout_group_welfare).setOnClickListener(this);
        findViewById(R.id.layout_group_welfare_num).setOnClickListener(this);
        findViewById(R.id.layout_group_welfare_time).setOnClickListener(this);
        findViewById(R.id.tv_group_welfare_send).setOnClickListener(this);
    }

    /**
     * Does nothing while the presenter is null, so calling it before onCreate sends no request.
     */
    public void initData() {
        if (presenter != null) {
            presenter.getGroupWelfareConfig();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_group_welfare) {
            // A missing config and an empty gift list both end here with the same toast and no
            // dialog.
            if (null == welfareConfig || welfareConfig.getItemList().size() == 0) {
                ToastUtils.showToast("福利数据有问题！");
                return;
            }
            IM6WelfareBottomDialog welfareBottomDialog = new IM6WelfareBottomDialog(this, new IM6WelfareBottomDialog.OnIM6CommonBottomItemClickListener() {
                @Override
                public void onItemClick(View view, DataItem item) {
                    selectedGift = item;
                    welfareTitleView.setText(selectedGift.getTitle());
                }
            });
            welfareBottomDialog.showDialog(buildGiftItems());
        } else if (view.getId() == R.id.layout_group_welfare_num) {
            if (null == welfareConfig || welfareConfig.getNumList().size() == 0) {
                ToastUtils.showToast("福利数据有问题！");
                return;
            }
            IM6WelfareBottomDialog welfareBottomDialog = new IM6WelfareBottomDialog(this, new IM6WelfareBottomDialog.OnIM6CommonBottomItemClickListener() {
                @Override
                public void onItemClick(View view, DataItem item) {
                    selectedNum = item;
                    welfareNumView.setText(selectedNum.getTitle());
                }
            });
            welfareBottomDialog.showDialog(buildNumItems());
        } else if (view.getId() == R.id.layout_group_welfare_time) {
            if (null == welfareConfig || welfareConfig.getTmList().size() == 0) {
                ToastUtils.showToast("福利数据有问题！");
                return;
            }
            IM6WelfareBottomDialog welfareBottomDialog = new IM6WelfareBottomDialog(this, new IM6WelfareBottomDialog.OnIM6CommonBottomItemClickListener() {
                @Override
                public void onItemClick(View view, DataItem item) {
                    selectedTime = item;
                    welfareTimeView.setText(selectedTime.getTitle());
                }
            });
            welfareBottomDialog.showDialog(buildTimeItems());
        } else if (view.getId() == R.id.tv_group_welfare_send) {
            // All three choices are required; if any one is missing the user only sees a toast.
            if (null == selectedGift || null == selectedNum || null == selectedTime) {
                ToastUtils.showToast("请选择福利数据");
                return;
            }
            // The total is unit price times head count. For example, a gift priced 10 with "5人"
            // selected shows a total of 50. Only the ids of the three choices reach createWelfare.
            IM6WelfareAffirmDialog affirmDialog = new IM6WelfareAffirmDialog(mActivity, selectedGift.getTitle()
                    + "(" + selectedGift.getPrice() + "六币)",
                    selectedNum.getTitle(), selectedTime.getTitle(), selectedGift.getPrice() * selectedNum.getPrice() + "六币", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The create request is sent only from the confirm button, never directly from
                    // the send button.
                    if (presenter != null) {
                        presenter.createWelfare(groupId, selectedGift.getId(), selectedNum.getId(), selectedTime.getId());
                    }
                }
            });
            affirmDialog.show();
        }
    }

    /**
     * Each gift becomes a DataItem whose id is its item id as text and whose title, price and tag
     * "name" come from the gift.
     */
    private List<DataItem> buildGiftItems() {
        List<DataItem> result = new ArrayList<>();
        for (GroupWelfareConfigBean.GiftInfo gift : this.welfareConfig.getItemList()) {
            DataItem dataItem = new DataItem(String.valueOf(gift.getItemid()), gift.getTitle());
            dataItem.setPrice(gift.getPrice());
            dataItem.setTag("name");
            result.add(dataItem);
        }
        return result;
    }

    private List<DataItem> buildNumItems() {
        List<DataItem> result = new ArrayList<>();
        for (Integer num : this.welfareConfig.getNumList()) {
            // For example, count 20 gives id "20", title "20人" and price 20. Using the count as
            // the price is what lets the confirm dialog multiply it by the gift price.
            DataItem dataItem = new DataItem(String.valueOf(num), num + "人");
            dataItem.setPrice(num);
            result.add(dataItem);
        }
        return result;
    }

    private List<DataItem> buildTimeItems() {
        List<DataItem> result = new ArrayList<>();
        for (Integer num : this.welfareConfig.getTmList()) {
            // Time items get the minute value as both id and title text, and no price, because the
            // total does not depend on duration.
            DataItem dataItem = new DataItem(String.valueOf(num), num + "分钟");
            result.add(dataItem);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The presenter is told about the destroy after the base class has run its own teardown.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
