/*
 * Handles socket responses for the multi gift box dialog by parsing the response content as JSON.
 * When a flag field is present and its value is not "001", it disposes the dialog's subscription.
 */
package cn.v6.garnetro.dialog.baseroom;

import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

class MultiGiftBoxResponseHandler implements Consumer<TcpResponse> {
    final MultiGiftBoxDialog dialog;
    MultiGiftBoxResponseHandler(MultiGiftBoxDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void accept(TcpResponse response) throws Exception {
        LogUtils.d("MultiGiftBoxDialog", "response" + " -- " + response);
        // Content that is not valid JSON makes the JSONObject constructor throw JSONException out
        // of accept.
        JSONObject jsonObject = new JSONObject(response.getContent());
        if(jsonObject.has("flag") && !"001".equals(jsonObject.get("flag"))) {
            if(dialog.disposable != null) {
                dialog.disposable.dispose();
            }
        }
    }
}
