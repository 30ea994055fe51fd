/*
 * Keeps the room lists behind a room slider and drives it through RoomSliderable. addHistroy
 * records each new room in two lists: visitedRooms only grows and is sent as comma-joined uids
 * with every random-room request, while historyRooms is a back stack that getHistroyData pops. A
 * random room reaches the slider with autoPlay false and a room from history with autoPlay true;
 * slide-top is enabled only while history holds at least two rooms.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.engine.GetRandRoomEngine;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.RoominfoBean;

import java.util.ArrayList;
import java.util.List;

public class RoomSlidePresenter {
    private RoomSliderable slider;
    //所有访问过的房间，随机房间请求时传给服务端
    private List<SimpleRoomBean> visitedRooms = new ArrayList<>();

    /**
     * Back stack of rooms: the last entry is the room now shown, and the entry before it is where
     * a slide back leads.
     */
    private List<SimpleRoomBean> historyRooms = new ArrayList<>();

    private GetRandRoomEngine randRoomEngine;


    public RoomSlidePresenter(RoomSliderable slider) {
        this.slider = slider;
        // Starts disabled because there is no earlier room yet.
        slider.setEnableSlideTop(false);
        // Errors are ignored, so a failed random-room request leaves the slider on its current
        // room.
        randRoomEngine = new GetRandRoomEngine(new CallBack<SimpleRoomBean>() {
            @Override
            public void onSucceed(SimpleRoomBean data) {
                RoomSlidePresenter.this.slider.updateRoomData(data, false);
            }

            @Override
            public void error(int code) {

            }

            @Override
            public void handleErrorInfo(String code, String result) {

            }
        });
    }

    public void addHistroy(RoominfoBean mRoomInfoBean, LiveinfoBean mLiveinfoBean, String videotype, String pospic) {
        SimpleRoomBean bean = new SimpleRoomBean();
        bean.setUid(mRoomInfoBean.getId());
        //只有当前历史列表中没有该房间，才做缓存
        if(!visitedRooms.contains(bean)) {
            bean.setFlvtitle(mLiveinfoBean.getFlvtitle());
            bean.setRid(mRoomInfoBean.getRid());
            bean.setVideotype(videotype);
            bean.setPospic(pospic);
            visitedRooms.add(bean);//随机房间列表

            historyRooms.add(bean);

            if(historyRooms.size() >= 2) {
                slider.setEnableSlideTop(true);
            }
        }

        Log.d("RoomSlidePresenter", "addHistroy--list: " + joinUids(historyRooms));

    }

    /**
     * 获取历史房间数据
     */
    public void getHistroyData() {
        if(historyRooms.size() <= 1) {
            slider.setEnableSlideTop(false);
        } else {
            // Example: with history [A, B, C], C is current, so B is shown with autoPlay true and
            // the list becomes [A, B], keeping slide-top enabled; a second call shows A and leaves
            // [A], which disables it.
            SimpleRoomBean removeBean = historyRooms.get(historyRooms.size() - 2);
            slider.updateRoomData(removeBean, true);
            Log.d("RoomSlidePresenter", "getHistroyData--uid: " + removeBean.getUid());

            //剔除最后一个房间信息
            historyRooms = historyRooms.subList(0, historyRooms.size() - 1);

            if(historyRooms.size() <= 1) {
                slider.setEnableSlideTop(false);
            } else {
                slider.setEnableSlideTop(true);
            }
        }
        Log.d("RoomSlidePresenter", "getHistroyData--list: " + joinUids(historyRooms));
    }

    public SimpleRoomBean getPrevious() {
        // Null when there is no room before the current one.
        return historyRooms.size() <= 1 ? null : historyRooms.get(historyRooms.size() - 2);
    }

    /**
     * 请求随机房间
     */
    public void getRandRoomData() {
        randRoomEngine.getRandRoom(UserInfoUtils.getLoginUID(),
                Provider.readEncpass(), joinUids(visitedRooms));

        Log.d("RoomSlidePresenter", "getRandRoomData--list: " + joinUids(visitedRooms));
    }

    private String joinUids(List<SimpleRoomBean> list) {
        StringBuilder builder = new StringBuilder();
        for (SimpleRoomBean bean : list) {
            // A comma goes before every uid except the first, so uids 10 and 20 give "10,20"; an
            // empty list gives an empty string.
            if(!TextUtils.isEmpty(builder)) {
                builder.append(",");
            }
            builder.append(bean.getUid());
        }

        return builder.toString();
    }


    public interface RoomSliderable {
        void updateRoomData(SimpleRoomBean data, boolean autoPlay);
        void setEnableSlideTop(boolean enable);
    }
}
