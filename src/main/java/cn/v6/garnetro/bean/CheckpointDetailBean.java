/*
 * Gathers the question, answer and card payload fields into one object. Each field of
 * CheckpointQuestionBean, CheckpointResultBean, CheckpointAnswerBean and CheckpointCardBean has a
 * same-named counterpart here, plus extras: music, isLive, banner, cards_h5url and currentAllow.
 * Each field is stored and returned as given, with no checks, defaults or links between fields, so
 * a value stays until its setter replaces it. Numbers and flags such as sec, end, total and coin
 * are Strings and must be parsed before any arithmetic.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * QUESTION返回json例：
 * <pre>
 * {
 *            "qid": "986", //问题id
 *            "status": "3", //状态 3 停止
 *            "sec": "60",   //时间
 *            "end": 1,  //0 是可以提交，-1是不可以提交
 *            "banner":"",//广告图
 *             "music":"",//音乐
 * }
 * </pre>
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
 * },
 * </pre>
 * 公用字段
 * <pre>
 * {
 *            "title": "",
 *            "info": "这是问题的描述这是问题的描述这是问题的描述这是问题的描述",
 *            "options":{
 *                  "a":"选项a",
 *                  "b":"选项b",
 *                  "c":"选项c"
 *            },
 *            "cover":"",
 * }
 * </pre>
 */
public class CheckpointDetailBean extends MessageBean {

    /**
     * end : 1
     * answer : 5
     * right : 5
     */

    private String end;
    /**
     * answer, right and user_answer are separate strings; in the sample, right holds the correct
     * letters such as "ab" or "all" and user_answer the user's letters such as "ac", and nothing
     * here compares them.
     */
    private String answer;
    private String right;
    private String qid;//问题id
    private String after;
    private String coin_avg;
    private String reward;
    /**
     * One String covers every phase; the notes list 1 start, 2 finished and 3 stopped, plus 0
     * waiting in the question sample, so code branching on it compares text such as "2".
     */
    private String status;//状态 2结束 竞答时 1 开始时没有结果 3 停止时显示答案
    private String total;
    private String user_answer;
    private String info;//问题描述
    /**
     * Seconds as text, such as "60"; building a countdown with Integer.parseInt throws
     * NumberFormatException on a null or empty value.
     */
    private String sec;// 60 时间（秒），
    private String no;//，总题数量
    private String coin;
    private String title;
    private String music;// 音乐
    private String isLive;// 0表示是直播，1表示是录播
    private String banner; //广告页
    private String cover;
    /**
     * options is the only non-String field and stays null until setOptions is called, so reading
     * option texts needs a null check.
     */
    private CheckpointOptionsBean options;//  选项
    /**
     * Stored as given; nothing here checks that it holds a usable address.
     */
    private String cards_h5url;
    /**
     * allow and currentAllow are independent fields, so setting one never changes the other, and a
     * reader must pick the one it means.
     */
    private String allow;//设置
    private String judge; //neg
    private String card_use;
    private String card_total;
    /**
     * card_usenum and card_used are separate counters, per their notes the number of uses and the
     * number of cards used, and each is set on its own.
     */
    private String card_usenum;//使用卡次数，
    private String card_used;//使用卡数量
    private String currentAllow ;//当前answer接口allow值
    private String card_usemax;

    public String getAfter() {
        return after;
    }

    public String getAllow() {
        return allow;
    }

    public String getAnswer() {
        return answer;
    }

    public String getBanner() {
        return banner;
    }

	public String getCard_usemax() {
		return card_usemax;
	}

	public String getCard_total() {
        return card_total;
    }

    public String getCard_use() {
        return card_use;
    }

    public String getCard_usenum() {
        return card_usenum;
    }

    public String getCards_h5url() {
        return cards_h5url;
    }

    public String getCoin() {
        return coin;
    }

    public String getCoin_avg() {
        return coin_avg;
    }

    public String getCover() {
        return cover;
    }

    public String getEnd() {
        return end;
    }

    public String getInfo() {
        return info;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getJudge() {
        return judge;
    }

    public String getMusic() {
        return music;
    }

    public String getNo() {
        return no;
    }

    public CheckpointOptionsBean getOptions() {
        return options;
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

    public String getSec() {
        return sec;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBanner(String banner) {
        this.banner = banner;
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

    public void setCards_h5url(String cards_h5url) {
        this.cards_h5url = cards_h5url;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoin_avg(String coin_avg) {
        this.coin_avg = coin_avg;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOptions(CheckpointOptionsBean options) {
        this.options = options;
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

    public void setSec(String sec) {
        this.sec = sec;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

	public String getCard_used() {
		return card_used;
	}


	public void setCard_used(String card_used) {
		this.card_used = card_used;
	}

	public void setCard_usemax(String card_usemax) {
		this.card_usemax = card_usemax;
	}

	public String getCurrentAllow() {
		return currentAllow;
	}

	public void setCurrentAllow(String currentAllow) {
		this.currentAllow = currentAllow;
	}
}
