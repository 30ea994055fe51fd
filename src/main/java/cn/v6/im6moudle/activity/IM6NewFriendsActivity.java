/*
 * Lists pending friend applications and lets the user agree, refuse or clear them all, calling
 * ContactListRequest directly. The list callback is attached before the first request for page
 * "1", and each reply replaces the whole list. Agree and refuse remove the row only after the
 * server call succeeds, and clear empties the list only after its call succeeds. Opening the
 * screen resets the unread new-friend count to zero.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.request.ContactListRequest;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的好友：好友申请列表，可同意或拒绝，也可清空
 */
@Route(path = "/im6/im_6_new_friends_activity")
public class IM6NewFriendsActivity extends IMNewMessageDialogBaseActivity {

    /**
     * One request object handles the list, operate and clear calls; the list callback is attached
     * to it once in onCreate.
     */
    private final ContactListRequest request = new ContactListRequest();
    private final List<ContactBean.ContactUserBean> applies = new ArrayList<>();
    private ApplyAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_new_friends);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "清空", null, "新的好友",
                v -> finish(), v -> clearApplies());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_new_friends);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyAdapter();
        recyclerView.setAdapter(adapter);
        // Attached before getFriendsApplyList below, whose reply is delivered to this callback.
        request.setContactApplyListCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<ContactBean>() {
            @Override
            public void onSucceed(ContactBean contactBean) {
                // Each reply replaces the list rather than appending to it; a null body or null
                // list leaves the list empty.
                applies.clear();
                if (contactBean != null && contactBean.getList() != null) {
                    applies.addAll(contactBean.getList());
                }
                refreshList();
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        }));
        request.getFriendsApplyList("1");
        // Opening this list resets the unread friend-application count to 0.
        UnreadCountManager.getInstance().updateAppFriendNum(0);
    }

    private void refreshList() {
        adapter.notifyDataSetChanged();
        // Called after every change, so the empty hint always matches the list size.
        emptyView.setVisibility(applies.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * act is "agree" or "refuse"; an agreed applicant becomes a friend, so the friend list reloads.
     */
    private void operateApply(final ContactBean.ContactUserBean apply, final String act) {
        request.operatorApply(apply.getUid(), act, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                // remove uses equals, which matches the exact bound object unless the bean
                // overrides it. A row that is already gone makes this a no-op.
                applies.remove(apply);
                refreshList();
                if ("agree".equals(act)) {
                    UserRelationshipManager.getInstance().refreshFriendList();
                }
            }

            @Override
            public Activity getShowActivity() {
                return IM6NewFriendsActivity.this;
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        }));
    }

    private void clearApplies() {
        request.clearFriendsApplyList(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String content) {
                // The local list is emptied only after the server confirms, and the message the
                // server returns is shown as a toast.
                applies.clear();
                refreshList();
                ToastUtils.showToast(content);
            }

            @Override
            public Activity getShowActivity() {
                return IM6NewFriendsActivity.this;
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        }));
    }

    private class ApplyAdapter extends RecyclerView.Adapter<ApplyHolder> {

        @NonNull
        @Override
        public ApplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ApplyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im6_new_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ApplyHolder holder, int position) {
            // apply is captured when the row is bound, so a tap acts on the bean that row showed.
            ContactBean.ContactUserBean apply = applies.get(position);
            holder.head.setImageURI(apply.getPicuser());
            holder.name.setText(apply.getAlias());
            holder.remark.setText(apply.getRemark());
            holder.agree.setOnClickListener(v -> operateApply(apply, "agree"));
            holder.refuse.setOnClickListener(v -> operateApply(apply, "refuse"));
        }

        @Override
        public int getItemCount() {
            return applies.size();
        }
    }

    private static class ApplyHolder extends RecyclerView.ViewHolder {
        final V6ImageView head;
        final TextView name;
        final TextView remark;
        final TextView agree;
        final TextView refuse;

        ApplyHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.siv_user_head);
            name = itemView.findViewById(R.id.tv_user_name);
            remark = itemView.findViewById(R.id.tv_apply_remark);
            agree = itemView.findViewById(R.id.tv_agree);
            refuse = itemView.findViewById(R.id.tv_refuse);
        }
    }
}
