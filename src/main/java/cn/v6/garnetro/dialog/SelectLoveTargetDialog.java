/*
 * Shows the mic users in a horizontal RecyclerView so the user can pick a target, and sends the
 * choice over the radio socket. The constructor builds everything in order: initView finds the
 * views, showIfActivityRunning attaches the layout manager and adapter, and unregisterEvents wires
 * the buttons and a one-shot layout listener that hands the list width to the adapter. Cancel
 * sends "0" and closes. Select reads the adapter's last seat and sends it only when it is
 * non-zero.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.radioroom.SelectLoveTargetAdapter;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.presenter.RadioSender;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import java.util.List;

/**
 * 选择心动对象的弹框
 */
public class SelectLoveTargetDialog extends BaseDialog implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView selectView;
    private String lastSeat;
    private RadioSender sender;
    private View contentView;
    private LinearLayoutManager layoutManager;
    private SelectLoveTargetAdapter adapter;
    private List<RadioMICListBean.RadioMICContentBean> targets;
    private RadioMICListBean.RadioMICContentBean initialTarget;

    /**
     * The three calls depend on each other: views must be found before the adapter is attached,
     * and the adapter must exist before the layout listener calls setViewWidth.
     */
    public SelectLoveTargetDialog(Activity activity, RadioSender sender, List<RadioMICListBean.RadioMICContentBean> targets, RadioMICListBean.RadioMICContentBean initialTarget) {
        super(activity);
        this.targets = targets;
        this.sender = sender;
        this.initialTarget = initialTarget;
        initView();
        showIfActivityRunning();
        unregisterEvents();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_hear_beat);
        cancelView = findViewById(R.id.bt_cancel);
        selectView = findViewById(R.id.bt_select);
    }

    @Override
    protected View getDialogContentView() {
        return (contentView = View.inflate(mActivity, R.layout.dialog_select_hear_beat_target, null));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bt_cancel) {
            // "0" reports that no target was chosen, matching the zero check in confirmLoveTarget.
            sendLoveSelection("0");
            dismiss();
        } else if (viewId == R.id.bt_select) {
            // The seat comes from the adapter's current choice; if it converts to 0, the dialog
            // stays open.
            lastSeat = adapter.getLastSeat();
            confirmLoveTarget(lastSeat);
        }
    }

    private void showIfActivityRunning() {
        layoutManager = new LinearLayoutManager(mActivity);
        // Targets are laid out in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectLoveTargetAdapter(mActivity, targets, initialTarget);
        adapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }


    private void unregisterEvents() {
        cancelView.setOnClickListener(this);
        selectView.setOnClickListener(this);

        //View初始化完成后获取View的宽
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The measured width is only known after layout, so it is read in the first global
                // layout pass. The listener then removes itself so this runs once.
                int viewWidth = recyclerView.getMeasuredWidth();
                adapter.setViewWidth(viewWidth);
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 向服务器发送是否有心动对象及对象Id
     */
    private void sendLoveSelection(String loveId) {
        // With no sender or socket, nothing is sent; the cancel path still dismisses.
        if (sender != null && sender.getSocket() != null) {
            sender.getSocket().sendSelectlove(loveId);
        }
    }

    /**
     * 确认选中的心动对象
     */
    private void confirmLoveTarget(String seat) {
        // A seat that converts to 0 counts as no choice: a toast is shown and the dialog stays
        // open for another pick. For example, a seat of "3" is sent as "3" and the dialog closes.
        if (CharacterUtils.convertToInt(seat) == 0) {
            ToastUtils.showToast("请选择一个心动对象");
        } else {
            if (sender != null && sender.getSocket() != null) {
                sender.getSocket().sendSelectlove(seat);
            }
            dismiss();
        }
    }
}
