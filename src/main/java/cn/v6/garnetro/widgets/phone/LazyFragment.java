/*
 * Tracks how far the fragment has gone through its lifecycle in a stage number from 0 to 11. That
 * stage, together with the user visible hint, decides when to call onVisible and onInVisible.
 * onResume and onPause fire them when the hint is true. Hint changes fire them only while the
 * fragment is started or resumed. setCurrentPage reports the "module" argument to the statistics
 * singleton.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LogUtils;

public abstract class LazyFragment extends Fragment {
    // Fragment 生命周期：
    //onAttach：fragment添加到Activity时调用
    //onCreate：初始化fragment时调用，但是还无法增加UI元素
    //onCreateView：调用以初始化fragment的UI元素
    //onViewCreated：创建layout后但还原存储状态之前调用，还可以调整之前加载的UI
    //onActivityCreated：此方法返回后宿主Activity的onCreate才结束
    //onStart：操作与onActivity的onStart调用类似。
    //onResume：操作与Activity的onResume调用类似。
    //onPause：操作与Activity的onPause调用类似。
    //onStop：操作与Activity的onStop调用类似。
    //onDestroyView：在Fragment的layout从Activity分离时调用。
    //onDestroy：操作与Activity的onDestroy调用类似。
    //onDetach：操作与Activity的onDetach调用类似，它表示从Activity最后一次接收到回调，Activity接下来将释放资源引用。

    /**
     * 生命周期阶段
     * 0 - null
     * 1 - onAttach
     * 2 - onCreate
     * 3 - onCreateView (onCreate completed)
     * 4 - onViewCreated (onCreateView completed)
     * 5 - onStart
     * 6 - onResume (onStart completed)
     * 7 - onPause (onResume completed)
     * 8 - onStop (onPause completed)
     * 9 - onDestroyView
     * 10 - onDestroy (onDestroyView completed)
     * 11 - onDetach (onDestroy completed)
     */
    private int lifecycleStage = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleStage = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleStage = 2;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before calling super, so the stage is already 3 while the view is being created.
        lifecycleStage = 3;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleStage = 4;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleStage = 5;
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleStage = 6;
        // A fragment whose hint is false, such as a page that is not shown, gets onVisible later
        // through setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleStage = 7;
        // Mirrors onResume, so onInVisible follows an earlier onVisible only for a fragment whose
        // hint is still true.
        if (getUserVisibleHint()) {
            onInVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleStage = 8;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleStage = 9;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleStage = 10;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleStage = 11;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stage 5 or 6 means started or resumed and not yet paused. Outside that window a hint
        // change is only stored, and onResume reads it later. A hint set to true at stage 5 calls
        // onVisible here and again in onResume.
        if (lifecycleStage > 4 && lifecycleStage < 7) { // onStart|onResume
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }

    /**
     * 当可见的时候
     */
    public abstract void onVisible();

    /**
     * 当不可见的时候
     */
    public void onInVisible() {

    }

    /**
     * 设置当前fragment页面（用于统计）
     */
    protected void setCurrentPage() {

        LogUtils.e("test_CurrentPage", "LabelPageFragment---setCurrentPage()----" + getClass().getName());
        String page = null;
        if (getArguments() != null) {
            // The arguments are optional; a missing bundle or a missing or empty "module" value
            // leaves page empty, and the method returns without recording anything.
            page = getArguments().getString("module", "");
        }
        if (TextUtils.isEmpty(page)) {
            return;
        }
        LogUtils.e("test_CurrentPage", "LabelPageFragment --- setCurrentPage : " + page);
        StatisticValue.getInstance().setCurrentPageOfHome(page);
    }

}
