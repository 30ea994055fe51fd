package cn.v6.garnetro.listener;

import cn.v6.garnetro.bean.MicRoomNameBean;
import cn.v6.garnetro.bean.RadioMICListBean;

/**
 * 移动电台：麦位点击接口
 */
public interface MICPositionListener {

    /**
     * 开启麦位点击
     * @param pContentBean 麦位信息
     * @param pBtn 开启麦位按钮
     */
    void onOpenClick(RadioMICListBean.RadioMICContentBean pContentBean, int pBtn);

    /**
     * 关闭麦位点击
     * @param pContentBean 麦位信息
     */
    void onCloseClick(RadioMICListBean.RadioMICContentBean pContentBean);

    /**
     * 查看用户资料点击
     * @param pContentBean 麦位信息
     */
    void onViewProfilesClick(RadioMICListBean.RadioMICContentBean pContentBean);

    /**
     * 点击房间名称
     * @param pRoomNameBean 房间名称点击后需要的参数
     */
    void onClickRoomName(MicRoomNameBean pRoomNameBean);

    /**
     * 调整该麦序人的麦克风音量
     * @param pContentBean 麦位信息
     */
    void onSetSound(RadioMICListBean.RadioMICContentBean pContentBean);
}
