/*
 * analyze is the only thing that fills utype, prop and radioCompere. Their getters return 0, null
 * and false until analyze runs after priv has been set.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 进房时 socket 下发的验证信息：authKey 和 priv，analyze 从 priv 里取出身份、道具和是否主持
 */
public class BaseAuthKeyBean extends MessageBean {

    private String authKey;
    /**
     * 由 "|" 分隔：用户身份|财富等级|主播等级|道具(以 "-" 分隔)|是否主持(1 为是)，如 "9|12|3|a-b|1"
     */
    private String priv;
    private int utype;
    private String prop;
    private boolean radioCompere;

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public int getUtype() {
        return utype;
    }

    public String getProp() {
        return prop;
    }

    public boolean isRadioCompere() {
        return radioCompere;
    }

    /**
     * 缺项或身份不是数字时保留原值
     */
    public void analyze() {
        if (priv == null) {
            return;
        }
        // split takes a regex, hence the escaped bar. Trailing empty pieces are dropped, so
        // "9|12|3||" gives three items and leaves prop and radioCompere unchanged.
        String[] items = priv.split("\\|");
        try {
            // items[0] always exists because split returns at least one element. An empty priv
            // gives "" here, which fails to parse, so utype keeps its value.
            utype = Integer.parseInt(items[0].trim());
        } catch (NumberFormatException e) {
            // 身份不是数字，保留原值
        }
        // With "9|12|3|a-b|1", items[3] is "a-b", taken without trimming. Items 1 and 2 are never
        // read.
        if (items.length > 3) {
            prop = items[3];
        }
        if (items.length > 4) {
            // A fifth item other than "1" sets radioCompere false. When there is no fifth item,
            // the previous value stays.
            radioCompere = "1".equals(items[4].trim());
        }
    }
}
