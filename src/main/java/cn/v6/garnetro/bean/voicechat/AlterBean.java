package cn.v6.garnetro.bean.voicechat;

import java.io.Serializable;

public class AlterBean implements Serializable {
    private String alter_msg;
    private String chat_time;
    private String coin6;
    private String is_alter;
    private String is_full;

    public String getAlter_msg() {
        return alter_msg;
    }

    public String getChat_time() {
        return chat_time;
    }

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getIs_alter() {
        return is_alter;
    }

    public String getIs_full() {
        return is_full;
    }
}
