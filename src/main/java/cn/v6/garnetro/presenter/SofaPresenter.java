/*
 * Forwards super-sofa status beans to the Sofaable given to the constructor. After onDestroy the
 * reference is null and updates are ignored.
 */
package cn.v6.garnetro.presenter;

import com.v6.room.bean.RoomSuperSofaBean;

import cn.v6.garnetro.presenter.runnable.Sofaable;

/**
 * 沙发状态交给沙发视图
 */
public class SofaPresenter {

    private Sofaable sofaable;

    public SofaPresenter(Sofaable sofaable) {
        this.sofaable = sofaable;
    }

    public void updateSuperSofaStatus(RoomSuperSofaBean bean) {
        if (sofaable != null) {
            sofaable.updateSuperSofaStatus(bean);
        }
    }

    public void onDestroy() {
        sofaable = null;
    }
}
