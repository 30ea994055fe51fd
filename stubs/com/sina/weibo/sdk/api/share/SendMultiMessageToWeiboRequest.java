// Stand-in for the Weibo SDK 3.x share and auth API (not served in a fitting version): sign-in answers "cancelled", Weibo is never installed.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
