/*
 * Builds one page view per data position for WebViewPager: each getView call creates a new
 * CommonWebView, attaches the JS callback if one is set, and loads that entry's URL with static
 * parameters and a uid appended. A weak reference to every view it creates is kept, so activity
 * results, destruction and release can be forwarded to whichever views are still alive. Pages only
 * load a URL when setSixRoomJsCallback was called before the views were built.
 */
package cn.v6.garnetro.widgets.webviewpager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.phone.CommonWebView;

import com.v6.room.bean.IWebBannerUrlData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WebViewAdapter extends BaseAdapter
{

	private Activity                                 activity;
	private List<IWebBannerUrlData>                  url_data;
	/**
	 * Grows by one entry per getView call and is never trimmed; entries whose view has been
	 * collected are skipped by the forwarding loops.
	 */
	private List<WeakReference<CommonWebView>>       webViews;
	private SixRoomJsCallbackImpl                    jsCallback;

    public WebViewAdapter(final Activity activity, final List<IWebBannerUrlData> url_data) {

		webViews = new ArrayList<WeakReference<CommonWebView>>();
        this.activity = activity;
        this.url_data = url_data;
    }
    
    private void loadPage(final int position, CommonWebView commonWebView) {

        LogUtils.d("WebViewAdapter", "setUrl----position===" + position);
        // Nothing is loaded when the URL is empty or no JS callback is set; the uid stays empty
        // when the callback has no business object. position must be a valid index into url_data.
        if (!TextUtils.isEmpty(url_data.get(position).getUrl())) {
            LogUtils.d("WebViewAdapter", "setUrl----getUrl===" + url_data.get(position).getUrl());
            if (jsCallback != null) {
                LogUtils.d("SixRoomJsCallbackImpl--", "mSixRoomJsCallback==" + jsCallback);
                String uid = "";
                if (jsCallback.getRoomActivityBusinessable() != null) {
                	uid = jsCallback.getRoomActivityBusinessable().getUid();
                }
                commonWebView.showUrl(H5UrlUtil.generateStaticParamsUrl(url_data.get(position).getUrl(), uid, null));
            }
        }
    }
    
	@Override
	public int getCount() {
		return url_data.size();
	}

	@Override
	public View getView(final ViewGroup container, final int position) {

		// No view is reused: with infinite looping the pager asks for the last and first positions
		// twice, so each gets two separate CommonWebView instances.
		CommonWebView commonWebView = new CommonWebView(activity);
		if (jsCallback != null) {
			commonWebView.setSixRoomJsCallback(jsCallback);
		}
		loadPage(position, commonWebView);
		webViews.add(new WeakReference<CommonWebView>(commonWebView));
		return commonWebView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		for (int i = 0; i < webViews.size(); i++) {

			CommonWebView commonWebView = webViews.get(i).get();
			if (webViews.get(i).get() != null) {
				commonWebView.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onDestroy() {
		
		this.activity = null;
		LogUtils.d("WebViewAdapter", "WebViewAdapter");
		// The shared JS callback is destroyed and dropped before the pages themselves are
		// destroyed.
		if (jsCallback != null) {
			jsCallback.onDestroy();
			jsCallback = null;
		}
		
		for (int i = 0; i < webViews.size(); i++) {
			
			LogUtils.d("WebViewAdapter", "WebViewAdapter mViewGroup==" + i);
			CommonWebView commonWebView = webViews.get(i).get();
			if (webViews.get(i).get() != null) {
				commonWebView.onDestroy();
				LogUtils.d("WebViewAdapter", "WebViewAdapter CommonWebView==" + i);
			}
		}
	}
	
	@Override
	public void releaseCommonWebView() {
		
		// Called by WebViewPager.setAdapter when this adapter is replaced; the reference list is
		// not cleared, so a later onDestroy still reaches the same live views.
		for (int i = 0; i < webViews.size(); i++) {
			
			LogUtils.d("WebViewAdapter", "WebViewAdapter releaseCommonWebView==" + i);
			CommonWebView commonWebView = webViews.get(i).get();
			if (webViews.get(i).get() != null) {
				commonWebView.onDestroySixRoomWebView();
				LogUtils.d("WebViewAdapter", "WebViewAdapter releaseCommonWebView==" + i);
			}
		}
	}

    /**
     * 设置js回调
     * 
     * @param callback
     */
    public void setSixRoomJsCallback(SixRoomJsCallbackImpl callback) {
    	LogUtils.d("SixRoomJsCallbackImpl--", "11SixRoomJsCallbackImpl==" + callback);
        jsCallback = callback;
    }
}
