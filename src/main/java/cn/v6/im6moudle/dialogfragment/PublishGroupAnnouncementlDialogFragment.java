/*
 * Shows a dialog with a content text and cancel and confirm buttons, for publishing a group
 * announcement. The static show creates the fragment, stores the click listener and shows it under
 * the given tag. onCreateDialog builds an AutoDisposeDialog with the fragment's theme and a
 * background drawable. onCreateView inflates and binds the layout, then initView wires both
 * buttons and fills the text from a "content" argument. onDestroy hands the kept dialog its own
 * onDestroy call.
 */
package cn.v6.im6moudle.dialogfragment;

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

import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;

import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.example.im6moudle.R;
import com.example.im6moudle.databinding.FragmentPublishAnnouncementDialogBinding;

/**
 * 发布群公告弹框
 */
public class PublishGroupAnnouncementlDialogFragment extends AutoDisposeDialogFragment {

    /**
     * Null until onCreateView binds the inflated view, so initView checks it before touching any
     * child view.
     */
    private FragmentPublishAnnouncementDialogBinding binding;
    private AutoDisposeDialog dialog;
    private DialogInterface.OnClickListener clickListener;

    private void initView() {
        if (binding != null) {
            binding.cancel.setOnClickListener(v -> {
                dismiss();
                if (clickListener != null) {
                    // dismiss() runs before the listener, so the callback fires while the dialog
                    // is already being removed; cancel reports BUTTON_NEGATIVE.
                    clickListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            });

            binding.confirm.setOnClickListener(v -> {
                dismiss();
                if (clickListener != null) {
                    // Confirm follows the same order as cancel but reports BUTTON_POSITIVE to the
                    // same listener.
                    clickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
            });

            Bundle bundle = getArguments();
            if (bundle != null) {
                String content = bundle.getString("content", null);
                // A missing argument bundle, a missing key or an empty string all leave the text
                // the layout already defines.
                if (!TextUtils.isEmpty(content)) {
                    binding.content.setText(content);
                }
            }
        }
    }

    /**
     * The title is used only as the fragment manager tag. No arguments are set here, so the
     * content text stays at the layout default.
     */
    public static void show(FragmentActivity activity, String title, DialogInterface.OnClickListener clickListener) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PublishGroupAnnouncementlDialogFragment dialogFragment = new PublishGroupAnnouncementlDialogFragment();
        dialogFragment.setOnClickListener(clickListener);
        dialogFragment.show(fragmentManager, title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The reference is kept so onDestroy can release it. getTheme() is passed so the dialog
        // uses the fragment's style.
        dialog = new AutoDisposeDialog(requireContext(), getTheme());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.publish_announcement_dialog_bg);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publish_announcement_dialog, null);
        // Binding the already inflated view gives the generated binding class; initView must run
        // after this line or it does nothing.
        binding = DataBindingUtil.bind(view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed before onCreateDialog ran. Nulling the field drops
        // the reference after release.
        if (dialog != null) {
            dialog.onDestroy();
            dialog = null;
        }
    }

    public void setOnClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
