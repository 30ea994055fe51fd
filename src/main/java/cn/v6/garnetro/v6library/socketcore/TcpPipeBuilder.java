/*
 * Collects connection settings through chained setters and turns them into a TcpPipeProxy around a
 * TcpWebSocketPipe.
 */
package cn.v6.garnetro.v6library.socketcore;

import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.v6library.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Socket管道构建器
 */
public class TcpPipeBuilder {

    /**
     * WebSocket通道
     */
    public static final String TCP_PIPE_WEBSOCKET = "websocket";

    /**
     * Socket长连接通道
     */
    public static final String TCP_PIPE_SOCKET = "flashsocket";

    private String pipeType;
    private List<AddressBean> addressBeans;
    private int timeout;
    private String loginStr;
    private String encpass;

    public TcpPipeBuilder() {
    }

    /**
     * Always builds a TcpWebSocketPipe; pipeType is only logged. Null strings and a zero timeout
     * count as unset, so the pipe keeps its own values for them.
     */
    public TcpPipeProxy build() {
        Log.d(TCP_PIPE_WEBSOCKET, "pipeType=" + pipeType);

        TcpWebSocketPipe webSocketPipe = new TcpWebSocketPipe();
        if (null != addressBeans) {
            webSocketPipe.setAddressBeans(addressBeans);
        }
        if (0 != timeout) {
            webSocketPipe.setTimeout(timeout);
        }
        if (null != loginStr) {
            webSocketPipe.setLoginStr(loginStr);
        }
        if (null != encpass) {
            webSocketPipe.setEncpass(encpass);
        }
        return new TcpPipeProxy(webSocketPipe);
    }

    /**
     * Each call replaces the whole list. Every entry is split at its first colon into host and
     * port, so host:80 becomes address host and port 80. Empty entries and entries without a colon
     * are dropped, and a non-numeric port makes Integer.parseInt throw NumberFormatException.
     */
    public TcpPipeBuilder setAddressBeans(List<String> addresses) {
        addressBeans = new ArrayList<>();
        for (String address : addresses) {
            if (!TextUtils.isEmpty(address)) {
                AddressBean addressBean = new AddressBean();
                int index = address.indexOf(":");
                if (index != -1) {
                    addressBean.setAddress(address.substring(0, index));
                    addressBean.setPort(Integer.parseInt(address.substring(index + 1)));
                    addressBeans.add(addressBean);
                }
            }
        }
        return this;
    }

    public TcpPipeBuilder setEncpass(String encpass) {
        this.encpass = encpass;
        return this;
    }

    public TcpPipeBuilder setLoginStr(String loginStr) {
        this.loginStr = loginStr;
        return this;
    }

    public TcpPipeBuilder setPipeType(String pipeType) {
        this.pipeType = pipeType;
        return this;
    }

    public TcpPipeBuilder setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

}
