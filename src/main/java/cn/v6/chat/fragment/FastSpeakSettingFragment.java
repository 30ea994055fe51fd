/*
 * Shows a bottom dialog where the user picks up to six quick phrases, either from a server word
 * library or by typing custom ones, and saves them. initView (from onCreateView) wires the
 * listeners, then observeViewModel (from onViewCreated) creates the ViewModel, observes load and
 * save results and triggers the load. Loaded data fills both the selected list and the library
 * list, and sysGeneralMsgs keeps the library so that positions and items can be mapped between the
 * two views. A successful save publishes the selected config list through savedCustomFastSpeak for
 * the host to observe, and then closes the dialog.
 */
package cn.v6.chat.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.chat.bean.CustomizeFastSpeakBean;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.bean.SysGeneralMsg;
import cn.v6.chat.viewmodel.FastSpeakSettingViewModel;
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.ui.BaseDialogBindingFragment;
import com.enjoy.bulletchat.R;
import com.enjoy.bulletchat.databinding.FragmentDialogFastSpeakSettingBinding;

import java.util.ArrayList;

public class FastSpeakSettingFragment extends BaseDialogBindingFragment<FragmentDialogFastSpeakSettingBinding> {
    private Dialog progressDialog;
    private FastSpeakSettingViewModel viewModel;
    private AutoDisposeDialog autoDisposeDialog;
    /**
     * Library entries as last loaded; null until the first load, and used to translate library
     * positions into items and back.
     */
    private ArrayList<SysGeneralMsg> sysGeneralMsgs;
    /**
     * Set only after a successful save, with the selected list's current config list.
     */
    private MutableLiveData<ArrayList<FastSpeakConf>> savedCustomFastSpeak = new MutableLiveData<>();

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(FastSpeakSettingViewModel.class);
        viewModel.getCustomizeContent().observe(this, bean -> {
            if (bean != null) {
                ArrayList<SysGeneralMsg> sysGeneralMsgList = bean.getSysGeneralMsgList();
                ArrayList<CustomizeFastSpeakBean> customAutoMsgList = bean.getCustomAutoMsgList();
                if (customAutoMsgList != null) {
                    binding.rvSelectWord.addCustomSpeakList(customAutoMsgList, sysGeneralMsgList);
                    binding.tvSelectTitle.setText(getResources().getString(R.string.has_selected_fast_speak, customAutoMsgList.size()));
                }
                // Replaced even when null, so selection callbacks then stop matching library
                // positions.
                this.sysGeneralMsgs = sysGeneralMsgList;
                if (sysGeneralMsgList != null) {
                    binding.rvWordLibrary.setData(sysGeneralMsgList);
                }
            }
        });

        viewModel.getSaveResult().observe(this, customizeFastSpeakResult -> {
            progressDialog.dismiss();
            if (customizeFastSpeakResult.isSuccess()) {
                ToastUtils.showToast("保存成功");
                savedCustomFastSpeak.setValue(binding.rvSelectWord.getFastSpeakConfList());
                dismiss();
            } else {
                ToastUtils.showToast(customizeFastSpeakResult.getContent());
            }
        });

        loadData();
    }

    private void saveCustomFastSpeak(View view) {
        // A new list is built so the request holds its own list, separate from the one the view
        // keeps.
        ArrayList<FastSpeakConf> data = new ArrayList<>(binding.rvSelectWord.getFastSpeakConfList());
        if (data.size() == 0) {
            ToastUtils.showToast("还未设置任何快捷发言哦～");
        } else {
            progressDialog.show();
            viewModel.setCustomFastSpeakConf(this, data);
        }
    }

    private void refreshWordLibrary(View view) {
        binding.rvWordLibrary.switchRefresh();
    }

    private void initView() {
        progressDialog = DialogUtils.createProgressDialog(getContext());
        binding.tvSave.setOnClickListener(this::saveCustomFastSpeak);
        binding.tvSwitch.setOnClickListener(this::refreshWordLibrary);
        binding.tvSelectTitle.setText(getResources().getString(R.string.has_selected_fast_speak, 0));
        binding.rvWordLibrary.setOnChildItemSelectListener((position, view) -> {
            // Out-of-range positions or a missing library return false without changing the
            // selection.
            if (sysGeneralMsgs != null && position < sysGeneralMsgs.size()) {
                SysGeneralMsg sysGeneralMsg = sysGeneralMsgs.get(position);
                // An item that is already selected reports true without being added a second time.
                if (binding.rvSelectWord.hasAddItem(sysGeneralMsg)) {
                    return true;
                }
                int selectedSize = binding.rvSelectWord.getSelectedSize();
                // The limit is six, so with 5 selected the item is added and the title shows 6,
                // while with 6 selected a toast is shown and false is returned.
                if (selectedSize >= 6) {
                    ToastUtils.showToast("最多可选择6条哦～");
                    return false;
                }
                binding.rvSelectWord.addItem(sysGeneralMsg);
                binding.tvSelectTitle.setText(getResources().getString(R.string.has_selected_fast_speak, selectedSize + 1));
                return true;
            }
            return false;
        });

        binding.rvSelectWord.setOnChildItemDeleteListener(data -> {
            if (sysGeneralMsgs != null) {
                // Matched by equals against the library; an item not found there, such as a custom
                // word, ends the callback before the title is refreshed.
                int index = sysGeneralMsgs.indexOf(data);
                if (index < 0) {
                    return;
                }

                binding.rvWordLibrary.cancelSelectItem(index);
            }

            binding.tvSelectTitle.setText(getResources().getString(R.string.has_selected_fast_speak, binding.rvSelectWord.getSelectedSize()));
        });

        // The same six-item limit is checked before the child AddFastSpeakFragment is opened; a
        // returned non-empty word is appended to the selected list.
        binding.rvSelectWord.findViewById(R.id.add_custom_fast_speak).setOnClickListener(view -> {
            if (binding.rvSelectWord.getSelectedSize() >= 6) {
                ToastUtils.showToast("最多可选择6条哦～");
                return;
            }

            FragmentManager fragmentManager = getChildFragmentManager();
            AddFastSpeakFragment addFastSpeakFragment = new AddFastSpeakFragment();
            addFastSpeakFragment.show(fragmentManager, "AddFastSpeakFragment");
            addFastSpeakFragment.setOnAddFinishListener(word -> {
                if (TextUtils.isEmpty(word)) {
                    return;
                }
                binding.rvSelectWord.addCustomWord(word);
            });
        });
    }

    private void loadData() {
        viewModel.requestCustomFastSpeakList(this);
    }

    public MutableLiveData<ArrayList<FastSpeakConf>> getSavedCustomFastSpeak() {
        return savedCustomFastSpeak;
    }

    /**
     * Same bottom, full-width window as the add dialog, but without a soft-input mode, since this
     * dialog has no text field of its own.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        autoDisposeDialog = new AutoDisposeDialog(requireContext(), getTheme());
        Window window = autoDisposeDialog.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.drawable.fast_speak_setting_dialog_bg);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.horizontalMargin = 0;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
        }
        return autoDisposeDialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = bindingContentView(R.layout.fragment_dialog_fast_speak_setting);
        initView();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoDisposeDialog != null) {
            autoDisposeDialog.onDestroy();
        }
    }
}
