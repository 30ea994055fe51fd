/*
 * Loads the multi-video live lists for a page and tab type. Each result goes to the LiveData
 * holder for that tab, created lazily on first use. getData sends each request callback to one of
 * five holders, chosen by type. It also records a statistics page code and fires a tracking event
 * on page-1 loads after the first for that tab. For a logged-in page-1 type-1 load it publishes
 * firstData and may raise the complete-info prompt, which depends on the MultiUserBean cached by
 * getAndSetMultiUserBean. Recommended anchors build up in one MultiRecommendResultBean, which
 * getRecommendAnchor changes in place and posts again. Request failures go to the throwable and
 * error holders from MultiBaseViewModel.
 */
package cn.v6.multivideo.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.request.ApplyPrivateRoomRequest;
import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.VideoListRequest;
import cn.v6.multivideo.usecase.RecommendUseCase;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticCodeTable;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.event.V6SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class MultiVideoListViewModel extends MultiBaseViewModel {
    private RecommendUseCase recommendUseCase;
    private MutableLiveData<Boolean> needShowCompleteInfo;

    private V6SingleLiveEvent<ListBean> commonList;
    private V6SingleLiveEvent<ListBean> friendList;
    private V6SingleLiveEvent<ListBean> privateList;
    private V6SingleLiveEvent<ListBean> favoriteList;
    private V6SingleLiveEvent<ListBean> newAnchorList;
    private V6SingleLiveEvent<ListBean> firstData;
    private MutableLiveData<Boolean> recommendListIsVisible;
    /**
     * These per-tab flags stay true until that tab's first non-empty page-1 result arrives.
     * getData uses them so the first such load is not tracked and only later ones are.
     */
    boolean privateFirstLoad = true;
    boolean friendFirstLoad = true;
    boolean favoriteFirstLoad = true;
    boolean newAnchorFirstLoad = true;
    boolean commonFirstLoad = true;
    /**
     * Both request objects are created on the first call and reused for every later call.
     */
    private VideoListRequest videoListRequest;
    private ApplyPrivateRoomRequest applyPrivateRoomRequest;

    public MultiVideoListViewModel() {
        // Seeds the recommend holder with an empty result so getRecommendAnchor, which returns
        // early on a null value, works from its first call. The mRecommedData field initializer
        // runs before this body, so the holder already exists here.
        mRecommedData.setValue(new MultiRecommendResultBean());
    }

    public void applyInPrivateRoom(String roomId) {
        if (applyPrivateRoomRequest == null) {
            applyPrivateRoomRequest = new ApplyPrivateRoomRequest();
        }
        // Success text goes to the toast holder and a thrown failure to the throwable holder. A
        // server error code and message are wrapped in WrapErrorBean for the error holder.
        applyPrivateRoomRequest.applyInPrivateRoom(roomId, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String success) {
                getToastResult().setValue(success);
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    /**
     * Fetches the multi-user info for the logged-in UID and caches it in UserInfoUtils. getData
     * reads that cache for the complete-info prompt, so the prompt depends on what is cached when
     * that load returns. Failures are ignored and leave the cache unchanged.
     */
    public void getAndSetMultiUserBean() {
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                // A null body is skipped, so a bean cached earlier is not overwritten with null.
                if (bean != null) {
                    UserInfoUtils.setMultiUserBean(bean);
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }

        }));
    }

    /**
     * Each list getter creates its holder on the first call, so callbacks and observers share one
     * instance per tab.
     */
    public MutableLiveData<ListBean> getCommonList() {
        if (commonList == null) {
            commonList = new V6SingleLiveEvent<>();
        }
        return commonList;
    }

    /**
     * Requests one page of the list for a tab type and page code, then routes the result by type:
     * 3 private, 2 friend, 4 favorite, 5 new anchor, and anything else (including 1) common. For
     * example, page 2 of type 4 with items goes to the favorite holder and sends no tracking
     * event.
     */
    public void getData(int page, int type, String pagecode) {
        if (videoListRequest == null) {
            videoListRequest = new VideoListRequest();
        }
        videoListRequest.sendRequest(String.valueOf(page), type, pagecode, new ObserverCancelableImpl<>(new RetrofitCallBack<ListBean>() {
            @Override
            public void onSucceed(ListBean bean) {
                // A null body is dropped without touching any holder or error state.
                if (bean == null) {
                    return;
                }
                List<MultiVideoItem> list = bean.getList();
                String pagename = bean.getPagename();
                // When the server supplies a page name, it becomes the global statistics page code
                // before any holder is updated.
                if (!TextUtils.isEmpty(pagename)) {
                    StatisticValue.getInstance().setPagecode(pagename);
                }

                // An empty result is published only for page 1, so observers can show an empty
                // first page. An empty later page notifies no holder.
                if (list == null || list.size() == 0) {
                    if (page == 1) {
                        if (3 == type) {
                            getPrivateList().setValue(bean);
                        } else if (2 == type) {
                            getFriendList().setValue(bean);
                        } else if (4 == type) {
                            getFavoriteList().setValue(bean);
                        } else if (5 == type) {
                            getNewAnchorList().setValue(bean);
                        } else {
                            getCommonList().setValue(bean);
                        }
                    }
                } else {
                    // A non-empty page-1 load also fires a list-load tracking event, except the
                    // first one for each tab. Example: the first favorite load with ten items only
                    // clears favoriteFirstLoad, and the next page-1 favorite load with items sends
                    // the event.
                    if (page == 1) {
                        if (3 == type) {
                            getPrivateList().setValue(bean);
                            if (privateFirstLoad) {
                                privateFirstLoad = false;
                            } else {
                                StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_PRIVATE, "1", "");
                            }
                        } else if (2 == type) {
                            getFriendList().setValue(bean);
                            if (friendFirstLoad) {
                                friendFirstLoad = false;
                            } else {
                                StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_FRIEND, "1", "");
                            }
                        } else if (4 == type) {
                            getFavoriteList().setValue(bean);
                            if (favoriteFirstLoad) {
                                favoriteFirstLoad = false;
                            } else {
                                StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_FRIEND, "1", "");
                            }
                        } else if (5 == type) {
                            getNewAnchorList().setValue(bean);
                            if (newAnchorFirstLoad) {
                                newAnchorFirstLoad = false;
                            } else {
                                StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_FRIEND, "1", "");
                            }
                        } else {
                            getCommonList().setValue(bean);
                            if (commonFirstLoad) {
                                commonFirstLoad = false;
                            } else {
                                StatiscProxy.setEventTrackOfLivelistLoadEvent(StatisticCodeTable.U9_RECOMMEND, "1", "");
                            }
                        }
                    } else {
                        // Later pages with items are published without tracking.
                        if (3 == type) {
                            getPrivateList().setValue(bean);
                        } else if (2 == type) {
                            getFriendList().setValue(bean);
                        } else if (4 == type) {
                            getFavoriteList().setValue(bean);
                        } else if (5 == type) {
                            getNewAnchorList().setValue(bean);
                        } else {
                            getCommonList().setValue(bean);
                        }
                    }
                }
                // Runs after the per-tab dispatch for every non-null bean, empty or not. So a
                // logged-in page-1 type-1 load publishes to both the common holder and firstData.
                if (page == 1 && UserInfoUtils.isLogin()
                        && 1 == type) {
                    MultiUserBean multiUserBean = UserInfoUtils.getMultiUserBean();
                    // The prompt is raised for any cached isShowEdit other than "0", null
                    // included. This method only ever sets it to true.
                    if (multiUserBean != null && !"0".equals(multiUserBean.getIsShowEdit())) {
                        getIsNeedShowCompleteInfo().setValue(true);
                    }
                    getFirstData().setValue(bean);
                }
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }

        }));
    }

    public MutableLiveData<ListBean> getFavoriteList() {
        if (favoriteList == null) {
            favoriteList = new V6SingleLiveEvent<>();
        }
        return favoriteList;
    }

    public MutableLiveData<ListBean> getFirstData() {
        if (firstData == null) {
            firstData = new V6SingleLiveEvent<>();
        }
        return firstData;
    }

    public MutableLiveData<ListBean> getFriendList() {
        if (friendList == null) {
            friendList = new V6SingleLiveEvent<>();
        }
        return friendList;
    }


    public MutableLiveData<Boolean> getIsNeedShowCompleteInfo() {

        if (needShowCompleteInfo == null) {
            needShowCompleteInfo = new MutableLiveData<>();
            // Starts as false so observers see a set value before getData raises it.
            needShowCompleteInfo.setValue(false);
        }
        return needShowCompleteInfo;
    }

    public MutableLiveData<ListBean> getNewAnchorList() {
        if (newAnchorList == null) {
            newAnchorList = new V6SingleLiveEvent<>();
        }
        return newAnchorList;
    }

    public MutableLiveData<ListBean> getPrivateList() {
        if (privateList == null) {
            privateList = new V6SingleLiveEvent<>();
        }
        return privateList;
    }

    /**
     * One recommend result shared across all pages. The same bean object is changed and posted
     * again on every response.
     */
    public MutableLiveData<MultiRecommendResultBean> mRecommedData = new MutableLiveData<>();

    /**
     * Loads one page of recommended anchors: page 1 replaces the items gathered so far, and any
     * other page appends. Example: page 1 with 20 items, then page 2 with 20, leaves 40 items in
     * the bean.
     */
    public void getRecommendAnchor(int page) {
        MultiRecommendResultBean bean = mRecommedData.getValue();
        if (bean == null) {
            return;
        }
        if (recommendUseCase == null) {
            recommendUseCase = obtainUseCase(RecommendUseCase.class);
        }
        // The subscription is bound through bindLifecycle(). postValue hands the update to
        // observers on the main thread, whatever thread the result arrives on.
        recommendUseCase.getRecommendAnchor(page).as(bindLifecycle())
                .subscribe(recommendBean -> {
                    bean.viewStatus = getVIEW_STATUS_NOMAL();
                    if (1 == page) {
                        bean.multiVideoItems.clear();
                    }
                    ListBean listBean = recommendBean.getContent();
                    bean.multiVideoItems.addAll(listBean.getList());
                    mRecommedData.postValue(bean);
                }, throwable -> {
                    // On failure the items already loaded stay in place; only the status and
                    // message change.
                    bean.viewStatus = getVIEW_STATUS_ERROR();
                    bean.errorMsg = throwable.getMessage();
                    mRecommedData.postValue(bean);

                });
    }

    public MutableLiveData<Boolean> getRecommendListIsVisible() {
        if (recommendListIsVisible == null) {
            recommendListIsVisible = new MutableLiveData<>();
            recommendListIsVisible.setValue(false);
        }
        return recommendListIsVisible;
    }

    /**
     * Mutable holder for the recommend list. viewStatus takes the base model's normal or error
     * status, and errorMsg is set only on failure and is not cleared by a later success.
     */
    public static class MultiRecommendResultBean {
        public int viewStatus;
        public String errorMsg;
        public List<MultiVideoItem> multiVideoItems = new ArrayList<>();

    }
}
