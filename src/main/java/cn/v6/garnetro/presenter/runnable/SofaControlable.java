/*
 * Declares three sofa actions: sending a sofa by color and type, opening a room from a SofaBean,
 * and showing the super-sofa message dialog.
 */
package cn.v6.garnetro.presenter.runnable;

import com.v6.room.bean.SofaBean;

public interface SofaControlable {
    void sendSofa(int color, int type, boolean isSuperSofaling);

    void openRoomForSuperSofa(SofaBean sofaBean);

    void showSuperSofaSendMessageDialog();
}
