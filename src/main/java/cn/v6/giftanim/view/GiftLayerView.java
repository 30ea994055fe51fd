/*
 * Builds a bottom-anchored RecyclerView of gift layer items and adds it to a given FrameLayout at
 * a caller-chosen bottom margin. The constructor also installs an HTTP response cache, sets up the
 * list to grow upward with a custom item animator and adapter, and turns off focus and
 * clickability on it. Callers push whole snapshots through setDataValue, which copies each item
 * and passes the list to the adapter's diff update. reSetParams moves the list when the bottom
 * margin changes.
 */
package cn.v6.giftanim.view;

import android.net.http.HttpResponseCache;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.v6.giftanim.adapter.GiftLayerAnimator;
import cn.v6.giftanim.adapter.GiftLayerItemAdapter;
import cn.v6.giftanim.bean.GiftLayerData;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GiftLayerView {
    private LayerRecycleView recyclerView;
    private LinearLayoutManager layoutManager;
    private GiftLayerAnimator animator;
    private GiftLayerItemAdapter adapter;

    public GiftLayerView(FrameLayout parentLayout, int bottomMaxim) {
        try {
            // Caches HTTP responses in an http folder under the app cache dir, capped at 10 MiB
            // (10,485,760 bytes). A failure is printed and the view is still built.
            HttpResponseCache.install(new File(ContextHolder.getContext().getCacheDir(), "http"), 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }

        recyclerView = new LayerRecycleView(parentLayout.getContext());
        // Height is three quarters of the screen width, e.g. 810 px on a 1080 px wide screen.
        FrameLayout.LayoutParams flowLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth() * 3 / 4);
        flowLayoutParams.bottomMargin = bottomMaxim;
        flowLayoutParams.gravity = Gravity.BOTTOM;
        LogUtils.d("giftLayer", "GiftLayerView  recyceview bottomMargin=" + bottomMaxim);
        parentLayout.addView(recyclerView, flowLayoutParams);

        // reverseLayout is true, so item 0 sits at the bottom and later items stack upward.
        layoutManager = new LinearLayoutManager(parentLayout.getContext(), LinearLayoutManager.VERTICAL, true);
        animator = new GiftLayerAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GiftLayerItemAdapter();
        recyclerView.setAdapter(adapter);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        // The list takes no focus and is not marked clickable.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setClickable(false);
    }

    private void submitData(GiftLayerData[] list, LifecycleOwner owner) {
        if (adapter == null || list == null) {
            return;
        }
        List<GiftLayerData> giftBeans = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            // Null entries and entries whose clone fails are dropped, so the adapter may receive
            // fewer items than the array holds.
            if (list[i] == null) {
                continue;
            }
            try {
                // The adapter gets the objects returned by clone(), not the caller's array
                // elements.
                GiftLayerData gitCopy = (GiftLayerData) list[i].clone();
                giftBeans.add(gitCopy);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        for (GiftLayerData bean : giftBeans) {
            LogUtils.d("giftLayer", bean.toString());
        }
        LogUtils.d("giftLayer", "size=" + giftBeans.size());
        adapter.updateDiffUtilResult(giftBeans, owner);
    }

    public void reSetParams(int drawHight) {
        if (recyclerView != null) {
            LogUtils.d("giftLayer", "reSetDrawHight  recyceview bottomMargin=" + drawHight);
            FrameLayout.LayoutParams flowLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            flowLayoutParams.bottomMargin = drawHight;

            // Reapplying the modified params is what makes the new bottom margin take effect.
            recyclerView.setLayoutParams(flowLayoutParams);
        }
    }

    public void setDataValue(GiftLayerData[] list, LifecycleOwner owner) {
        // A running animation is only logged; the new data is submitted anyway.
        if (recyclerView.isAnimating()) {
            LogUtils.d("giftLayer", "---isRuning animator ");
        }
        submitData(list, owner);
    }

}
