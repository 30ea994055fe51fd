/*
 * Wraps DailyTaskRequest for the daily task screen: task list, goods list, exchanges, coupon
 * fragments and pendants. Each public method checks the request, its arguments and the matching
 * callback, then forwards to the request with the callback given at construction. Results reach
 * the caller only through those callbacks. When a check fails the method returns silently and no
 * callback fires.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.bean.GoodsBean;
import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.request.DailyTaskRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;

/**
 * 每日任务业务代理
 */
public class DailyTaskPresenter {
    private RetrofitCallBack<TasksAllBean> tasksCallBack;//获取任务列表
    private RetrofitCallBack<String> exchangeCallBack;//兑换
    private RetrofitCallBack<GoodsBean> goodsCallBack;//商品
    private RetrofitCallBack<String> fragmentCallBack;//礼券碎片
    private RetrofitCallBack<String> smallStickCallBack;//挂件


    private DailyTaskRequest taskRequest;


    /**
     * The parameter order (tasks, goods, smallStick, fragment, exchange) differs from the field
     * order, so callers must pass callbacks by position with care. taskRequest is always null at
     * this point, so a request is always created.
     */
    public DailyTaskPresenter(RetrofitCallBack<TasksAllBean> tasksCallBack, RetrofitCallBack<GoodsBean> goodsCallBack, RetrofitCallBack<String> smallStickCallBack, RetrofitCallBack<String> fragmentCallBack, RetrofitCallBack<String> exchangeCallBack) {
        if(taskRequest == null){
            taskRequest = new DailyTaskRequest();
        }
        this.tasksCallBack = tasksCallBack;
        this.goodsCallBack = goodsCallBack;
        this.exchangeCallBack = exchangeCallBack;
        this.fragmentCallBack = fragmentCallBack;
        this.smallStickCallBack = smallStickCallBack;
    }

    /**
     * 兑换
     */
    public void exchange(String goodsid, String num) {
        // With an empty goodsid or num, or a null exchange callback, the caller gets no response
        // at all.
        if (taskRequest == null){
            return;
        }
        if(TextUtils.isEmpty(goodsid)){
            return;
        }
        if(TextUtils.isEmpty(num)){
            return;
        }
        if(exchangeCallBack == null){
            return;
        }
        taskRequest.exchange(goodsid,num,exchangeCallBack);
    }

    /**
     * 获取礼券碎片
     */
    public void getFragment(String id) {
        // An empty id or a null fragment callback means no request is sent.
        if (taskRequest == null){
            return;
        }
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(fragmentCallBack == null){
            return;
        }
        taskRequest.getFragment(id,fragmentCallBack);
    }

    /**
     * 获取商品列表
     */
    public void getGoodList() {
        // Takes no arguments, so only the callback is checked.
        if (taskRequest == null){
            return;
        }
        if(goodsCallBack == null){
            return;
        }
        taskRequest.getGoodsList(goodsCallBack);
    }

    /**
     * 获取挂件
     */
    public void getSmallStick(String id) {
        // Same checks as getFragment, applied to the pendant callback.
        if (taskRequest == null){
            return;
        }
        if(TextUtils.isEmpty(id)){
            return;
        }
        if(smallStickCallBack == null){
            return;
        }
        taskRequest.getSmallStick(id,smallStickCallBack);
    }



    /**
     * 获取任务列表
     */
    public void getTaskList() {
        // Uses tasksCallBack, the first constructor argument.
        if (taskRequest == null){
            return;
        }
        if(tasksCallBack == null){
            return;
        }
        taskRequest.getTaskList(tasksCallBack);
    }


}
