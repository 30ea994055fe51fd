/*
 * Base for building socket request text: subclasses implement convert from a Bundle, and
 * generateCommand turns a JSON payload into a "command=sendmessage" line followed by a "content="
 * line. The payload carries an askId, and its content is deflate-compressed, Base64-encoded, then
 * has '+', '/' and '=' swapped for '(', ')' and '@'.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import android.os.Bundle;

import cn.v6.garnetro.v6library.bean.VmSocketParamBean;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.nio.charset.Charset;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TcpRequestConverter<T> {

    private String askId = null;

    private T content;

    public abstract TcpRequest convert(Bundle bundle);

    /**
     * <p>getAskId</p>
     *
     * @return the askId
     */
    public String getAskId() {
        // Built once from the app UUID plus a random UUID, so every command from the same
        // converter instance carries the same askId.
        if (askId == null) {
            askId = AppInfoUtils.getUUID() + UUID.randomUUID().toString();
        }
        return askId;
    }

    /**
     * @return the content
     */
    public T getContent() {
        return content;
    }

    /**
     * @param t the content to set
     */
    public void setContent(T t) {
        this.content = t;
    }

    /**
     * If compress or the Base64 step throws, the exception is printed and the original
     * uncompressed string is returned.
     */
    private static String zipEncode(String s) {
        String tmp = s;
        try {
            Charset charset = Charset.forName("UTF-8");
            byte[] bs = ZipUtil.compress(tmp.getBytes(charset));
            tmp = new String(cn.v6.garnetro.v6library.basecoder.Base64.encodeBase64(bs, false), charset);
            tmp = tmp.replaceAll("\\+", "(");
            tmp = tmp.replaceAll("/", ")");
            tmp = tmp.replaceAll("=", "@");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tmp;
    }

    /**
     * Puts askId into the caller's jsRoot itself, so the passed object is changed too.
     */
    protected String generateCommand(JSONObject jsRoot) throws JSONException {
        StringBuffer sb = new StringBuffer();
        jsRoot.put("askId", getAskId());
        sb.append("command=sendmessage\r\n").append("content=").append(zipEncode(jsRoot.toString()))
                .append("\r\n");
        return sb.toString();
    }

    /**
     * Fills askId and app info into the bean before serializing, so both the logged JSON and the
     * sent content include them.
     */
    protected String generateCommand(VmSocketParamBean socketParam) throws JSONException {
        socketParam.askId = getAskId();
        socketParam.ic = AppInfoUtils.getAppInfo();
        String jsRoot = JsonParseUtils.obj2Json(socketParam);
        LogUtils.e("socket", jsRoot);
        StringBuffer sb = new StringBuffer();
        sb.append("command=sendmessage\r\n").append("content=")
                .append(zipEncode(jsRoot)).append("\r\n");
        return sb.toString();
    }

}
