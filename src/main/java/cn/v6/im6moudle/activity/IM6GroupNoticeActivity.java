/*
 * Shows group notices in a paged list with agree, refuse and clear-all actions, all sent through
 * IMGroupNoticePresenter. The presenter calls back into setNoticeData with pages of data and into
 * removeItem to drop a handled notice. When an agree or refuse button is tapped, operatingPosition
 * records that row so removeItem knows which one to remove. Scrolling to the bottom asks for page
 * + 1, and page only changes when a reply arrives. Opening the screen also clears the unread
 * status of the private group conversation.
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.bean.GroupNoticeBean;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.message.MessageTargetId;
import cn.v6.im6moudle.presenter.IMGroupNoticePresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupNoticeIView;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知：入群申请和邀请，可同意、拒绝或清空
 */
@Route(path = "/im6/im_6_group_notice_activity")
public class IM6GroupNoticeActivity extends IMNewMessageDialogBaseActivity implements IM6GroupNoticeIView {

    private IMGroupNoticePresenter presenter;
    private final List<GroupNoticeBean.GroupNoticeInfoBean> notices = new ArrayList<>();
    private NoticeAdapter adapter;
    private TextView emptyView;
    /**
     * The notice an agree or refuse was sent for; removeItem takes it off the list.
     */
    private int operatingPosition = -1;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im6_group_notice);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), "清空", null, "群通知",
                v -> finish(), v -> presenter.clearAllNotice(this, "", "", ""));
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_group_notice);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) being false means the bottom has been reached. dy > 0
                // ignores upward scrolls and the layout pass, which reports dy 0.
                if (!rv.canScrollVertically(1) && dy > 0) {
                    presenter.loadMoreNoticeData(IM6GroupNoticeActivity.this, page + 1);
                }
            }
        });
        // The listeners above look up presenter only when they run, which is after it has been set
        // here.
        presenter = new IMGroupNoticePresenter(this);
        presenter.getNoticeData();
        RongYunManager.getInstance().clearPrivateMessagesUnReadStatus(MessageTargetId.PRIVATE_GROUP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void setNoticeData(GroupNoticeBean noticeBean) {
        // Page 1 replaces the list and later pages are appended. For example, page "3" appends its
        // items and sets page to 3, so the next bottom scroll asks for page 4.
        int currentPage = parse(noticeBean.getPage());
        if (currentPage <= 1) {
            notices.clear();
        }
        // A page of 0 or below is stored as 1, so the next load asks for page 2.
        page = Math.max(currentPage, 1);
        if (noticeBean.getList() != null) {
            notices.addAll(noticeBean.getList());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadStatus(boolean isLoading) {
    }

    @Override
    public void removeItem() {
        // The bounds check skips positions that are stale: -1 when no tap is pending or when
        // getAdapterPosition returned NO_POSITION, or an index past the end after a refresh shrank
        // the list.
        if (operatingPosition >= 0 && operatingPosition < notices.size()) {
            notices.remove(operatingPosition);
            adapter.notifyDataSetChanged();
        }
        // Reset, so a second removeItem without a new tap removes nothing.
        operatingPosition = -1;
        emptyView.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showApplyFailDialog() {
        ToastUtils.showToast(getString(R.string.group_notice_apply_fail));
    }

    @Override
    public void showInvitationFailDialog() {
        ToastUtils.showToast(getString(R.string.group_notice_invitation_fail));
    }

    /**
     * A null or non-numeric page string counts as page 1, which makes setNoticeData replace the
     * list.
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private class NoticeAdapter extends RecyclerView.Adapter<NoticeHolder> {

        @NonNull
        @Override
        public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_im6_group_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
            GroupNoticeBean.GroupNoticeInfoBean notice = notices.get(position);
            holder.name.setText(notice.getAlias());
            holder.content.setText(notice.getRemark());
            holder.group.setText(notice.getGName());
            // The position is read when the button is tapped, not when the row is bound, because
            // rows can shift in between.
            holder.agree.setOnClickListener(v -> {
                operatingPosition = holder.getAdapterPosition();
                presenter.agreeNotice(IM6GroupNoticeActivity.this, notice.getType(), notice.getGid(), notice.getUid());
            });
            holder.refuse.setOnClickListener(v -> {
                operatingPosition = holder.getAdapterPosition();
                presenter.refuseNotice(IM6GroupNoticeActivity.this, notice.getType(), notice.getGid(), notice.getUid());
            });
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }
    }

    private static class NoticeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView group;
        final TextView agree;
        final TextView refuse;

        NoticeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_user_name);
            content = itemView.findViewById(R.id.tv_notice_content);
            group = itemView.findViewById(R.id.tv_group_name);
            agree = itemView.findViewById(R.id.tv_agree);
            refuse = itemView.findViewById(R.id.tv_refuse);
        }
    }
}
