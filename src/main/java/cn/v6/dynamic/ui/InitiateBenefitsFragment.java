/*
 * Bottom sheet for setting up a benefit draw on one dynamic post. It loads option lists through
 * DynamicInitiateBenefitsViewModel, lets the user pick a gift, a participant count and a draw time
 * from picker dialogs, then submits those choices with a trimmed remark. The loaded lists are
 * stored as tags on the three tappable FrameLayouts, and onClick reads them back from the clicked
 * view, so no picker opens until the config result has arrived. After a result with flag "001",
 * the sheet posts DynamicInitiateBenefitsSuccessMsgBean on V6RxBus with the post id and the
 * returned lottery data, then closes.
 */
package cn.v6.dynamic.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsConfigBean;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsGiftBean;
import cn.v6.dynamic.bean.DynamicInitiateBenefitsSuccessMsgBean;
import cn.v6.dynamic.viewmodel.DynamicInitiateBenefitsViewModel;
import cn.v6.garnetro.v6library.base.BaseBottomSheetDialogFragment;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.bus.V6RxBus;

import java.util.List;

public class InitiateBenefitsFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Argument key under which newInstance stores the post id that onActivityCreated reads back.
     */
    public final static String DYNAMIC_ID = "DYNAMIC_ID";
    private DynamicInitiateBenefitsViewModel viewModel;
    private DynamicInitiateBenefitsConfigBean configBean;
    /**
     * These three selections hold string forms of picker choices and stay null until the matching
     * picker callback runs; submit refuses to send while any of them is empty.
     */
    private String selectedGiftId;
    private String selectedTime;
    private String selectedNum;
    private String dynamicId;

    private EditText remarkEditText;
    private TextView timeText;
    private TextView nameText;
    private TextView numText;
    /**
     * Built only after the first layout pass (see the posted runnable below), so it is null for a
     * short time after the view appears.
     */
    private InitiateBenefitsDescriptionFragment descriptionFragment;

    public static InitiateBenefitsFragment newInstance(String dynamicId) {
        InitiateBenefitsFragment fragment = new InitiateBenefitsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DYNAMIC_ID, dynamicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments the method returns before any observer or click listener is attached,
        // so the sheet does not respond to taps.
        if (getArguments() == null) {
            return;
        }
        dynamicId = getArguments().getString(DYNAMIC_ID);

        FrameLayout welfareFl = requireView().findViewById(R.id.welfareFl);
        FrameLayout timeFl = requireView().findViewById(R.id.timeFl);
        FrameLayout numFl = requireView().findViewById(R.id.numFl);

        viewModel = new ViewModelProvider(this).get(DynamicInitiateBenefitsViewModel.class);
        // Results whose viewStatus is 0 are skipped. A flag of "001" stores the config and tags
        // each FrameLayout with its list, an empty flag shows errorMsg as a toast, and any other
        // flag goes to HandleErrorUtils.
        viewModel.configLiveData.observe(this, result -> {
            if (result == null || result.viewStatus == 0) {
                return;
            }
            if ("001".equals(result.flag)) {
                configBean = result.configBean;
                welfareFl.setTag(result.configBean.getItemList());
                timeFl.setTag(result.configBean.getTmList());
                numFl.setTag(result.configBean.getNumList());
            } else {
                if (TextUtils.isEmpty(result.flag)) {
                    ToastUtils.showToast(result.errorMsg);
                } else {
                    HandleErrorUtils.handleErrorResult(result.flag, result.errorMsg, requireActivity());
                }

            }
        });
        // Requested after the observer is attached, so the result reaches it through
        // configLiveData.
        viewModel.getInitiateBenefitsConfig();


        // Submit results follow the same flag handling as the config; on "001" the sheet
        // broadcasts the post id with result.lotteriesResult.getLottery() and dismisses itself.
        viewModel.liveData.observe(this, result -> {
            if (result == null || result.viewStatus == 0) {
                return;
            }
            if ("001".equals(result.flag)) {
                ToastUtils.showToast("发送福利成功");
                DynamicInitiateBenefitsSuccessMsgBean msg = new DynamicInitiateBenefitsSuccessMsgBean();
                msg.dynamicId = (dynamicId);
                msg.dynamicLotteries = (result.lotteriesResult.getLottery());
                V6RxBus.INSTANCE.postEvent(msg);
                dismiss();
            } else {
                if (TextUtils.isEmpty(result.flag)) {
                    ToastUtils.showToast(result.errorMsg);
                } else {
                    HandleErrorUtils.handleErrorResult(result.flag, result.errorMsg, requireActivity());
                }
            }
        });

        remarkEditText = requireView().findViewById(R.id.remarkTv);
        timeText = requireView().findViewById(R.id.timeTv);
        numText = requireView().findViewById(R.id.numTv);
        nameText = requireView().findViewById(R.id.nameTv);
        View sureTv = requireView().findViewById(R.id.sureTv);
        View iv_rule = requireView().findViewById(R.id.iv_rule);

        sureTv.setOnClickListener(this);
        iv_rule.setOnClickListener(this);
        welfareFl.setOnClickListener(this);
        timeFl.setOnClickListener(this);
        numFl.setOnClickListener(this);

        // Deferred with post so getMeasuredHeight returns the sheet's laid-out height, which is
        // passed to the description sheet; a rule tap before this runs is ignored by the null
        // check in onClick.
        requireView().post(() -> {
            descriptionFragment = InitiateBenefitsDescriptionFragment.newInstance(requireView().getMeasuredHeight());
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sureTv) {
            // Checks run in the order gift, count, time, so only the first missing choice is
            // reported.
            if (TextUtils.isEmpty(selectedGiftId)) {
                ToastUtils.showToast("请选择福利!");
                return;
            }

            if (TextUtils.isEmpty(selectedNum)) {
                ToastUtils.showToast("请选择人数!");
                return;
            }

            if (TextUtils.isEmpty(selectedTime)) {
                ToastUtils.showToast("请选择开奖时间!");
                return;
            }
            // The remark is trimmed and may be empty; it is the only input not required.
            viewModel.initiateBenefits(dynamicId, selectedGiftId, selectedNum, selectedTime, remarkEditText.getText().toString().trim());
        } else if (id == R.id.iv_rule) {
            if (descriptionFragment != null) {
                descriptionFragment.show(getChildFragmentManager(), InitiateBenefitsFragment.class.getSimpleName());
            }
        } else if (id == R.id.welfareFl) {
            // The tag is the gift list set by the config observer and is null until that result
            // arrives, so a toast is shown instead of a picker.
            List<DynamicInitiateBenefitsGiftBean> list = (List<DynamicInitiateBenefitsGiftBean>) v.getTag();
            if (list == null) {
                ToastUtils.showToast("获取配置信息失败，请退出重试!");
                return;
            }
            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strings[i] = list.get(i).getTitle();
            }
            // The picker returns the chosen index, which maps back into the same list, so the
            // stored id and the shown title always come from one entry.
            DynamicPickerDialog dialog = new DynamicPickerDialog(requireContext(), strings, which -> {
                DynamicInitiateBenefitsGiftBean bean = list.get(which);
                selectedGiftId = bean.getItemid();
                nameText.setText(bean.getTitle());
            });
            dialog.show();
        } else if (id == R.id.numFl) {
            List<Integer> list = (List<Integer>) v.getTag();
            if (list == null) {
                ToastUtils.showToast("获取配置信息失败，请退出重试!");
                return;
            }
            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                strings[i] = String.format("%s人", list.get(i));
            }
            DynamicPickerDialog dialog = new DynamicPickerDialog(requireContext(), strings, which -> {
                // The number is stored as plain digits while the label keeps its suffix, e.g. 10
                // is sent as "10" and shown as "10人".
                selectedNum = String.valueOf(list.get(which));
                numText.setText(strings[which]);
            });
            dialog.show();
        } else if (id == R.id.timeFl) {
            List<Integer> list = (List<Integer>) v.getTag();
            if (list == null) {
                ToastUtils.showToast("获取配置信息失败，请退出重试!");
                return;
            }
            String[] strings = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // Values are minutes: up to 60 they are labelled as minutes, above 60 as whole
                // hours by integer division. So 30 shows "30分钟", 120 shows "2小时" and 90 shows
                // "1小时", while selectedTime keeps the raw minute count, such as "90".
                if (list.get(i) <= 60) {
                    strings[i] = String.format("%s分钟", list.get(i));
                } else {
                    strings[i] = String.format("%s小时", list.get(i) / 60);
                }
            }
            DynamicPickerDialog dialog = new DynamicPickerDialog(requireContext(), strings, which -> {
                selectedTime = String.valueOf(list.get(which));
                timeText.setText(strings[which]);
            });
            dialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dynamic_fragment_initiate_benefits, container, false);
    }
}
