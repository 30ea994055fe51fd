/*
 * Lets the user pick an age range and a province in a bottom sheet and reports the choice through
 * ClickConfirmListener. It shares MultiNearbyViewModel with the host activity, so a previous area
 * and age range are restored when the dialog is built. Age bounds come from the settings data
 * manager. The seek bar then reports moves through onChange, and confirm sends minAge, maxAge and
 * curAreaId as strings before dismissing.
 */
package cn.v6.multivideo.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiUserInfoSettingBean;
import cn.v6.multivideo.ui.adapter.MultiFillterProvinceAdapter;
import cn.v6.multivideo.utils.UserInfoSettingDataManager;
import cn.v6.multivideo.view.MultiCustomDoubleSeekBar;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiNearbyFillterDialog extends AutoDismissDialog implements MultiCustomDoubleSeekBar.OnChanged {

    MultiNearbyViewModel viewModel;

    MultiFillterProvinceAdapter provinceAdapter;

    RecyclerView provinceList;

    TextView ageRangeText, confirmText;

    MultiCustomDoubleSeekBar ageSeekBar;

    private ClickConfirmListener clickConfirmListener;

    /**
     * Selected area; stays empty until an item is clicked or unless the view model already holds
     * one.
     */
    String curAreaId = "";
    /**
     * Ages last reported. They stay 0 when no bounds or saved values are found, and confirm still
     * sends them.
     */
    int minAge, maxAge;

    public MultiNearbyFillterDialog(@NonNull FragmentActivity context) {
        super(context, R.style.roomNameInputDialog);
        setContentView(R.layout.multi_dialog_nearby_fillter);
        // Scoped to the activity, so values set elsewhere in that activity are visible here.
        viewModel = (new ViewModelProvider(context)).get(MultiNearbyViewModel.class);
        ageRangeText = (TextView) findViewById(R.id.tv_age_range);
        provinceList = (RecyclerView) findViewById(R.id.recyclerview);
        confirmText = (TextView) findViewById(R.id.tv_confirm);
        ageSeekBar = (MultiCustomDoubleSeekBar) findViewById(R.id.doubleseekbar);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickConfirmListener != null) {
                    clickConfirmListener.onClickConfirm(String.valueOf(minAge), String.valueOf(maxAge), curAreaId);
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });

        provinceAdapter = new MultiFillterProvinceAdapter(context);
        provinceAdapter.setClicKListener(new MultiFillterProvinceAdapter.ClickItemListener() {
            @Override
            public void onClickItem(String areaId) {
                curAreaId = areaId;
            }
        });

        if (viewModel.getCurArea() != null) {
            provinceAdapter.setCurAreaId(viewModel.getCurArea());
            curAreaId = viewModel.getCurArea();
        }

        provinceList.setLayoutManager(new GridLayoutManager(context, 4));
        provinceList.setHasFixedSize(true);
        provinceList.setAdapter(provinceAdapter);

        ageSeekBar.setOnChanged(this);

        MultiUserInfoSettingBean.AgeSectionBean ageSectionBean = UserInfoSettingDataManager.getInstance().getAgeSectionBean();
        // Bounds and the initial selection come from the configured age section; the label shows
        // the raw strings rather than the parsed values.
        if (ageSectionBean != null) {
            ageSeekBar.setMaxValue(parseAge(ageSectionBean.getMaxAge()));
            ageSeekBar.setMinValue(parseAge(ageSectionBean.getMinAge()));
            minAge = parseAge(ageSectionBean.getMinAge());
            maxAge = parseAge(ageSectionBean.getMaxAge());
            ageRangeText.setText(ContextHolder.getContext().getResources().getString(R.string.multi_fillter_age_rang,ageSectionBean.getMinAge(), ageSectionBean.getMaxAge()));
        }

        // Saved ages override the bounds only when both are present and min is not "0"; e.g. saved
        // "20" and "30" set the handles to 20 and 30.
        if (!TextUtils.isEmpty(viewModel.getCurMinAge()) && !TextUtils.isEmpty(viewModel.getCurMaxAge()) && !"0".equals(viewModel.getCurMinAge())) {
            ageSeekBar.setCurValue(parseAge(viewModel.getCurMinAge()), parseAge(viewModel.getCurMaxAge()));
            minAge = parseAge(viewModel.getCurMinAge());
            maxAge = parseAge(viewModel.getCurMaxAge());
            if (ageRangeText != null) {
                ageRangeText.setText(ContextHolder.getContext().getResources().getString(R.string.multi_fillter_age_rang,String.valueOf(minAge), String.valueOf(maxAge)));
            }
        }
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onChange(int minValue, int maxValue) {
        minAge = minValue;
        maxAge = maxValue;
        if (ageRangeText != null) {
            ageRangeText.setText(ContextHolder.getContext().getResources().getString(R.string.multi_fillter_age_rang,String.valueOf(minAge), String.valueOf(maxAge)));
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public void setCliclConfirmListener(ClickConfirmListener listener) {
        this.clickConfirmListener = listener;
    }

    /**
     * Returns 0 for null or non-integer text, since Integer.valueOf throws NumberFormatException;
     * e.g. "25" gives 25 and "abc" gives 0.
     */
    private int parseAge(String ageStr) {
        try {
            return Integer.valueOf(ageStr);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Ages arrive as decimal strings, and areaId may be empty.
     */
    public interface ClickConfirmListener {

        void onClickConfirm(String minAge,String maxAge,String areaId);
    }
}
