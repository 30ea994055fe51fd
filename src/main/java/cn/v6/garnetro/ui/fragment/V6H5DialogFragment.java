/*
 * Router-reachable dialog fragment that wraps a V6H5Dialog built from its arguments: a URL, a
 * position, a time unit and a delay-dismiss time. onCreateDialog builds the dialog, onStart and
 * onStop start and stop it, and onDestroy tears it down. An optional status listener is told when
 * the fragment starts with a dialog and when the dialog is dismissed. Showing through a
 * FragmentManager is skipped while younger mode is open.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.api.garnetro.StatusListenerSetAble;
import cn.v6.api.garnetro.V6DialogStatusListener;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.dialog.V6H5Dialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

import com.common.base.ui.BaseDialogBindingFragment;

import java.util.concurrent.TimeUnit;

@Route(path = "/garnetro/v6_h5_dialog_fragment")
public class V6H5DialogFragment extends BaseDialogBindingFragment implements StatusListenerSetAble {

    private static final String TAG = V6H5DialogFragment.class.getSimpleName();
    private String url;
    private String position;
    private TimeUnit timeUnit;
    private long delayDismissTime;
    private V6H5Dialog dialog;


    private V6DialogStatusListener statusListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.d(TAG,"onAttach");
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        LogUtils.d(TAG,"onAttachFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("mUrl");
            position = arguments.getString("position");
            // The time unit is read back as a raw object and cast. A missing key gives null, and a
            // missing delay gives 0.
            timeUnit = (TimeUnit) arguments.get("timeUnit");
            delayDismissTime = arguments.getLong("delay_dismiss", 0);

        }
        LogUtils.d(TAG,"mUrl : "+url+"; position : "+position+"; delayDismiss : "+delayDismissTime);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        V6H5Dialog v6H5Dialog = createDialog(getActivity());
        dialog =  v6H5Dialog;
        // If the builder yields null, the platform's default dialog is used instead. The dialog
        // field then stays null, so the start, stop and destroy calls are skipped.
        return dialog == null ? super.onCreateDialog(savedInstanceState) : dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Clearing the dismiss listener first means any dismiss raised while the dialog is
            // torn down reaches no listener.
            dialog.setOnDismissListener(null);
            dialog.onDestroy();
            dialog = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (statusListener != null) {
            statusListener.onDismiss();
        }
    }

    @Override
    public void onStart() {
        LogUtils.d(TAG, "onStart");
        super.onStart();
        // onShow fires on every start, so a fragment that comes back from the background reports a
        // show again.
        if (getDialog() != null) {
            if (statusListener != null) {
                statusListener.onShow();
            }

        }

        if (dialog != null) {
            dialog.start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.stop();
        }
    }

    @Override
    public void setV6DialogStatusListener(V6DialogStatusListener statusListener) {
        // The listener is also passed to the builder, but only when onCreateDialog runs. Set it
        // before the dialog is created if the dialog itself should see it.
        this.statusListener = statusListener;
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        LogUtils.d(TAG, "show");
        return super.show(transaction, tag);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        LogUtils.d(TAG, "show");
        // Nothing is shown at all while younger mode is open.
        if (!YoungerModeHelp.getInstance().isOpen()) {
            LogUtils.d(TAG, "show11111");
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            }
        }
    }

    private V6H5Dialog createDialog(FragmentActivity activity) {
        V6H5Dialog.Builder builder = new V6H5Dialog.Builder(activity);
        builder.setUrl(url)
                .setPosition(position)
                .setTimeUnit(timeUnit)
                .setDelayDismissTime(delayDismissTime)
                .setStatusListener(statusListener);
        return builder.build();
    }


}
