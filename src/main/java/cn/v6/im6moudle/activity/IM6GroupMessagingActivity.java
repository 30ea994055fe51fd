/*
 * Sends one text message to a set of contacts passed in the intent and lists what was sent.
 * readIntentData takes the contact list and uid list, pads the contacts with a header and a footer
 * row, and joins the uids into one comma string. The send button validates the text and calls
 * IMGroupMessagingViewModel.groupMessaging. The liveData observer clears the input and appends the
 * message with the current time on normal status, or toasts the error. Order in onCreate matters:
 * users must be read before the adapter is built, and the view model only exists after
 * observeViewModel.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.adapter.GroupMessagingUserAdapter;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.bean.GroupMessagingContentBean;
import cn.v6.im6moudle.utils.DateTimeUtils;
import cn.v6.im6moudle.viewmodel.IMGroupMessagingViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发
 *
 */
@Route(path = "/im6/im_6_group_messaging_send")
public class IM6GroupMessagingActivity extends IMNewMessageDialogBaseActivity {

    /**
     * 用户列表
     */
    private ArrayList<ContactBean.ContactUserBean> users = new ArrayList<>();
    /**
     * 用户id 列表
     */
    private ArrayList<String> usersid = new ArrayList<>();
    /**
     * 以逗号 拼接的 用户列表
     */
    private String joinusersid = "";
    /**
     * 内容列表
     */
    private List<GroupMessagingContentBean> contentlist = new ArrayList<>();
    /**
     * 群发消息内容
     */
    private EditText et_content;
    private GroupMessagingUserAdapter mAdapter;
    private IMGroupMessagingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_group_messaging);
        readIntentData();
        setupTitleBar();
        initView();
        observeViewModel();
    }

    private void setupUserList() {
        //user list
        RecyclerView rv_user_list = findViewById(R.id.rv_user_list);
        rv_user_list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupMessagingUserAdapter(this, users);
        rv_user_list.setAdapter(mAdapter);
    }

    private void setupTitleBar() {
        //标题栏
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "", null, getResources().getString(R.string.group_messaging_title), v -> finish(), null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    /**
     * 监听ViewModel
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(IMGroupMessagingViewModel.class);
        // The lambda's parameter shadows the field, so this.viewModel supplies the status
        // constant; on normal status the model's content is added as a message row.
        viewModel.liveData.observe(this, viewModel -> {
            if (viewModel.getViewStatus() == this.viewModel.getVIEW_STATUS_NOMAL()) {
                et_content.setText("");
                addMessage(viewModel.content);
            } else {
                if (!TextUtils.isEmpty(viewModel.getErrorMsg())) {
                    ToastUtils.showToast(viewModel.getErrorMsg());
                }
            }
        });
    }

    /**
     * 视图初始化
     */
    private void initView() {
        et_content = findViewById(R.id.et_messaging_input);
        TextView tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(view -> {
            // Blank or whitespace-only text is refused before the double-tap guard; the trimmed
            // text is sent to the joined uid string.
            if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                ToastUtils.showToast("请输入消息内容");
                return;
            }
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            viewModel.groupMessaging(joinusersid, et_content.getText().toString().trim());
        });

        setupUserList();
    }

    /**
     * Joins usersid with commas and drops the trailing one: ["12","34"] gives "12,34", while null
     * or empty gives "".
     */
    private String joinUserIds() {
        String joinusersid = "";
        if (usersid != null && usersid.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String aUsersid : usersid) {
                sb.append(aUsersid).append(",");
            }
            String substring = sb.toString();
            joinusersid = substring.substring(0, substring.length() - 1);
        }
        return joinusersid;
    }

    private void readIntentData() {
        //传递的用户列表
        users = (ArrayList<ContactBean.ContactUserBean>) getIntent().getSerializableExtra("key_group_messaging_users_list");
        usersid = getIntent().getStringArrayListExtra("key_group_messaging_usersid_list");

        //补全的数据
        ContactBean.ContactUserBean headBean = new ContactBean.ContactUserBean();
        headBean.setItemViewType(1);

        ContactBean.ContactUserBean footerBean = new ContactBean.ContactUserBean();
        footerBean.setItemViewType(2);

        // The header goes at index 0 and the footer at the end, so the real contacts sit between
        // them.
        users.add(0, headBean);
        users.add(footerBean);
        joinusersid = joinUserIds();
    }

    /**
     * Each send appends a bean stamped with the current HH:MM and hands the whole list to the
     * adapter.
     */
    private void addMessage(String content) {
        GroupMessagingContentBean groupMessagingContentBean = new GroupMessagingContentBean();
        groupMessagingContentBean.setContent(content);
        groupMessagingContentBean.setTime(DateTimeUtils.getCurrentHHMM());
        contentlist.add(groupMessagingContentBean);
        mAdapter.updateContentList(contentlist);
    }

}
