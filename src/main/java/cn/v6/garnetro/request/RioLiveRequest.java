/*
 * Asks the server for an RTMP address that matches a given FLV stream address, for watching or for
 * uploading. Both public methods go through requestRtmpAddress and differ only in the type code
 * they pass, and the inner RequestCallBack uses that code to pick the parser for the reply. The
 * watch reply is cut out by a string search for the watchip element, while the upload reply is
 * walked with an XmlPullParser looking for uploadip. Either way, port 1935 is appended when the
 * address has no colon. Results, parse failures and network errors all go to the one
 * RetrofitCallBack passed to the constructor.
 */
package cn.v6.garnetro.request;

import android.util.Xml;

import cn.v6.garnetro.bugly.BuglyLogProxy;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.RequestCallBack;
import cn.v6.garnetro.v6library.network.RequestHelper;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class RioLiveRequest {

    /**
     * Receives every result and error. Only parseUploadAddress checks it for null, so it must be
     * non-null for the other paths.
     */
    private RetrofitCallBack<String> callBack;

    public RioLiveRequest(RetrofitCallBack<String> callBack) {
        this.callBack = callBack;
    }

    public void getUploadRtmp(String flvAddress) {
        requestRtmpAddress(flvAddress, "2");
    }

    public void getWatchRtmp(String flvAddress) {
        requestRtmpAddress(flvAddress, "1");
    }

    private void parseWatchAddress(String result) {
        try {
            int beginIndex = result.indexOf("<watchip>");
            int endIndex = result.indexOf("</watchip>");
            String rtmpAddress = result.substring(beginIndex + 9, endIndex);
            if (!rtmpAddress.contains(":")) {
                rtmpAddress += ":1935";
            }
            LogUtils.e("V6CallHandler", "parseWatch --- rtmpAddress  : " + rtmpAddress);

            callBack.onSucceed(rtmpAddress);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.error(e);
        }
    }

    private void requestRtmpAddress(String flvAddress, final String type) {
        // The FLV address is appended to the query unencoded, so it must already be safe to put in
        // a URL.
        String url = UrlStrs.URL_RTMP_ADDRESS + "?s=" + flvAddress;
        LogUtils.e("V6CallHandler", "RioLiveRequest --- url  : " + url);
        RequestCallBack requestCallBack = new RequestCallBack() {
            @Override
            public void error(Throwable e) {
                BuglyLogProxy.e("RioLiveRequest", "getRtmpAddress()-- error()--message : " + e.getMessage());
                callBack.error(e);
            }

            @Override
            public void onSucceed(String result) {
                LogUtils.e("V6CallHandler", "RioLiveRequest --- result  : " + result);
                // Only "1" selects the watch parser; any other type, including the "2" from
                // getUploadRtmp, goes to the upload parser.
                if ("1".equals(type)) {
                    parseWatchAddress(result);
                } else {
                    parseUploadAddress(result);
                }
            }
        };
        RequestHelper.getInstance().sendRequestOnMain(requestCallBack, url, null);
    }

    private void parseUploadAddress(String result) {
        try {
            StringReader sr = new StringReader(result);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(sr);
            int type = parser.getEventType();
            // Walks the whole document. Each uploadip element fires onSucceed once, and a reply
            // without one reports an error.
            boolean found = false;
            while (type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("uploadip".equalsIgnoreCase(name)) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the next() below moves past it.
                        String rtmpAddress = parser.nextText();
                        if (!rtmpAddress.contains(":")) {
                            rtmpAddress += ":1935";
                        }
                        found = true;
                        callBack.onSucceed(rtmpAddress);
                        LogUtils.e("V6CallHandler", "parseUpload --- uploadip  : " + rtmpAddress);
                    }
                }
                type = parser.next();
            }
            if (!found) {
                throw new Exception("uploadip element not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.error(e);
            }
        }
    }
}
