/*
 * Loads a paged live room list filtered by location and hands it to a view. init first fetches a
 * "love" list through LocationVideoLove and wraps it as a type-14 WrapperBean. Whether that fetch
 * succeeds or fails, init then calls loadFirstPage, so a failure only drops the love entry. Each
 * page goes through LivelistLocationEngine, which calls back into onLivelistSuccess, error or
 * handleErrorInfo. Results are merged into roomList and posted through a main-thread Handler to
 * the view, via the null-tolerant LiveLocationViewableWrap. loadFirstPage resets the paging state
 * (totalPages, currentPage), and nextPage advances it using the province list that came back with
 * the last result.
 */
package cn.v6.garnetro.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.garnetro.bean.LivelistLocationBean;
import cn.v6.garnetro.bean.LocationVideoLoveBean;
import cn.v6.garnetro.bean.ProvinceNumBean;
import cn.v6.garnetro.bean.WrapperBean;
import cn.v6.garnetro.engine.LivelistLocationEngine;
import cn.v6.garnetro.request.LocationVideoLove;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.view.interfaces.OnActivityListener;

import java.util.ArrayList;
import java.util.List;

public class LivelistLocationPresenter implements LivelistLocationEngine.CallBack,OnActivityListener{
	private LiveLocationViewable liveViewable;
	private LiveLocationViewableWrap viewableWrap;
	private LivelistLocationEngine livelistEngine;
	/**
	 * Holds every page loaded since the last page 1; the same instance is handed to the view on
	 * each update.
	 */
	private ArrayList<WrapperBean> roomList;
	/**
	 * Replaced by each successful response; nextPage reads it to work out the page count.
	 */
	private List<ProvinceNumBean> provinceList;
	/**
	 * Set only when the love fetch succeeds; a failed fetch leaves any earlier value in place, and
	 * it is inserted again on the next page 1.
	 */
	private WrapperBean loveWrapper;
	/*总页数*/
	private int totalPages;
	/*当前页*/
	private int currentPage;
	/**
	 * Bound to the main looper so view updates run on the UI thread whatever thread the engine
	 * calls back on; it is set to null on destroy, and every post checks it first.
	 */
	private Handler handler;
	private boolean locationEnable;
	
	/**
	 * 是否开启附近查询 
	 * @param locationEnable 
	 */
	public LivelistLocationPresenter(boolean locationEnable) {
		this.viewableWrap = new LiveLocationViewableWrap();
		this.roomList = new ArrayList<>();
		this.provinceList = new ArrayList<>();
		this.totalPages = 0;
		this.currentPage = 0;
		this.handler = new Handler(Looper.getMainLooper());
		this.locationEnable = locationEnable;
		livelistEngine = new LivelistLocationEngine(this);
	}

	@Override
	public void error(int type) {
		// The incoming type is not passed on; the view always receives 1017, the same code used
		// when there is no network.
		if (liveViewable != null && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					viewableWrap.failed(1017);
				}
			});
		}
	}

	@Override
	public void handleErrorInfo(final String errorCode, final String errorMessage) {
		if (liveViewable != null && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					viewableWrap.handlerResultInfo(errorCode, errorMessage);
				}
			});
		}
	}

	public void init(final String pid,final String ptitle, final String sort){
		//加载中
		if (liveViewable != null) {
			viewableWrap.setViewOnRefresh();
		}

		// The love list is requested before the room list; all three outcomes continue to
		// loadFirstPage, so page 1 always follows.
		new LocationVideoLove(new ObserverCancelableImpl<>(new RetrofitCallBack<LocationVideoLoveBean>() {
			@Override
			public void onSucceed(LocationVideoLoveBean bean) {
				WrapperBean wrapperBean=new WrapperBean();
				wrapperBean.setType(14);
				wrapperBean.setLoveList(bean.getList());
				loveWrapper=wrapperBean;
				loadFirstPage(pid,ptitle,sort);
			}

			@Override
			public void error(Throwable e) {
					loadFirstPage(pid,ptitle,sort);
			}

			@Override
			public void handleErrorInfo(String errorCode, String errorMsg) {
				loadFirstPage(pid,ptitle,sort);
			}
		})).getData( pid);
	}



	@Override
	public void onActivityCreate() {
	}

	@Override
	public void onActivityDestrory() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}


	/**
	 * 直播列表请求成功回调
	 * @param bean 直播列表bean
	 */
	@Override
	public void onLivelistSuccess(final LivelistLocationBean bean, String page,final String pid, final String ptitle, final String sort) {
		//第一页请求清除集合数据
		if ("1".equals(page)) {
			roomList.clear();
		}
		roomList.addAll(bean.getWrapperBeanList());
		// The love entry goes in only on page 1 and only when its list is non-empty; it sits after
		// the first room, or first if the page held no rooms.
		if ("1".equals(page) && loveWrapper != null&&loveWrapper.getLoveList()!=null && loveWrapper.getLoveList().size() > 0) {
			if (roomList.size() > 0){
				roomList.add(1, loveWrapper);
			} else {
				roomList.add(0, loveWrapper);
			}
		}

		provinceList = bean.getProvinceNumAry();
		if (liveViewable != null && handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Uses bean.getPtitle() as the title, while the caller's ptitle and sort are
					// echoed back unchanged.
					viewableWrap.updateRoomlistUI(roomList, bean.getPtitle(), pid, ptitle, sort);
					viewableWrap.updateProvincelistUI(bean.getProvinceNumAry(), bean.getPid());
				}
			});
		}

	}

	public void onLoadMore(String pid,String ptitle,String sort) {
		String nextPage = nextPage(pid);
		// An empty page string means the page count is unknown or the last page is reached, so the
		// view is told it is at the end.
		if (TextUtils.isEmpty(nextPage)) {
			if (liveViewable != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						viewableWrap.setViewAtLast();
					}
				});
			}
		} else {
			requestLiveList(nextPage, pid,ptitle,sort);
		}
	}
	
	public void onRefresh(String pid,String cateid,String sort) {
		init(pid, cateid,sort);
	}
	
	public void setLiveViewListener(LiveLocationViewable viewable) {
		this.liveViewable = viewable;
		viewableWrap.setLiveLocationViewable(viewable);
	}

	private String nextPage(String pid) {
		// The total is worked out once per first-page cycle, from the province whose pid matches,
		// at 40 rooms per page. For example, num "85" gives 85/40=2 with remainder 5, so 3 pages,
		// and "80" gives exactly 2. With no match or an empty num, totalPages stays 0 and no
		// further page is offered.
		if(totalPages==0){
			if (provinceList != null) {
				for (ProvinceNumBean provinceBean : provinceList) {
					if (provinceBean.getPid().equals(pid)) {
						String totalNum = provinceBean.getNum();
						if (!TextUtils.isEmpty(totalNum)) {
							totalPages = Integer.parseInt(totalNum) % Integer.parseInt("40") == 0 ?
									(Integer.parseInt(totalNum) / Integer.parseInt("40")) :
									(Integer.parseInt(totalNum) / Integer.parseInt("40") + 1);
						}
					}
				}
			}
		}
		String nextPage  = "";
		// currentPage is 1 after loadFirstPage, so the first load-more yields "2". When
		// currentPage reaches totalPages, "" is returned.
		if (totalPages != 0 && currentPage < totalPages) {
			currentPage++;
			nextPage = currentPage + "";
		}
		return nextPage;
	}

	private  void loadFirstPage(String pid, String ptitle, String sort) {
		// Clearing totalPages makes nextPage recompute it from the fresh province list.
		totalPages = 0;
		currentPage = 1;
		requestLiveList("1", pid,ptitle,sort);
	}

	private void requestLiveList(final String page, final String pid,final String ptitle,final String sort) {
		if (NetWorkUtil.isNetworkConnected()) {
			// locationEnable is read at request time, so setLocationEnable affects only later
			// requests.
			livelistEngine.getlivelistlocation(page, pid,ptitle,sort, page, locationEnable);
		} else {
			if (liveViewable != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						viewableWrap.failed(1017);
					}
				});
			}
		}
	}

	/**
	 * Forwards each call only while a view is set, so the presenter can call it before
	 * setLiveViewListener or after the view is cleared.
	 */
	public static class LiveLocationViewableWrap implements LiveLocationViewable {
		private LiveLocationViewable viewable;

		public LiveLocationViewable getLiveLocationViewable() {
			return viewable;
		}

		public void setLiveLocationViewable(LiveLocationViewable viewable) {
			this.viewable = viewable;
		}

		@Override
		public void updateRoomlistUI(List<WrapperBean> wrapperBeans,String title, String pid, String cateid, String sort) {
			if (viewable != null) {
				viewable.updateRoomlistUI(wrapperBeans,title, pid, cateid,sort);
			}
		}

		@Override
		public void updateProvincelistUI(List<ProvinceNumBean> provinceNumBeanList, String pid) {
			if (viewable != null) {
				viewable.updateProvincelistUI(provinceNumBeanList, pid);
			}
		}
		
		@Override
		public void failed(int type) {
			if (viewable != null) {
				viewable.failed(type);
			}
		}
		
		@Override
		public void setViewOnRefresh() {
			if (viewable != null) {
				viewable.setViewOnRefresh();
			}

		}

		@Override
		public void setViewAtLast() {
			if (viewable != null) {
				viewable.setViewAtLast();
			}
		}

		@Override
		public void handlerResultInfo(String errorCode,String errorMessage) {
			if (viewable != null) {
				viewable.handlerResultInfo(errorCode,errorMessage);
			}
		}

	}

	public interface LiveLocationViewable {
		void updateRoomlistUI(List<WrapperBean> wrapperBeans,String title, String pid, String cateid,String sort);
		void failed(int type);
		void setViewAtLast();
		void updateProvincelistUI(List<ProvinceNumBean> provinceNumBeanList, String pid);
		void setViewOnRefresh();
		void handlerResultInfo(String errorCode,String errorMessage);
	}

	public void setLocationEnable(boolean locationEnable) {
		this.locationEnable = locationEnable;
	}
}
