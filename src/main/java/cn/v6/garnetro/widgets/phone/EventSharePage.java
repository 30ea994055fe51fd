/*
 * Inflates the share layout into itself, wires the background and five channel buttons to onClick,
 * and obtains an IShareManager through V6Router. Each share method delegates to that manager when
 * it exists. onClick dispatches by view id and then hides the page for every click.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.EventShareBean;
import cn.v6.garnetro.share.IShareManager;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.router.launcher.V6Router;

/**
 * 活动页的分享面板：点各渠道分享，点背景收起；也可由活动页直接调用某个渠道
 */
public class EventSharePage extends FrameLayout implements View.OnClickListener {

    /**
     * Public, so the hosting page can reach the background view directly.
     */
    public View shareBgRl;
    private IShareManager shareManager;

    public EventSharePage(Activity activity, EventShareBean bean) {
        super(activity);
        View.inflate(activity, R.layout.phone_event_share_page, this);
        shareBgRl = findViewById(R.id.rl_share_bg);
        shareBgRl.setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_friend_circle).setOnClickListener(this);
        findViewById(R.id.tv_weibo).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_qzone).setOnClickListener(this);
        // The provider lookup can yield null, which leaves shareManager null and turns every share
        // method into a no-op.
        IShareManagerProvider provider = V6Router.getInstance().navigation(IShareManagerProvider.class);
        if (provider != null) {
            // The share handle is created once per page, with a new RShareBean.
            shareManager = provider.createHandle(activity, new RShareBean());
        }
    }

    /**
     * @param type 0 微信好友，1 朋友圈
     */
    public void shareWeixin(int type) {
        if (shareManager != null) {
            shareManager.shareWeixin(type);
        }
    }

    public void shareWeibo() {
        if (shareManager != null) {
            shareManager.shareWeibo();
        }
    }

    public void shareQQ() {
        if (shareManager != null) {
            // The boolean picks the QQ target: false for a QQ share here, true for Qzone in
            // shareToQzone.
            shareManager.shareQQ(false);
        }
    }

    public void shareToQzone() {
        if (shareManager != null) {
            shareManager.shareQQ(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_weixin) {
            shareWeixin(0);
        } else if (id == R.id.tv_friend_circle) {
            shareWeixin(1);
        } else if (id == R.id.tv_weibo) {
            shareWeibo();
        } else if (id == R.id.tv_qq) {
            shareQQ();
        } else if (id == R.id.tv_qzone) {
            shareToQzone();
        }
        // Runs for every click, including the background and unmatched ids, so any tap closes the
        // panel.
        setVisibility(View.GONE);
    }
}
