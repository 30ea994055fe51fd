// Stand-in for the Weibo SDK 3.x share and auth API (not served in a fitting version): sign-in and share answer "cancelled", Weibo is installed when the device has com.sina.weibo.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            /** Asks the device whether the Weibo app's package is there. */
            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean registerApp() {
                return false;
            }

            /** Weibo's answer goes straight to the sharing screen, so no intent carries a response. */
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                return false;
            }

            /** Weibo is never there to post, so every share is answered "cancelled" (code 1) to the screen that sent it. */
            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!isWeiboAppInstalled() || !(activity instanceof IWeiboHandler.Response)) {
                    return false;
                }
                BaseResponse response = new BaseResponse();
                response.errCode = 1;
                response.transaction = request.transaction;
                ((IWeiboHandler.Response) activity).onResponse(response);
                return true;
            }
        };
    }
}
