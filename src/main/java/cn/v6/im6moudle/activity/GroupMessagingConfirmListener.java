/*
 * Handles the group-messaging confirm dialog. On confirm it collects the selected users' uids and
 * opens the group-messaging screen, passing both the user objects and the uid list as extras.
 * Cancel does nothing.
 */
package cn.v6.im6moudle.activity;

import android.content.Intent;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

import java.util.ArrayList;

/**
 * 群发确认框：确定后带着选中的用户进入群发编辑页
 */
public class GroupMessagingConfirmListener implements DialogUtils.DialogListener {

    private final IM6GroupMessagingSelectUsersActivity activity;
    private final ArrayList<ContactBean.ContactUserBean> users;

    public GroupMessagingConfirmListener(IM6GroupMessagingSelectUsersActivity activity, ArrayList<ContactBean.ContactUserBean> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public void positive(int id) {
        ArrayList<String> uids = new ArrayList<>();
        for (ContactBean.ContactUserBean user : users) {
            uids.add(user.getUid());
        }
        Intent intent = new Intent(activity, IM6GroupMessagingActivity.class);
        // An ArrayList matches the Serializable overload of putExtra, so the user beans are
        // written with Java serialization.
        intent.putExtra("key_group_messaging_users_list", users);
        intent.putStringArrayListExtra("key_group_messaging_usersid_list", uids);
        activity.startActivity(intent);
    }

    @Override
    public void negative(int id) {
    }
}
