/*
 * Lets the user rename the group whose id arrives in the "key_group_gid" intent extra. A text
 * watcher keeps a live character count beside the input, and the title bar's right-hand "完成"
 * button submits the name. On success the server's returned string is toasted, a GroupInfoEvent is
 * broadcast with "0" so observers can refresh, and the page closes.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.request.IMGroupUpdateNameRequest;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

/**
 * 群聊名称
 */
@Route(path = "/im6/im_6_group_name_activity")
public class IM6GroupNameActivity extends IMNewMessageDialogBaseActivity {

    private EditText et_group_name;
    private TextView tv_name_current_length;
    /**
     * Read once in initData and sent unchanged with the update request; null if the extra is
     * missing.
     */
    private String gId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_name);
        // initData runs first so gId is set before any submit is possible.
        initData();
        initTitleBar();
        initView();
    }

    private void initData() {
        gId = getIntent().getStringExtra("key_group_gid");
    }

    private void initView() {
        et_group_name = findViewById(R.id.et_group_name);
        tv_name_current_length = findViewById(R.id.tv_name_current_length);
        et_group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars of the whole current text, e.g. one Chinese character counts
                // 1.
                int length = s.length();
                tv_name_current_length.setText(length+ "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "完成", null, "群聊名称", v -> finish(), v -> submitGroupName());
        getTitleView().getPaint().setFakeBoldText(true);
        getTitleBarRight().setTextColor(getResources().getColor(R.color.c_333333));
    }

    private void submitGroupName() {
        // Guards against the input not being bound; a blank name, by contrast, returns silently
        // without a toast.
        if(et_group_name == null) {
            ToastUtils.showToast("请输入群聊天的名称");
            return;
        }
        String name = et_group_name.getText().toString();
        if(TextUtils.isEmpty(name)) {
            return;
        }
        // The callback is wrapped in ObserverCancelableImpl and tied to this activity via
        // getShowActivity.
        new IMGroupUpdateNameRequest().updateGroupName(gId, name, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public Activity getShowActivity() {
                return IM6GroupNameActivity.this;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String eventType, String result) {

            }

            @Override
            public void onSucceed(String name) {
                // This name is the server response string, not the submitted name it shadows.
                ToastUtils.showToast(name);
                EventManager.getDefault().nodifyObservers(new GroupInfoEvent(), "0");
                finish();
            }

        }));
    }
}
