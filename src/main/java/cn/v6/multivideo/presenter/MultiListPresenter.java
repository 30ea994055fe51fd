/*
 * Pages through a video list for one channel type and flattens each page into wrapper rows for
 * display. getFirstPageData takes a fresh timestamp in seconds and loads page 1. getNextPageData
 * reuses that timestamp, so every page of one listing is requested with the same value. A single
 * shared observer handles each reply: it clears the rows on page 1, adds a hot-recommendation row
 * when there is more than one entry, and then adds one row per video. The view reads the rows
 * through getWrapMultiVideoList, and failures step pageIndex back so the next call asks for the
 * same page again.
 */
package cn.v6.multivideo.presenter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.multivideo.interfaces.MultiListVideoView;
import cn.v6.multivideo.request.VideoListRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 多视频频道的列表页面presenter
 */
public class MultiListPresenter {

	private MultiListVideoView view;
	/**
	 * Page last requested. It starts at 1, is incremented before a next-page request and is
	 * decremented on failure.
	 */
	private int pageIndex = 1;
    private VideoListRequest videoListRequest;

    /**
     * Returned directly by getWrapMultiVideoList, so the caller sees each reply's changes in the
     * same list object.
     */
    private List<WrapMultiVideoItem> wrapVideoList = new ArrayList<WrapMultiVideoItem>();
    private int type;
	/**
	 * Unix time in whole seconds, set by getFirstPageData; for example, 1700000000123 ms gives
	 * "1700000000".
	 */
	private String requestTimestamp = "";

	public MultiListPresenter(MultiListVideoView view, int type) {
		this.view = view;
		this.type = type;
	}

	/**
	 * Cancelling the shared observer drops pending replies, and clearing view makes later loadPage
	 * calls return early.
	 */
	public void destroy() {
		if (observer != null) {
			observer.cancel();
		}

		view = null;
	}

	public void getFirstPageData(){
        requestTimestamp = String.valueOf(System.currentTimeMillis()/1000);
		loadPage(1,requestTimestamp);
	}

	public void getNextPageData(){
		// Pre-increment: when page 2 is loaded, this stores and requests 3 before any reply
		// arrives.
		loadPage(++pageIndex,requestTimestamp);
	}
	
	public List<WrapMultiVideoItem> getWrapMultiVideoList(){
        return wrapVideoList;
    }


	private void loadPage(int pageIndex, String requestTimestamp){
		// After destroy, view is null and nothing is sent.
		if (view == null) {
			return;
		}
		this.pageIndex = pageIndex;
		view.showLoading();
        if(videoListRequest==null) {
            videoListRequest = new VideoListRequest();
        }
		// Every page uses the same observer, so replies land in one callback that reads the shared
		// pageIndex.
		videoListRequest.sendRequest(pageIndex + "", type,requestTimestamp, observer);
    }

    private ObserverCancelableImpl<ListBean> observer = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<ListBean>() {

        @Override
        public void onSucceed(ListBean bean) {
            List<MultiVideoItem> multiVideoList;
            bean.getBanner();
            multiVideoList = bean.getList();
            // Checks the field rather than the page the reply belongs to: page 1 replaces the
            // rows, and later pages append to them.
            if (pageIndex == 1) {
                wrapVideoList.clear();
            }

            // A type 3 row is added only when there are at least two entries; a single entry is
            // not shown.
            if(bean.getPkHotRec()!= null && bean.getPkHotRec().size() > 1){
                WrapMultiVideoItem wrapMultiVideoItem = new WrapMultiVideoItem(3);
                wrapMultiVideoItem.setPkHotRec(bean.getPkHotRec());
                wrapVideoList.add(wrapMultiVideoItem);
            }

            if(multiVideoList != null && multiVideoList.size() > 0) {
                for(MultiVideoItem multiVideoItem:multiVideoList ){
                    // One type 1 row per video, each with needBanner false.
                    WrapMultiVideoItem wrapMultiVideoItem = new WrapMultiVideoItem(1);
                    wrapMultiVideoItem.setMultiVideoItem(multiVideoItem);
                    wrapMultiVideoItem.setNeedBanner(false);
                    wrapVideoList.add(wrapMultiVideoItem);
                }
            }


            // The rows are updated even after destroy; only the calls on the view are skipped.
            if (view == null) {
                return;
            }
            // The first argument is true when this page had no videos; the second is the page
            // number just loaded.
            view.onSuccess(null == multiVideoList || multiVideoList.isEmpty(),pageIndex);
            view.hideLoading();
            if (bean.getIsShowEdit() == 1){
                view.showEditTip();
            }
        }

        @Override
        public void error(Throwable e) {
            if (view != null) {
                view.hideLoading();
            }
            // Undoes the increment, so if page 3 fails, pageIndex becomes 2 and the next
            // getNextPageData asks for page 3 again.
            pageIndex --;
        }

        @Override
        public void handleErrorInfo(String flag, String content) {
            if (view != null) {
                view.hideLoading();
            }
            pageIndex --;
        }

        @Override
        public Activity getShowActivity() {
            if (view != null) {
                if (view instanceof Activity) {
                    return (Activity) view;
                } else if (view  instanceof Fragment){
                    return ((Fragment) view).getActivity();
                }
            }
            return null;
        }
    });

}
