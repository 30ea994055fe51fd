// Stand-in for the Weibo SDK 3.x share and auth API (not served in a fitting version): sign-in and share answer "cancelled", Weibo is installed when the device has com.sina.weibo.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
