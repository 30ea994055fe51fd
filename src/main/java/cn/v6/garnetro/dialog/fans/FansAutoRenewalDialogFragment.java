/*
 * Shows a confirmation dialog for fan-card auto renewal, with text the caller can supply, and
 * passes the user's choice back through a DialogInterface.OnClickListener. Callers use the static
 * show, which stores the text in the fragment arguments and the listener in a field before handing
 * the fragment to the activity's support FragmentManager. The system then calls onCreateDialog to
 * build the AutoDisposeDialog window and onCreateView to inflate and bind the layout, where
 * initView wires the buttons. onDestroy releases that dialog.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.databinding.FragmentFansAutoRenewalDialogBinding;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;

import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.v6.room.dialog.RuleDialog;

public class FansAutoRenewalDialogFragment extends AutoDisposeDialogFragment {
    /**
     * Set in onCreateView just before initView runs; initView does nothing while it is null.
     */
    private FragmentFansAutoRenewalDialogBinding binding;
    private DialogInterface.OnClickListener listener;
    private AutoDisposeDialog dialog;


    private void initView() {
        if (binding != null) {
            binding.rule.setOnClickListener(v -> {
                new RuleDialog(requireContext(), getString(R.string.fans_card_auto_renewal_rule_introduce)).show();
            });
            binding.cancel.setOnClickListener(v -> {
                // Both buttons dismiss before notifying, so the listener runs after dismissal has
                // been requested; with no listener set, either button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            });
            binding.confirm.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
            });

            Bundle bundle = getArguments();
            if (bundle != null) {
                String content = bundle.getString("content", null);
                // An empty or missing argument keeps whatever text the layout itself defines.
                if (!TextUtils.isEmpty(content)) {
                    binding.content.setText(content);
                }
            }
        }
    }

    public static void show(FragmentActivity activity, String tag, String content, DialogInterface.OnClickListener listener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FansAutoRenewalDialogFragment fragment = new FansAutoRenewalDialogFragment();
        Bundle bundle = new Bundle();
        // The text travels in the arguments under the same key initView reads, while the listener
        // is only set on this instance.
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        fragment.setOnClickListener(listener);
        fragment.show(fragmentManager, tag);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept in a field so onDestroy can call its onDestroy and then drop the reference.
        dialog = new AutoDisposeDialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.fans_auto_renewal_dialog_bg);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fans_auto_renewal_dialog, null);
        binding = DataBindingUtil.bind(view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.onDestroy();
            dialog = null;
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
