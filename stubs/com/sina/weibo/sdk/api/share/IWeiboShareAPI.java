// Stand-in for the Weibo SDK 3.x share and auth API (not served in a fitting version): sign-in and share answer "cancelled", Weibo is installed when the device has com.sina.weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
