/*
 * Routed screen at "/garnetro/pretend_activity" that fills BaseActivity's layout and view-lookup
 * hooks with activity_pretend and its CommonWebView; the data and listener hooks are empty, so
 * this class loads no URL.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseActivity;
import cn.v6.garnetro.widgets.phone.CommonWebView;

@Route(path = "/garnetro/pretend_activity")
public class PretendActivity extends BaseActivity {

	private CommonWebView webView;

	@Override
	protected void initUI() {
		webView = (CommonWebView) findViewById(R.id.web_view_pretend);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_pretend);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}
}
