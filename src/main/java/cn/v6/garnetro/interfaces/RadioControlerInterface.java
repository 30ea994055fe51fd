/*
 * Controls a radio room's audio: pause, resume and destroy, sound and player switches, the stream
 * address, the channel key, and starting or stopping publishing for one mic entry among the mic
 * list.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.RadioMICListBean.RadioMICContentBean;
import java.util.List;

public interface RadioControlerInterface {
    void destroy();

    void pause();

    void resume();

    void setSoundEnabled(boolean soundEnabled);

    void changeRtmp(String rtmp);

    void setSixroomPlayerEnable(boolean enable);

    void setChannelKey(RadioChannelKey radioChannelKey);

    void startPublish(RadioMICContentBean micBean, List<RadioMICContentBean> micContentBeans);

    void stopPublish();
}
