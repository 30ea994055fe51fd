/*
 * Contract for a radio seat view. It takes room name info, exposes its RecyclerView and a non-null
 * LayoutManager, and returns a header bean for a given type string. It also accepts PK-event,
 * charm-list and data-set change notifications.
 */
package cn.v6.garnetro.view.interfaces;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.bean.radio.RadioOverlayHeadBean;

import com.v6.room.bean.RoomNameInfoBean;

public interface RadioSiteInterface {
    void setRoomNameBean(RoomNameInfoBean roomNameBean);

    RecyclerView getRecycleView();

    @NonNull
    RecyclerView.LayoutManager getLayoutManager();

    void nofityPkEventChange(boolean isEvent);

    RadioOverlayHeadBean getHeadView(String type);

    void notifyViewChanged();

    void notifyCharmListChanged();

    void notifyDataSetChanged();
}
