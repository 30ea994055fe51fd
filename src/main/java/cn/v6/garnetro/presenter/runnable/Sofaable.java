/*
 * Declares two update callbacks, one taking a SofaBean and one taking the room's super-sofa status
 * bean.
 */
package cn.v6.garnetro.presenter.runnable;

import com.v6.room.bean.RoomSuperSofaBean;
import com.v6.room.bean.SofaBean;

public interface Sofaable {

    void updateSofa(SofaBean sofaBean);

    void updateSuperSofaStatus(RoomSuperSofaBean roomSuperSofaBean);
}
