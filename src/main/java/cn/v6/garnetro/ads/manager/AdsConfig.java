/*
 * Holds the carousel display time for each chartlet position. Server values loaded by
 * setChartletCarouselConfig override built-in defaults, and getChartletCarouseTimeByPosition
 * returns the result in milliseconds. Both methods share one map in a lazily built singleton.
 */
package cn.v6.garnetro.ads.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;

import java.util.ArrayList;
import java.util.HashMap;

public class AdsConfig {
    private HashMap<String, Integer> positionSeconds;

    private static volatile AdsConfig instance;

    private AdsConfig(){
        initMap();
    }

    private void initMap() {
        positionSeconds = new HashMap<>();
    }

    public static AdsConfig getInstance(){

        if (instance == null) {
            synchronized (AdsConfig.class) {
                if (instance == null) {
                    instance = new AdsConfig();
                }
            }
        }
        return instance;
    }

    public int getChartletCarouseTimeByPosition(String position){
        int second = defaultSecondsForPosition(position);
        if (positionSeconds != null){
            Integer configuredSeconds = positionSeconds.get(position);
            // Zero, negative or missing values keep the default. For example, a configured 5 gives
            // 5000. An unconfigured "room_mid_bottom" gives its default 30, so 30000.
            if (configuredSeconds != null && configuredSeconds > 0){
                second = configuredSeconds;
            }
        }

        return second * 1000;
    }

    public void setChartletCarouselConfig(@NonNull ArrayList<GetActivitiesBean.ChartletCarouselConfig> data){
        for (GetActivitiesBean.ChartletCarouselConfig datum : data) {
            if (datum != null){
                try {
                    String position = datum.getPosition();
                    // A second that fails to parse is logged and skipped, and the position keeps
                    // its previous value or default. Later entries for the same position overwrite
                    // earlier ones.
                    Integer second = Integer.parseInt(datum.getSecond());
                    positionSeconds.put(position, second);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int defaultSecondsForPosition(@ChartletActivitiesBean.Position String position){
        if (TextUtils.isEmpty(position)){
            return 10;
        }
        // Any position not named below, and any empty one, falls back to 10 seconds.
        int second = 10;
        switch (position){
            case "index_right_bottom":
            case "room_right_bottom":
            case "room_right_bottom_2":
            case "room_left_top":
            case "room_right_top":
                second = 10;
                break;

            case "room_mid_bottom":
                second = 30;
                break;
        }

        return second;
    }
}
