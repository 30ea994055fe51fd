/*
 * Presents video call state in a dialog: a top row for the user on the call, a list of applicants,
 * and buttons to apply or finish. ICallSequenceView methods such as updateCallList and showTopView
 * push in data and control visibility. Agree clicks go straight to the ICallSequence; apply,
 * finish, refuse and profile clicks go to the OnClickCallSequenceDialogListener. Applicant rows
 * show agree and refuse only when the ICallSequence reports accept identity.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallSequenceBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.common.base.image.V6ImageView;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频连麦麦序框：麦上用户、申请列表（主播可同意/拒绝）、申请连麦与结束连麦
 */
public class VideoCallSequenceDialog extends BaseDialog implements ICallSequenceView, View.OnClickListener {

    protected ICallSequence callSequence;
    /**
     * Set through setOnClickCallSequenceDialogListener, and also used by the radio subclass. While
     * it is null, button, refuse and avatar clicks are ignored.
     */
    protected OnClickCallSequenceDialogListener listener;
    private TextView applyView;
    private TextView finishView;
    private TextView emptyView;
    private View topView;
    private V6ImageView topHeadView;
    private TextView topNameView;
    /**
     * Owned by this dialog and backing the adapter. updateCallList replaces the contents, not the
     * reference, so the adapter keeps reading the same list.
     */
    private final List<CallSequenceBean> callList = new ArrayList<>();
    private RecyclerView.Adapter<CallViewHolder> adapter;

    public VideoCallSequenceDialog(Activity activity, ICallSequence callSequence) {
        super(activity);
        this.callSequence = callSequence;
        initView();
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_call_sequence, null);
    }

    private void initView() {
        applyView = findViewById(R.id.tv_apply_call);
        finishView = findViewById(R.id.tv_finish_call);
        emptyView = findViewById(R.id.tv_call_empty);
        topView = findViewById(R.id.rl_top_call);
        topHeadView = findViewById(R.id.iv_top_head);
        topNameView = findViewById(R.id.tv_top_name);
        applyView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_call_sequence);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter reads callList directly, so every data change must be followed by a notify
        // call, as updateCallList does.
        adapter = new RecyclerView.Adapter<CallViewHolder>() {
            @NonNull
            @Override
            public CallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CallViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_call_sequence, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CallViewHolder holder, int position) {
                bindCallItem(holder, callList.get(position));
            }

            @Override
            public int getItemCount() {
                return callList.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * The click lambdas capture this row's bean, so each rebind points them at the item now shown.
     */
    private void bindCallItem(CallViewHolder holder, final CallSequenceBean bean) {
        holder.nameView.setText(bean.getAlias());
        // The avatar is set only when a picture URL is present.
        if (!TextUtils.isEmpty(bean.getPicuser())) {
            holder.headView.setImageURI(Uri.parse(bean.getPicuser()));
        }
        // 接受连麦者（主播、主持）可同意或拒绝申请
        int visibility = callSequence != null && callSequence.getCallIdentity() == ICallSequence.CALLIDENTITY_ACCPTE ? View.VISIBLE : View.GONE;
        // Identity is read on each bind. Accept identity shows agree and refuse; any other
        // identity, or a null callSequence, hides both.
        holder.agreeView.setVisibility(visibility);
        holder.refuseView.setVisibility(visibility);
        holder.agreeView.setOnClickListener(v -> {
            if (callSequence != null) {
                // Agree goes straight to the call sequence, while refuse below goes through the
                // listener.
                callSequence.agreeCall(bean.getUid());
            }
        });
        holder.refuseView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickRefuseCall(bean.getUid());
            }
        });
        holder.headView.setOnClickListener(v -> {
            if (listener != null) {
                listener.showUserInfoDialog(bean.getUid());
            }
        });
    }

    public void setOnClickCallSequenceDialogListener(OnClickCallSequenceDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, both buttons do nothing.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_apply_call) {
            listener.onClickApplyCall();
        } else if (id == R.id.tv_finish_call) {
            listener.onClickFinishCall();
        }
    }

    @Override
    public void setApplyCallVisibility(int visibility) {
        applyView.setVisibility(visibility);
    }

    @Override
    public void showCallSequenceDialog() {
        // Nothing is shown for a missing or finishing activity, whose window cannot host a new
        // dialog.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The layout is reapplied from the current room type before every show.
        setLayout(RoomTypeUitl.getRoomType());
        show();
    }

    @Override
    public void dismissCallSequenceDialog() {
        // The dismiss happens only while the dialog is showing, so calling this on a hidden dialog
        // does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void updateCallList(List<CallSequenceBean> list) {
        // A null list is treated as empty, which shows the empty view.
        callList.clear();
        if (list != null) {
            callList.addAll(list);
        }
        emptyView.setVisibility(callList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 麦上用户，为空时隐藏，登录用户在麦上时显示结束连麦
     */
    @Override
    public void showTopView(CallSequenceBean bean) {
        if (bean == null) {
            topView.setVisibility(View.GONE);
            finishView.setVisibility(View.GONE);
            return;
        }
        topView.setVisibility(View.VISIBLE);
        topNameView.setText(bean.getAlias());
        if (!TextUtils.isEmpty(bean.getPicuser())) {
            topHeadView.setImageURI(Uri.parse(bean.getPicuser()));
        }
        // The finish button appears only when the call sequence reports the login user on the
        // call. A null callSequence hides it.
        finishView.setVisibility(callSequence != null && callSequence.isLoginUserOnline() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearAnimStatus() {
        // Only the finish button is hidden; the top row stays as it is.
        finishView.setVisibility(View.GONE);
    }

    @Override
    public void setCallSequenceDialogDismissListener(DialogInterface.OnDismissListener listener) {
        // Sets the dialog's own dismiss listener, replacing any set before.
        setOnDismissListener(listener);
    }

    @Override
    public void updateRadioOnLineMicList(List<RadioMICListBean.RadioMICContentBean> onLineMicList) {
        // 视频连麦没有电台麦位
    }

    /**
     * Holds the four views of one applicant row from item_call_sequence.
     */
    static class CallViewHolder extends RecyclerView.ViewHolder {
        V6ImageView headView;
        TextView nameView;
        TextView agreeView;
        TextView refuseView;

        CallViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            agreeView = itemView.findViewById(R.id.tv_agree_call);
            refuseView = itemView.findViewById(R.id.tv_refuse_call);
        }
    }
}
