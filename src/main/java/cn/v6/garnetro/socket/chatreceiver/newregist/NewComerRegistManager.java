/*
 * Parses a newcomer-registration socket message from its content field into a NewComerRegistBean,
 * then passes the bean to a NewComerRegistCallBack.
 */
package cn.v6.garnetro.socket.chatreceiver.newregist;

import cn.v6.garnetro.bean.NewComerRegistBean;
import cn.v6.garnetro.socket.chat.NewComerRegistCallBack;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewComerRegistManager extends CommonMessageBeanManager<NewComerRegistBean, NewComerRegistCallBack> {
    @Override
    public NewComerRegistBean onProcessMessageBean(JSONObject jsonObject, int msgtype) throws JSONException {
        // The value under content is read as a string and then parsed as JSON on its own, so
        // content must hold serialized JSON text.
        return JsonParseUtils.json2Obj(jsonObject.getString("content"), NewComerRegistBean.class);
    }

    @Override
    public void processCallBack(NewComerRegistBean newComerRegistBean, NewComerRegistCallBack newComerRegistCallBack) {
        super.processCallBack(newComerRegistBean, newComerRegistCallBack);
        // Runs only after the base implementation returns, so whatever the base does with the bean
        // comes before onReceive.
        newComerRegistCallBack.onReceive(newComerRegistBean);
    }
}
