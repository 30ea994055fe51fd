/*
 * Shows a two-option radio group for how people may join a group, preselected from the intent's
 * limit-state extra, and sends each change through the view model with the group id and "1" or
 * "0". The view model's live data reports the outcome. A "001" flag broadcasts a GroupInfoEvent
 * with "0" through EventManager. Any other flag with non-empty content shows that content as a
 * toast.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.viewmodel.IMJoinGroupRuleSelectViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

/**
 * 入群验证方式："0" 允许任何人加入，"1" 需要验证
 */
@Route(path = "/im6/im_6_join_group_verify_rule_activity")
public class IMGroupVerifyRuleActivity extends IMNewMessageDialogBaseActivity {

    private IMJoinGroupRuleSelectViewModel viewModel;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_group_verify_rule);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, "加群方式", v -> finish(), null);
        groupId = (String) getIntent().getSerializableExtra("key_group_gid");
        String limitState = (String) getIntent().getSerializableExtra("key_jion_group_limit_state");
        RadioGroup ruleGroup = findViewById(R.id.rg_join_group_rule);
        // Only the exact string "1" preselects the verify option. Null, a missing extra or any
        // other value falls back to the anyone option.
        ruleGroup.check("1".equals(limitState) ? R.id.rb_join_group_verify : R.id.rb_join_group_anyone);
        viewModel = new ViewModelProvider(this).get(IMJoinGroupRuleSelectViewModel.class);
        // The observer is tied to this activity's lifecycle, so results reach the lambda only
        // while the activity is at least started.
        viewModel.liveData.observe(this, bean -> {
            if (TextUtils.equals("001", bean.getFlag())) {
                EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0");
            } else if (!TextUtils.isEmpty(bean.getContent())) {
                ToastUtils.showToast(bean.getContent());
            }
        });
        // The listener must be attached after check(). Attached first, it would fire for the
        // preselected button and send a request that changes nothing.
        ruleGroup.setOnCheckedChangeListener((group, checkedId) ->
                viewModel.joinGroupSelectRule(groupId, checkedId == R.id.rb_join_group_verify ? "1" : "0"));
    }
}
