/*
 * Shows a user's photos in a three-column grid with automatic load-more, and opens a preview of
 * all loaded photos when one is tapped. The engine is created in onCreate. Its callback appends
 * results to the shared pics list, which the adapter renders directly, then notifies the adapter
 * and hides the progress layout. The first page is requested only by getBlogPic, which is public
 * and is also run by an observer whenever an AlbumPhotoAddEvent is posted. pageIndex is shared
 * between the requests and the callback: it decides whether results replace or extend the list and
 * whether the footer can load more.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.dynamic.ui.ImgPreviewActivity;
import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.MBlogPicEngine;
import cn.v6.garnetro.event.AlbumPhotoAddEvent;
import cn.v6.garnetro.pojo.NetPic;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GridItemDecoration;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class PersonalPhotoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SimpleItemTypeAdapter<NetPic> adapter;
    private SixRoomPullToRefreshRecyclerView refreshView;

    /**
     * Page last requested: getBlogPic sets it to 1 and each auto load-more increments it before
     * sending the request.
     */
    private int pageIndex;
    private int totalPages;
    /**
     * Sent as the type argument of every engine request; initData replaces it on old SDKs.
     */
    private String blogType = "18";
    private Handler handler = new Handler();
    private EventObserver albumObserver;

    private MBlogPicEngine engine;
    private RelativeLayout progressLayout;
    private ArrayList<NetPic> pics;
    private View emptyView;

    private String userId;

    private Activity activity;

    public static PersonalPhotoFragment newInstance() {
        PersonalPhotoFragment fragment = new PersonalPhotoFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the engine's error callback, which passes it to the error handler.
        activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view so that it exists for every load; loadBlogPics returns without a
        // request if it is null.
        initEngine();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_photo, container, false);
        progressLayout = root.findViewById(R.id.rl_progressBar);
        refreshView = root.findViewById(R.id.rv_photo);
        recyclerView = refreshView.getRefreshableView();
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // Left and top spacing are converted from dp, while right and bottom are passed as the raw
        // numbers 3 and 6.
        recyclerView.addItemDecoration(new GridItemDecoration(new GridItemDecoration.ItemDecorationBuilder(3)
                .setLeft(DensityUtil.dip2px(3))
                .setTop(DensityUtil.dip2px(6))
                .setRight(3).setBottom(6)));
        // Inflated without attaching it to container; initData hands it to the refresh view as its
        // empty view.
        emptyView = inflater.inflate(R.layout.hall_root_empty, container, false);
        initData();
        initListener();
        // The observer is attached here and detached in onDestroy.
        registerObserver();
        return root;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterObserver();
    }


    private void initData() {
        pageIndex = 1;
        pics = new ArrayList<>();
        // The adapter holds the same pics list that the engine callback fills, so
        // notifyDataSetChanged is enough to show new results.
        adapter = new SimpleItemTypeAdapter<NetPic>(getContext(), R.layout.phone_lv_mblogpic, pics) {
            @Override
            protected void convert(ViewHolder holder, NetPic item, int position) {
                V6ImageView imageView = (V6ImageView) holder.getView(R.id.pospic);
                String url = item.getSourcepath();
                // An empty URL leaves the recycled image view unchanged.
                if (!TextUtils.isEmpty(url)) {
                    imageView.setImageURI(V6ImageLoader.getCompressionUrl(url, "_" + "b"));
                }

            }
        };
        recyclerView.setAdapter(adapter);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setEmptyViewAsLv(emptyView);

        /**
         * 适配低版本
         */
        if (isOldSdk()) {
            blogType = "6";
        }
    }

    private void initListener() {
        refreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                // Sends the incremented page number together with the id of the last loaded
                // picture.
                loadBlogPics(Integer.toString(++pageIndex), pics.get(pics.size() - 1).getPicid());
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // URLs are collected from the whole list in order, so the tapped position is also
                // the preview's start index.
                ArrayList<String> urls = new ArrayList<>();
                for (NetPic s : pics) {
                    urls.add(s.getSourcepath());
                }
                ImgPreviewActivity.startSelf(position, urls, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    public void setData(String id, String rid, int pos) {
        // Only the id is kept; loadBlogPics passes it as the user whose photos are requested.
        userId = id;
    }

    /**
     * 加载多媒体最新
     */
    public void getBlogPic() {
        // Resetting to 1 makes resultList clear the old items before it adds the new ones.
        pageIndex = 1;
        loadBlogPics("1", "");
    }


    private void registerObserver() {
        // If an observer is already attached from an earlier view, it is detached first, so only
        // one observer reloads the list per event.
        if (albumObserver != null) {
            unregisterObserver();
        }
        albumObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String sticky) {
                if (data instanceof AlbumPhotoAddEvent) {
                    getBlogPic();
                }
            }
        };
        EventManager.getDefault().attach(albumObserver, AlbumPhotoAddEvent.class);
    }

    private void unregisterObserver() {
        EventManager.getDefault().detach(albumObserver,AlbumPhotoAddEvent.class);
    }

    /**
     * 是否低版本的系統
     */
    private boolean isOldSdk() {
        // True below API level 11.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    private void initEngine() {
        engine = new MBlogPicEngine(new MBlogPicEngine.CallBack() {
            @Override
            public void error(int e) {
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void handleErrorInfo(String number, String msg) {
                HandleErrorUtils.handleErrorResult(number, msg, activity);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void resultInfo(String total) {
                // Parsed with Integer.parseInt, so total has to be a decimal integer string.
                totalPages = Integer.parseInt(total);
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void resultList(ArrayList<NetPic> list) {
                // Page 1 replaces the list and later pages are appended.
                if (pics != null && pageIndex == 1) {
                    pics.clear();
                }
                pics.addAll(list);
                progressLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // With pageIndex 2 of 5 the footer is reset so auto load-more can fire again; at
                // page 5 it is marked as ended.
                if (pageIndex < totalPages) {
                    refreshView.onLoadReset();
                } else {
                    refreshView.onLoadEnd();
                }
            }
        });
    }


    private void loadBlogPics(String page, String picId) {
        String uid = "";
        String encryptPass = "";
        // The requester's id and stored password are sent only when a user bean is present.
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean != null) {
            uid = userBean.getId();
            encryptPass = Provider.readEncpass();
        }
        if (engine == null) {
            return;
        }
        engine.getMBlogPic(userId, page, blogType, uid, encryptPass, picId);
    }

}
