/*
 * Loads the shop item list through the use case and publishes the outcome as a single result
 * object held in LiveData. The constructor seeds liveData with an empty result. getShopPretendList
 * takes that same instance, mutates it in the success or error callback, and posts it again.
 * Observers therefore always receive the same reference, carrying a view status of empty, normal
 * or error, plus a flag and a message.
 */
package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.bean.ShopItemUserBean;
import cn.v6.garnetro.usecase.ShopPretendCase;
import cn.v6.garnetro.v6library.network.ServerException;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopPretendViewModel extends BaseViewModel{
    public ShopPretendCase pretendCase;
    public MutableLiveData<ShopItemListResultBean> liveData;

    public ShopPretendViewModel(){
        liveData = new MutableLiveData<>();
        // The seed value is what getShopPretendList reads; if liveData is ever set to null, the
        // load returns at once without sending a request.
        liveData.setValue(new ShopItemListResultBean());
        pretendCase = obtainUseCase(ShopPretendCase.class);
    }

    public void getShopPretendList() {
        // Both callbacks write into this one captured instance, so whatever an earlier run left in
        // it remains until it is overwritten.
        ShopItemListResultBean resultBean = liveData.getValue();
        if (null == resultBean){
            return;
        }
        pretendCase.getShopPretendList()
                .as(bindLifecycle())
                .subscribe(list -> {
                            LogUtils.d("shopListViewModel","accept执行=" + list.toString());
                            // A successful load always sets the flag to "001"; the error path
                            // replaces it only for a ServerException.
                            resultBean.flag = "001";
                            // Clearing and then adding replaces the list contents. An empty result
                            // list leaves size 0 and selects the empty view status.
                            resultBean.shopItemBeans.clear();
                            resultBean.shopItemBeans.addAll(list);
                            if (resultBean.shopItemBeans.size() == 0){
                                resultBean.viewStatus = getVIEW_STATUS_EMPTY();
                            }else {
                                resultBean.viewStatus = getVIEW_STATUS_NOMAL();
                            }
                            // postValue is used rather than setValue, so the callback may run on
                            // any thread.
                            liveData.postValue(resultBean);
                        },
                        e -> {
                            // Only a ServerException supplies an error code. For other throwables
                            // the flag keeps whatever value a previous run left.
                            if (e instanceof ServerException){
                                ServerException exception = (ServerException)e;
                                resultBean.flag = exception.getErrorCode();
                            }
                            resultBean.viewStatus = getVIEW_STATUS_ERROR();
                            resultBean.msg = e.getMessage();
                            liveData.postValue(resultBean);
                        });
    }

    /**
     * Serializable holder of view status, message, flag and items; viewStatus stays 0 until a load
     * finishes.
     */
    public static class ShopItemListResultBean implements Serializable{
        public int viewStatus = 0;
        public String msg;
        public String flag;
        public List<ShopItemUserBean> shopItemBeans = new ArrayList<>();
    }
}
