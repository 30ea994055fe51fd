/*
 * Shows one of three SVIP forms chosen by bean's type: 0 applies for a title name, 1 picks one of
 * two privilege tabs, and 3 sends a fan broadcast text. After the base onCreate has set the layout
 * and shared views, initView hides all sections and updateByType shows the matching one, setting
 * the top image, button text and description. That section's init and fill methods then find its
 * views, fill them from bean and install the bottom button's click handler. bean must be set
 * before the dialog is created.
 */
package cn.v6.garnetro.dialog.room;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SvipBean;
import cn.v6.garnetro.interfaces.SvipInterface;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class SvipDialog extends SvipBaseDialog {

    private LinearLayout fansLayout;
    private LinearLayout privilegeLayout;
    private GridLayout titleGrid;
    private TextView oldNameText;
    private EditText newNameEdit;
    private TextView privilegeTitle;
    private LinearLayout firstTab;
    private LinearLayout subareaTab;
    private TextView firstTimes;
    private TextView secondTimes;
    private TextView fansTimes;
    private EditText fansContent;

    public SvipDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Privilege section views are found only for type 1, so they stay null for other types.
     */
    private void initPrivilegeView() {
        privilegeTitle = findViewById(R.id.tv_sp_title);
        firstTab = findViewById(R.id.ll_sp_first);
        subareaTab = findViewById(R.id.ll_sp_subarea);
        firstTimes = findViewById(R.id.tv_sp_ftimes);
        secondTimes = findViewById(R.id.tv_sp_stimes);
        fillPrivilegeView();
    }

    private void setupNameClick() {
        // Replaces any earlier listener on the shared bottom button.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//尽量取到一个empty值
                String content = newNameEdit.getText() == null ? "" : newNameEdit.getText().toString();
                // Empty text shows a toast and keeps the dialog open. Without a svipInterface, a
                // non-empty name is not sent and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("称号不得为空");
                    return;
                }
                if (null != svipInterface) {
                    svipInterface.onApplyName(content);
                    dismiss();
                }
            }
        });
    }

    private void initNameView() {
        oldNameText = (TextView) findViewById(R.id.tv_st_old);
        newNameEdit = (EditText) findViewById(R.id.et_st_new);
        fillNameView();
    }

    /**
     * All three sections are hidden first so only the one for the current type shows. A type other
     * than 0, 1 or 3 leaves all hidden and installs no button listener.
     */
    private void updateByType() {
        titleGrid.setVisibility(View.GONE);
        privilegeLayout.setVisibility(View.GONE);
        fansLayout.setVisibility(View.GONE);
        if (bean.getType() == 0) {
            ivTop.setImageResource(R.drawable.svip_function_title);
            titleGrid.setVisibility(View.VISIBLE);
            // This text is overwritten by fillNameView, which shows 审核中 while an application is
            // pending.
            bottomButton.setText("确定");
            initNameView();
            bottomDes.setText(getContext().getString(R.string.svip_title_des));
        } else if (bean.getType() == 1) {
            ivTop.setImageResource(R.drawable.svip_function_privilege);
            privilegeLayout.setVisibility(View.VISIBLE);
            bottomButton.setText("提交");
            initPrivilegeView();
            // The description shows bean's home total, then its area total, through the format
            // string.
            bottomDes.setText(String.format(getContext().getString(R.string.svip_privilege_des), bean.getHomeTotalNum(),
                    bean.getAreaTotalNum()));
        } else if (bean.getType() == 3) {//广播
            ivTop.setImageResource(R.drawable.svip_function_fans);
            fansLayout.setVisibility(View.VISIBLE);
            bottomButton.setText("确定");
            initFansView();
            bottomDes.setText(getContext().getString(R.string.svip_fans_des));
        }
    }

    private void fillFansView() {
        // Also installs the broadcast click handler, so it runs only after fansContent has been
        // found.
        fansTimes.setText(String.format(getContext().getString(R.string.svip_fans_title), bean.getFansNum()));
        setupFansClick();
    }


    /**
     * firstTimes shows homeNum and secondTimes shows areaNum; refreshTabs paints the current tab
     * before the click handlers are attached.
     */
    private void fillPrivilegeView() {
        privilegeTitle.setText(bean.getPivilegeDes());
        refreshTabs();
        firstTimes.setText(String.format(getContext().getString(R.string.svip_privilege_times), bean.getHomeNum()));
        secondTimes.setText(String.format(getContext().getString(R.string.svip_privilege_times), bean.getAreaNum()));
        setupPrivilegeClicks();
    }


    /**
     * Runs from this class's onCreate after the base onCreate, so the layout and the shared ivTop,
     * bottomButton and bottomDes are ready.
     */
    private void initView() {
        fansLayout = (LinearLayout) findViewById(R.id.ll_svip_fans);
        privilegeLayout = (LinearLayout) findViewById(R.id.ll_svip_privilege);
        titleGrid = (GridLayout) findViewById(R.id.gl_svip_title);
        updateByType();
    }


    private void fillNameView() {
        // A null or empty name is shown as 暂无.
        if (TextUtils.isEmpty(bean.getName())) {
            oldNameText.setText("暂无");
        } else {
            oldNameText.setText(bean.getName());
        }
        if ("1".equals(bean.getNameApply())) {//待审核
            bottomButton.setText("审核中");
        } else {
            bottomButton.setText("确定");
        }
        // The click handler is installed in both cases, so the button still submits while it reads
        // 审核中.
        setupNameClick();
    }

    private void refreshTabs() {
        // A selectedTab of 1 highlights the first tab; any other value highlights the subarea tab.
        if (selectedTab == 1) {
            firstTab.setBackgroundResource(R.drawable.svip_privilege_checked);
            subareaTab.setBackgroundResource(R.drawable.svip_privilege_normal);
        } else {
            firstTab.setBackgroundResource(R.drawable.svip_privilege_normal);
            subareaTab.setBackgroundResource(R.drawable.svip_privilege_checked);
        }
    }

    @Override
    public SvipInterface getSvipInterface() {
        return svipInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setBean(SvipBean bean) {
        // Must be called before the dialog is created, since onCreate reads bean's type through
        // updateByType.
        this.bean = bean;
    }

    @Override
    public void setDataForCommonView() {
    }

    @Override
    public void setSubContentView() {
        setContentView(R.layout.dialog_svip_layout);
    }

    @Override
    public void setSvipInterface(SvipInterface svipInterface) {
        this.svipInterface = svipInterface;
    }

    /**
     * Selected privilege tab, 1 for the first tab and 2 for the subarea tab. It starts at 1 and is
     * the value the submit button sends.
     */
    int selectedTab = 1;

    private void setupFansClick() {
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = fansContent.getText() == null ? "" : fansContent.getText().toString();
                // Empty broadcast text shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入喊话内容");
                    return;
                }
                if (null != svipInterface) {
                    svipInterface.onFansBroadcast(content);
                    dismiss();
                }
            }
        });
    }

    private void initFansView() {
        fansTimes = (TextView) findViewById(R.id.tv_sf_times);
        fansContent = (EditText) findViewById(R.id.et_sf_content);
        fillFansView();
    }

    private void setupPrivilegeClicks() {
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected does nothing.
                if (selectedTab == 1) return;
                selectedTab = 1;
                refreshTabs();
            }
        });
        subareaTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTab == 2) return;
                selectedTab = 2;
                refreshTabs();
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != svipInterface) {
                    // Sends the tab number as the string "1" or "2".
                    svipInterface.onPrivelegeRec("" + selectedTab);
                    dismiss();
                }
            }
        });
    }
}
