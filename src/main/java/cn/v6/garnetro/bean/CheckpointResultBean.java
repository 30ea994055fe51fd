/*
 * Holds the result of a question: correct option, answer, coins earned and the average, reward,
 * status, number, end flag and description, each stored and returned as given. user_answer, total,
 * banner and music appear in the note's sample but have no field in this class.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * ANSWER返回json例：
 * <pre>
 * {
 *            "qid": "986", //问题id
 *            "status": "2", //状态 2-结束时报答案
 *            "no": "102",   //id
 *            "right": "all", //正确答案 ab
 *             "user_answer": "ac", //用户选择的答案 ac
 *            "total": "5",    //总人数
 *            "coin": "500",  //获取的金币
 *             "coin_avg": "441", //人均获得的金币
 *             "reward": "0",
 *             "after": "react", //答对时显示at，答错时react
 *             "banner":"",//广告图
 *             "music":"", //音乐
 *             "answer":""
 * }
 * </pre>
 *
 */
public class CheckpointResultBean extends MessageBean{
    private String end;
    private String answer;
    private String right;
    /**
     * Text; per its note "0" means no question has started, so that value is not a real question
     * id.
     */
    private String qid;//未开始为0 问题id
    private String after;
    private String coin_avg;
    private String reward;
    /**
     * Covers phases 1, 2 and 3 as text; the sample sends "2" when the answer is announced.
     */
    private String status;//状态 2结束 竞答时 1 开始时没有结果 3 停止时显示答案
    private String no;//，总题数量
    /**
     * coin and coin_avg are separate Strings, for example "500" for this user against "441" on
     * average in the sample, and nothing here derives one from the other.
     */
    private String coin;
    private String info;//问题描述

    public String getAnswer() {
        return answer;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoin_avg() {
        return coin_avg;
    }

    public String getEnd() {
        return end;
    }

    public String getInfo() {
        return info;
    }

    public String getNo() {
        return no;
    }

    public String getQid() {
        return qid;
    }

    public String getReward() {
        return reward;
    }

    public String getRight() {
        return right;
    }

    public String getStatus() {
        return status;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoin_avg(String coin_avg) {
        this.coin_avg = coin_avg;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
