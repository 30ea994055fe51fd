/*
 * Shows an applicant's progress through a three-step anchor application, read from an
 * AnchorFlowBean given at construction. The constructor looks up every view, then updateStepViews
 * picks a layout by getStep(): step 1 fills the real-name, submission and review rows; step 2
 * reuses the first two rows for bank card and ID scan and hides the review row; step 3 hides the
 * rows and shows the contact area. Each row is drawn as done (green dot, tick shown) or pending
 * (red dot, red title). Both buttons only forward to an AnchorListener; the dialog does not
 * dismiss itself on them.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.BaseDialog;

public class AnchorDialog extends BaseDialog implements View.OnClickListener{

	private ViewGroup titleLayout;
	private TextView titleText;
	private TextView tipText;
	private View divisionView;
	private ViewGroup certLayout;
	private TextView certTitle;
	private TextView certInfo;
	private ViewGroup submitLayout;
	private TextView submitTitle;
	private TextView submitInfo;
	private TextView verifyTitle;
	private TextView verifyInfo;
	private ImageView certPoint;
	private ImageView certSelect;
	private ImageView submitPoint;
	private ImageView submitSelect;
	private ImageView verifyPoint;
	private ViewGroup telLayout;
	private TextView cancelButton;
    private TextView btUrl;
	private View contentView;
	/**
	 * Null until setListener is called; both buttons check it, so clicks before then do nothing.
	 */
	private AnchorListener listener;
	private AnchorFlowBean flowBean;

	public interface AnchorListener {
		void cancel();
        void toWebView();
	}

	/**
	 * 构造方法
	 */
	public AnchorDialog(Activity activity, AnchorFlowBean flowBean) {
		super(activity);
		this.flowBean = flowBean;
		// Must run before updateStepViews, which writes to the view fields filled here.
		initView();
		updateStepViews();
		setCanceledOnTouchOutside(false);

	}

	@Override
	protected View getDialogContentView() {
		contentView = View.inflate(mActivity, R.layout.dialog_anchor, null);
		return contentView;
	}

	private void initView() {
		titleLayout = (ViewGroup) findViewById(R.id.ll_title);
		titleText = (TextView) findViewById(R.id.tv_title);
		tipText = (TextView) findViewById(R.id.tv_tip);
		divisionView = findViewById(R.id.division);
		certLayout = (ViewGroup) findViewById(R.id.ll_cert);
		certTitle = (TextView) findViewById(R.id.tv_cert_title);
		certInfo = (TextView) findViewById(R.id.tv_cert_info);
		submitLayout = (ViewGroup) findViewById(R.id.ll_submit);
		submitTitle = (TextView) findViewById(R.id.tv_submit_title);
		submitInfo = (TextView) findViewById(R.id.tv_submit_info);
		verifyTitle = (TextView) findViewById(R.id.tv_verify_title);
		verifyInfo = (TextView) findViewById(R.id.tv_verify_info);
		certPoint = (ImageView) findViewById(R.id.iv_cert_point);
		certSelect = (ImageView) findViewById(R.id.iv_cert_select);
		submitPoint = (ImageView) findViewById(R.id.iv_submit_point);
		submitSelect = (ImageView) findViewById(R.id.iv_submit_select);
		verifyPoint = (ImageView) findViewById(R.id.iv_verify_point);
		telLayout = (ViewGroup) findViewById(R.id.rl_tel);
		cancelButton = (TextView) findViewById(R.id.bt_cancel);
        btUrl = (TextView) findViewById(R.id.bt_url);
		cancelButton.setOnClickListener(this);
        btUrl.setOnClickListener(this);
	}

	/**
	 * 更新实名认证状态
	 */
	private void updateRealnameState() {
		int state = flowBean.getRealname_state();
		certInfo.setText(flowBean.getRealname_msg());
		// Real-name state 3 counts as done; any other value marks this first row as pending.
		if (state == 3) {
			certPoint.setImageResource(R.drawable.point_anchor_green);
			certTitle.setTextColor(Color.parseColor("#3CD0B5"));
			certInfo.setTextColor(Color.parseColor("#3CD0B5"));
			certSelect.setVisibility(View.VISIBLE);
		} else {
			certTitle.setTextColor(Color.parseColor("#FF3A3A"));
			certInfo.setTextColor(Color.parseColor("#333333"));
			certPoint.setImageResource(R.drawable.point_anchor_red);
		}
	}

	private void updateAnchorState() {
		int state = flowBean.getAnchor_state();
		submitInfo.setText(flowBean.getAnchor_msg());
		// Anchor state 2 marks submission done. Otherwise the row is marked pending only when
		// real-name is done (state 3), i.e. when it is the current step; if real-name is still
		// open the row keeps its inflated look.
		if (state == 2) {
			submitPoint.setImageResource(R.drawable.point_anchor_green);
			submitTitle.setTextColor(Color.parseColor("#3CD0B5"));
			submitInfo.setTextColor(Color.parseColor("#3CD0B5"));
			submitSelect.setVisibility(View.VISIBLE);
		} else if (flowBean.getRealname_state() == 3) {
			submitPoint.setImageResource(R.drawable.point_anchor_red);
			submitInfo.setTextColor(Color.parseColor("#333333"));
			submitTitle.setTextColor(Color.parseColor("#FF3A3A"));
		}
	}

	/**
	 * 更新审核结果消息
	 */
	private void updateAnchorResult() {
		String anchorResult = "";
		anchorResult = flowBean.getAnchorresult_msg();
		verifyInfo.setText(anchorResult);
		// The review row is highlighted only once submission is done (anchor state 2), making
		// review the current step; its text is set in every case.
		if (flowBean.getAnchor_state() == 2) {
			verifyTitle.setTextColor(Color.parseColor("#FF3A3A"));
			verifyInfo.setTextColor(Color.parseColor("#333333"));
			verifyPoint.setImageResource(R.drawable.point_anchor_red);
		}
	}

    /**
     * 更新银行卡状态
     */
    private void updateBankState() {
        int state = flowBean.getBank_state();
        // Step 2 reuses the real-name row's views, so the title is overwritten here; bank state 2
        // counts as done.
        certTitle.setText("银行卡资料");
        certInfo.setText(flowBean.getBank_msg());
        if (state == 2) {
            certPoint.setImageResource(R.drawable.point_anchor_green);
            certTitle.setTextColor(Color.parseColor("#3CD0B5"));
            certInfo.setTextColor(Color.parseColor("#3CD0B5"));
            certSelect.setVisibility(View.VISIBLE);
        } else {
            certTitle.setTextColor(Color.parseColor("#FF3A3A"));
            certInfo.setTextColor(Color.parseColor("#333333"));
            certPoint.setImageResource(R.drawable.point_anchor_red);
        }
    }

    /**
     * 更新主播身份证扫描件状态
     */
    private void updateScanningState() {
        submitTitle.setText("身份证扫描件");
        String msg = "";
        msg = flowBean.getScanning_msg();
        submitInfo.setText(msg);
        // The ID-scan row has no done state here and is always drawn as pending.
        submitPoint.setImageResource(R.drawable.point_anchor_red);
        submitInfo.setTextColor(Color.parseColor("#333333"));
        submitTitle.setTextColor(Color.parseColor("#FF3A3A"));
    }

    private void updateStepViews() {
		// A step other than 1, 2 or 3 matches no branch and leaves every row as inflated; only
		// updateUrlMessage then runs.
		int step = flowBean.getStep();
		// 步骤1的视图更新
		if (step == 1) {
			updateRealnameState();
			updateAnchorState();
			updateAnchorResult();
		}
		// 步骤2的视图更新
		else if (step == 2) {
			showStepTwoLayout();
            updateBankState();
            updateScanningState();
		}
		// 步骤3的视图更新
		else if (step == 3) {
			unregisterEvents();
		}

        updateUrlMessage();
	}

	/**
	 * 第二步显示样式
	 */
	private void showStepTwoLayout() {
		titleLayout.setBackgroundResource(R.drawable.anchor_dialog_title);
		// Title height is set in a posted task because the width it depends on is known only after
		// layout.
		showIfActivityRunning();
		titleText.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = divisionView.getLayoutParams();
		// Step 2 gives the divider a fixed 70dp height, converted to pixels.
		layoutParams.height = DensityUtil.dip2px(70);
		verifyTitle.setVisibility(View.GONE);
		verifyInfo.setVisibility(View.GONE);
		verifyPoint.setVisibility(View.GONE);
	}

	/**
	 * 第三步显示样式
	 */
	private void unregisterEvents() {
		// Lays out step 3: rows, dots and divider hidden, a fixed approval message in the tip text
		// and the contact area shown.
		titleLayout.setBackgroundResource(R.drawable.anchor_dialog_title);
		showIfActivityRunning();
		titleText.setVisibility(View.GONE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setText("您的相关信息已经审核通过，如果您在使用中遇到问题，欢迎随时和我们联系。");
		certTitle.setVisibility(View.GONE);
		certInfo.setVisibility(View.GONE);
		submitTitle.setVisibility(View.GONE);
		submitInfo.setVisibility(View.GONE);
		verifyTitle.setVisibility(View.GONE);
		verifyInfo.setVisibility(View.GONE);
		certPoint.setVisibility(View.GONE);
		submitPoint.setVisibility(View.GONE);
		verifyPoint.setVisibility(View.GONE);
		divisionView.setVisibility(View.GONE);
		telLayout.setVisibility(View.VISIBLE);
	}

    private void updateUrlMessage() {
        // The link button appears only for non-empty text; with null or empty text it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(flowBean.getUrl_msg())) {
            btUrl.setText(flowBean.getUrl_msg());
            btUrl.setVisibility(View.VISIBLE);
        }

        int step = flowBean.getStep();

        // On step 3 the cancel button acts as an acknowledgement, so its label is changed.
        if (step == 3) {
            cancelButton.setText("我知道了");
        }


    }

	private void showIfActivityRunning() {
		// Runs after the title has been measured; e.g. a width of 1080 px gives 1080 * 19 / 58 =
		// 353 px, since integer division drops the fraction.
		titleLayout.post(new Runnable() {
			@Override
			public void run() {
				// 标题高度按宽度 58:19 的比例设置
				ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
				layoutParams.height = titleLayout.getMeasuredWidth() * 19 / 58;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_cancel) {
			if (listener != null) {
				listener.cancel();
			}
		} else if (id == R.id.bt_url) {
            if (listener != null) {
                listener.toWebView();
            }
		}
	}

	public void setListener(AnchorListener listener) {
		this.listener = listener;
	}

}
