package cn.v6.garnetro.v6library.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.manager.OkHttpManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older request path: the engines build the full URL (URL_INDEX_INFO?padapi=...) and get the
 * answer in a Message on their Handler. The Message's data holds "result" (the body as text, or
 * "fail" when the request failed or the status was not 2xx) and "tag" (what the caller passed, or
 * null). A request with a non-empty parameter list is a form POST; otherwise it is a GET.
 */
public class NetworkServiceSingleton {

    private static final NetworkServiceSingleton INSTANCE = new NetworkServiceSingleton();

    public static NetworkServiceSingleton createInstance() {
        return INSTANCE;
    }

    public void sendAsyncRequest(Handler handler, String url, String tag) {
        send(client(), handler, request(url, null), tag, false);
    }

    public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params) {
        send(client(), handler, request(url, params), null, false);
    }

    public void sendAsyncRequest(Handler handler, String url, List<? extends NameValuePair> params, String tag) {
        send(client(), handler, request(url, params), tag, false);
    }

    /**
     * Redirects are not followed, and every response header is also put into the data under its
     * own name (e.g. "Location").
     */
    public void sendAsyncRequestNeedHeaders(Handler handler, String url, List<? extends NameValuePair> params) {
        OkHttpClient client = client().newBuilder().followRedirects(false).followSslRedirects(false).build();
        send(client, handler, request(url, params), null, true);
    }

    public void uploadFileOrPic(Handler handler, String url, RequestBody body) {
        send(client(), handler, new Request.Builder().url(url).post(body).build(), null, false);
    }

    private OkHttpClient client() {
        return OkHttpManager.getInstance().getOkHttpClient(0);
    }

    private Request request(String url, List<? extends NameValuePair> params) {
        Request.Builder builder = new Request.Builder().url(url);
        if (params != null && !params.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (NameValuePair pair : params) {
                form.add(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
            }
            builder.post(form.build());
        }
        return builder.build();
    }

    private void send(OkHttpClient client, final Handler handler, Request request, final String tag, final boolean withHeaders) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(handler, "fail", tag, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    boolean ok = response.isSuccessful() || (withHeaders && response.isRedirect());
                    String result = ok ? response.body().string() : "fail";
                    deliver(handler, result, tag, withHeaders ? response : null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(Handler handler, String result, String tag, Response headersOf) {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("result", result);
        data.putString("tag", tag);
        if (headersOf != null) {
            for (String name : headersOf.headers().names()) {
                data.putString(name, headersOf.header(name));
            }
        }
        message.setData(data);
        handler.sendMessage(message);
    }
}
