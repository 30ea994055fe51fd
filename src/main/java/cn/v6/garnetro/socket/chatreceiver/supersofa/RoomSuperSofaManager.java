/*
 * Turns a room super-sofa status push into a RoomSuperSofaBean and hands it to the sofa callback.
 * Parsing maps the content JSON and type id onto the bean. processCallBack then runs the base
 * class handling first, and only afterwards calls onRoomSuperSofaStatusUpdate with the same bean.
 */
package cn.v6.garnetro.socket.chatreceiver.supersofa;

import cn.v6.garnetro.socket.RoomSuperSofaCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import com.v6.room.bean.RoomSuperSofaBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RoomSuperSofaManager
 * @Description: 房间沙发大战更新
 */
public class RoomSuperSofaManager extends CommonMessageBeanManager<RoomSuperSofaBean, RoomSuperSofaCallBack> {
    @Override
    public RoomSuperSofaBean onProcessMessageBean(JSONObject contentJson, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(contentJson, typeId, RoomSuperSofaBean.class);
    }

    @Override
    public void processCallBack(RoomSuperSofaBean messageBean, RoomSuperSofaCallBack currentCallBack) {
        super.processCallBack(messageBean, currentCallBack);
        currentCallBack.onRoomSuperSofaStatusUpdate(messageBean);
    }
}
