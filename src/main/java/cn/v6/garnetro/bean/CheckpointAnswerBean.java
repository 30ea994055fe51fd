/*
 * Carries the reply to an answer submission: an info text, the user's chosen answer and three card
 * counters. All five fields are Strings with plain accessors and no checks or defaults.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class CheckpointAnswerBean extends MessageBean{
	/* answer执行成功   {"type":"52","status":"1","win":1} */
	// status(1:成功，其它都失败）  ERROR 200: 该题已答过！  ERROR 201: 无趣币！  ERROR 202: 答题时间已过！  ERROR 203: 用户未登录！  ERROR 204: 问题不存在！
    private String info;
    private String user_answer;
    /**
     * card_total, card_use and card_usenum are counters sent as text; the same names appear in
     * CheckpointCardBean and CheckpointDetailBean, and nothing here relates them to each other.
     */
    private String card_total;
    private String card_use;
    private String card_usenum;

    public String getCard_total() {
        return card_total;
    }

    public String getCard_use() {
        return card_use;
    }

    public String getCard_usenum() {
        return card_usenum;
    }

    public String getInfo() {
        return info;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setCard_total(String card_total) {
        this.card_total = card_total;
    }

    public void setCard_use(String card_use) {
        this.card_use = card_use;
    }

    public void setCard_usenum(String card_usenum) {
        this.card_usenum = card_usenum;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }
}
