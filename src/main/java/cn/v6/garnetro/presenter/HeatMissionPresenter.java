/*
 * Forwards heat-mission calls to one GetMissonListRequest created in the constructor. Each
 * caller's observer is passed straight through, so results arrive at the caller and not here. The
 * null guards return without sending anything when the request object is absent.
 */
package cn.v6.garnetro.presenter;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.HeatMissionBean;
import cn.v6.garnetro.bean.HeatMissionTimeBean;
import cn.v6.garnetro.request.GetMissonListRequest;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class HeatMissionPresenter {
    private GetMissonListRequest missionRequest;

    public HeatMissionPresenter() {
        if (missionRequest == null) {
            missionRequest = new GetMissonListRequest();
        }
    }

    /**
     * Fetches duration-task data. The limit, give-up and open methods below follow the same
     * pattern, the last two keyed by hmid.
     */
    public void getDurationTaskData(@NonNull ObserverCancelableImpl<HeatMissionTimeBean> observable) {
        if (missionRequest == null) {
            return;
        }
        missionRequest.getHeatMissionTime(observable);
    }

    public void getLimitTaskData(@NonNull ObserverCancelableImpl<HeatMissionBean> observable) {
        if (missionRequest == null) {
            return;
        }
        missionRequest.getMissonList(observable);
    }

    public void giveupTask(String hmid, @NonNull ObserverCancelableImpl<HeatMissionBean> observable) {
        if (missionRequest == null) {
            return;
        }
        missionRequest.giveupHeatMission(hmid, observable);
    }

    public void openTask(String hmid, @NonNull ObserverCancelableImpl<HeatMissionBean> observable) {
        if (missionRequest == null) {
            return;
        }
        missionRequest.openHeatMission(hmid, observable);
    }
}
