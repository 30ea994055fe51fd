/*
 * Shows a bottom-anchored dialog in which the user types one custom quick phrase of at most six
 * characters and submits it through AddFastSpeakViewModel. The view is set up in onCreateView:
 * initView wires the buttons, the length filter and the progress dialog, and then observeAddResult
 * subscribes to the result LiveData. Pressing confirm shows the progress dialog and starts the
 * request. The observer hides the progress dialog, and on success passes the typed text to the
 * registered OnAddFinishListener and dismisses; on failure it toasts the server message.
 */
package cn.v6.chat.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.chat.viewmodel.AddFastSpeakViewModel;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.ui.BaseDialogBindingFragment;
import com.enjoy.bulletchat.R;
import com.enjoy.bulletchat.databinding.FragmentDialogAddCustomFastSpeakBinding;

public class AddFastSpeakFragment extends BaseDialogBindingFragment<FragmentDialogAddCustomFastSpeakBinding> {
    private Dialog progressDialog;
    private AutoDisposeDialog autoDisposeDialog;
    private AddFastSpeakViewModel viewModel;
    private OnAddFinishListener addFinishListener;

    /**
     * Creates the ViewModel that submitFastSpeak later uses and subscribes with this fragment as
     * owner; it must run after initView because the observer dismisses progressDialog.
     */
    private void observeAddResult() {
        viewModel = new ViewModelProvider(this).get(AddFastSpeakViewModel.class);
        viewModel.getAddResult().observe(this, customizeResult -> {
            progressDialog.dismiss();
            if (customizeResult.isSuccess()) {
                ToastUtils.showToast("添加成功");
                if (addFinishListener != null) {
                    // The text is read from the field when the result arrives, not captured at
                    // submit time.
                    addFinishListener.onAddFinish(binding.editTv.getText().toString());
                }
                dismiss();
            } else {
                ToastUtils.showToast(customizeResult.getContent());
            }
        });
    }

    private void submitFastSpeak(View view) {
        Editable editable = binding.editTv.getText();
        // TextUtils.isEmpty covers both null and zero-length text, so nothing is sent for an empty
        // field.
        if (TextUtils.isEmpty(editable)) {
            ToastUtils.showToast("不能添加空的发言");
        } else {
            // Shown here and only hidden by the result observer, so every request must eventually
            // post a result.
            progressDialog.show();
            viewModel.addFastSpeak(this, editable.toString());
        }
    }

    private void initView() {
        binding.back.setOnClickListener(this::onBackClick);
        binding.confirm.setOnClickListener(this::submitFastSpeak);
        // Focus is requested straight away so the keyboard can target the field as soon as the
        // dialog opens.
        binding.editTv.setFocusable(true);
        binding.editTv.setFocusableInTouchMode(true);
        binding.editTv.requestFocus();
        binding.editTv.setFilters(new InputFilter[]{new MaxLengthFilter(6)});
        progressDialog = DialogUtils.createProgressDialog(getContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A full-width window pinned to the bottom with no decor padding; ADJUST_RESIZE lets the
        // keyboard shrink the window instead of covering the input.
        autoDisposeDialog = new AutoDisposeDialog(requireContext(), getTheme());
        Window window = autoDisposeDialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.drawable.fast_speak_add_dialog_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return autoDisposeDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = bindingContentView(R.layout.fragment_dialog_add_custom_fast_speak);
        initView();
        observeAddResult();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoDisposeDialog != null) {
            autoDisposeDialog.onDestroy();
        }
    }

    public void setOnAddFinishListener(OnAddFinishListener addFinishListener) {
        this.addFinishListener = addFinishListener;
    }

    private void onBackClick(View view) {
        dismiss();
    }

    /**
     * Caps the total text length, counted in UTF-16 chars, trimming pasted or typed input to fit
     * without splitting a surrogate pair.
     */
    private static class MaxLengthFilter implements InputFilter {
        private int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the replaced range is removed. For example, with max 6, a 4-char
            // field and a pure insertion (dstart == dend), remain = 6 - 4 = 2; replacing 2 of 6
            // chars also gives 2.
            int remain = maxLength - (dest.length() - (dend - dstart));
            // The field is already full, so the whole insertion is rejected by returning an empty
            // string and a toast is shown.
            if (remain <= 0) {
                ToastUtils.showToast("最多只能输入" + maxLength + "个字");
                return "";
            } else if (remain >= end - start) {
                return null; // keep original
            } else {
                // With remain 2 and 5 chars typed, keep = start + 2 and only the first two chars
                // are kept.
                int keep = start + remain;
                char c = source.charAt(keep - 1);
                // If the last kept char starts a surrogate pair, one less char is kept so half an
                // emoji is never inserted; if that leaves nothing, the input is dropped.
                if (Character.isHighSurrogate(c)) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }

    public interface OnAddFinishListener {
        void onAddFinish(String word);
    }
}
