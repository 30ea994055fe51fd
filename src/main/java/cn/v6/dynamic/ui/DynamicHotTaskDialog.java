/*
 * Shows a full-width, vertically centred dialog on a transparent background whose body is a web
 * page that a DynamicLoadWebViewProvider loads into the fl_webview_container frame. Callers chain
 * newInstance, setH5Url and setLoadWebViewProvider before showing it, and onCreateView then hands
 * the container and URL to the provider. The dialog closes through the close view, the back or
 * escape key, or a touch on the decor view while the cancelable flag is true. The close view's
 * path, dismissAllowingStateLoss, also tells the provider to dismiss.
 */
package cn.v6.dynamic.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.v6.api.dynamic.DynamicLoadWebViewProvider;
import cn.v6.dynamic.R;

/**
 * 接任务的弹窗
 */
public class DynamicHotTaskDialog extends DialogFragment implements View.OnTouchListener {
    /**
     * Only onTouch reads this flag. The overridden setCancelable writes here and not to the
     * dialog, which onActivityCreated always makes non-cancelable, so this flag alone decides
     * whether a touch closes it.
     */
    private boolean cancelable = true;
    private String h5Url;
    private DynamicLoadWebViewProvider loadWebViewProvider;
    public static DynamicHotTaskDialog newInstance() {
        Bundle args = new Bundle();
        DynamicHotTaskDialog dialog = new DynamicHotTaskDialog();
        dialog.setArguments(args);
        return dialog;
    }
    @Override
    public void dismissAllowingStateLoss() {
        // In the shown code only the close view calls this method, so that path both dismisses the
        // fragment and tells the provider to dismiss.
        super.dismissAllowingStateLoss();
        if(loadWebViewProvider != null){
            loadWebViewProvider.dismiss();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The dialog flag is switched off while the base method runs so the base returns without
        // setting up the dialog itself. The steps below then attach the view, the owner activity
        // and the restored state.
        boolean showsDialog = getShowsDialog();
        setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(showsDialog);

        View view = getView();
        if (view != null) {
            // A view that already sits inside a parent cannot become the dialog content, so this
            // fails at once.
            if (null != view.getParent()) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        final FragmentActivity activity = getActivity();
        if (null != activity) {
            getDialog().setOwnerActivity(activity);
        }
        // Once the dialog is non-cancelable, outside touches and back presses are handled only by
        // the touch and key listeners below.
        getDialog().setCancelable(false);
        getDialog().getWindow().getDecorView().setOnTouchListener(this);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes back and escape so the default handling does not also run;
            // other keys fall through.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                dismiss();
                return true;
            }
            return false;
        });
        // Restores the dialog state that was saved under this key, as the base method would have
        // done.
        if (null != savedInstanceState) {
            Bundle dialogState = savedInstanceState.getBundle("android:savedDialogState");
            if (null != dialogState) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Find_Video_Guide_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent so that the parent check in onActivityCreated
        // passes.
        rootView = inflater.inflate(R.layout.dialog_dynamic_hot_task, null);
        rootView.findViewById(R.id.v_close_dialog).setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
        FrameLayout rootViewContainer = rootView.findViewById(R.id.fl_webview_container);
        // setLoadWebViewProvider must be called before the dialog is shown. A dialog restored by
        // the framework has no provider and loads nothing.
        if (loadWebViewProvider != null) {
            loadWebViewProvider.loadWebView(rootViewContainer,h5Url);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on each start, so these window settings are applied again every time the
        // dialog comes back.
        Window window = getDialog().getWindow();
        // 背景铺满屏宽
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams params = window.getAttributes();
        // 垂直居中
        params.gravity = Gravity.CENTER_VERTICAL;
        // 填充父容器
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes((android.view.WindowManager.LayoutParams) params);
        // 背景透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the decor view, inside or outside the content, closes the dialog while
        // cancelable is true, and returning true consumes the touch.
        if (cancelable && getDialog().isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Must be set before onCreateView runs, because the URL is read only there.
     */
    public DynamicHotTaskDialog setH5Url(String h5Url){
        this.h5Url = h5Url;
        return this;
    }

    public DynamicHotTaskDialog setLoadWebViewProvider(DynamicLoadWebViewProvider provider){
        this.loadWebViewProvider = provider;
        return this;
    }
}
