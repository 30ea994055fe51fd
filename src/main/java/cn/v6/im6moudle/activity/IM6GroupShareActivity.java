/*
 * Shows a shared group's picture, name and id and lets the user apply to join it. The
 * GroupInfoBean passed in the intent is shown at once, and the presenter is then asked for fresh
 * data on the same gid. setGroupInfoData, the view callback, updates the views and stores the gid
 * that the join button sends.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.v6.im6moudle.presenter.IM6GroupSharePresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupShareIView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

/**
 * 分享来的群：显示群资料，申请加入
 */
@Route(path = "/im6/im_6_group_share_activity")
public class IM6GroupShareActivity extends IMNewMessageDialogBaseActivity implements IM6GroupShareIView {

    private IM6GroupSharePresenter presenter;
    private V6ImageView groupHeadView;
    private TextView groupNameView;
    private TextView groupIdView;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_share);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "群资料", v -> finish(), null);
        groupHeadView = findViewById(R.id.siv_group_head);
        groupNameView = findViewById(R.id.tv_group_name);
        groupIdView = findViewById(R.id.tv_group_gid);
        // groupId is read at tap time, so the button sends whatever setGroupInfoData stored last.
        // It is null if the intent carried no group info.
        findViewById(R.id.btn_apply_join_group).setOnClickListener(v -> presenter.applyGroup(this, groupId));
        presenter = new IM6GroupSharePresenter(this);
        GroupInfoBean groupInfoBean = (GroupInfoBean) getIntent().getSerializableExtra("key_group_info");
        if (groupInfoBean != null) {
            setGroupInfoData(groupInfoBean);
            presenter.getGroupInfoData(groupInfoBean.getGid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setGroupInfoData(GroupInfoBean groupInfoBean) {
        // A null bean leaves the shown data and groupId unchanged.
        if (groupInfoBean == null) {
            return;
        }
        groupId = groupInfoBean.getGid();
        groupHeadView.setImageURI(groupInfoBean.getGPic());
        groupNameView.setText(groupInfoBean.getGName());
        groupIdView.setText(groupInfoBean.getGid());
    }
}
