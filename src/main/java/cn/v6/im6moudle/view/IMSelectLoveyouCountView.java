/*
 * A pop-up picker of heart-gift counts that hides itself on a tap and asks
 * IMSendHeartBeatGiftViewModel to send that count of prop PROPID to the user stored by setTuid.
 * initViewModel must run first; until then a tap only hides the view. Results arriving on the view
 * model's liveData are shown as toasts, and flag "105" also opens recharge through the router and
 * records a tracking event.
 */
package cn.v6.im6moudle.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.api.recharge.RechargeService;
import cn.v6.im6moudle.viewmodel.IMSendHeartBeatGiftViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

public class IMSelectLoveyouCountView extends ConstraintLayout implements View.OnClickListener {
    private IMSendHeartBeatGiftViewModel viewModel;
    private String tuid;
    /**
     * Sent with every count, so all four options send the same prop.
     */
    public static final String PROPID = "1720";//道具ID


    public IMSelectLoveyouCountView(Context context) {
        this(context, null);
    }

    public IMSelectLoveyouCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMSelectLoveyouCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView oneCountText, tenCountText, hundredCountText, fiveTwentyCountText;

    private void initView(Context context) {
        // Attached to this view, so the layout's children are found directly by findViewById
        // below.
        LayoutInflater.from(context).inflate(R.layout.layout_love_you_select_count, this, true);
        oneCountText = findViewById(R.id.tv_love_you_count_1);
        tenCountText = findViewById(R.id.tv_love_you_count_10);
        hundredCountText = findViewById(R.id.tv_love_you_count_100);
        fiveTwentyCountText = findViewById(R.id.tv_love_you_count_520);
        setCountClickListeners();

    }


    public void dismiss() {
        this.setVisibility(GONE);
    }

    /**
     * The view model comes from owner's store, so views sharing that owner share one instance. The
     * observer lives only as long as lifecycleOwner, and activity is kept for opening recharge.
     */
    public void initViewModel(ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner, FragmentActivity activity) {
        viewModel = new ViewModelProvider(owner).get(IMSendHeartBeatGiftViewModel.class);
        viewModel.liveData.observe(lifecycleOwner, bean -> {
            // A result missing either flag or content is ignored entirely, including any recharge
            // prompt.
            if (TextUtils.isEmpty(bean.getFlag()) || TextUtils.isEmpty(bean.getContent())) {
                // 如果没有flag 或者为空
                return;
            }
            if (bean.getFlag().equals("105")) {
                // If the router has no RechargeService the screen is not opened, but the tracking
                // event and toast still follow.
                RechargeService rechargeService = (RechargeService) V6Router.getInstance().navigation(RechargeService.class);
                if (rechargeService != null)
                    rechargeService.openRecharge(activity, "0");

                StatiscProxy.setEventTrackOfProPayModule();
            }
            ToastUtils.showToast(bean.getContent());

        });
    }


    public boolean isShow() {
        return View.VISIBLE == getVisibility();
    }

    @Override
    public void onClick(View v) {
        //发送爱心
        setVisibility(GONE);
        // The picker is already hidden at this point, so a tap before initViewModel just closes
        // it.
        if (viewModel == null)
            return;
        // The tapped id picks the count string. tuid is passed as stored, which is null if setTuid
        // was never called.
        if (v.getId() == R.id.tv_love_you_count_1) {
            viewModel.sendHeartBeatGift(tuid, "1", PROPID);
        } else if (v.getId() == R.id.tv_love_you_count_10) {
            viewModel.sendHeartBeatGift(tuid, "10", PROPID);
        } else if (v.getId() == R.id.tv_love_you_count_100) {
            viewModel.sendHeartBeatGift(tuid, "100", PROPID);
        } else if (v.getId() == R.id.tv_love_you_count_520) {
            viewModel.sendHeartBeatGift(tuid, "520", PROPID);
        }
    }

    private void setCountClickListeners() {
        oneCountText.setOnClickListener(this);
        tenCountText.setOnClickListener(this);
        hundredCountText.setOnClickListener(this);
        fiveTwentyCountText.setOnClickListener(this);
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
