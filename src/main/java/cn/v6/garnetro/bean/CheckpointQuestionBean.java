/*
 * Holds a question message: id, status, description, title, total, number, cover and an options
 * object, each stored and returned as given. The note's status phases (0 waiting, 1 start, 2 end,
 * 3 stop) arrive as text, so comparisons use strings such as "1". sec, end, banner and music
 * appear in the note's sample but have no field in this class.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * QUESTION返回json例：
 * <pre>
 * {
 *            "qid": "986", //问题id
 *            "status": "1", //对应的status_ 0 等待 1开始 2 结束 3 停止
 *            "sec": "60",   //时间
 *            "end": 1,  //0 是可以提交，-1是不可以提交
 *            "banner":"",//广告图
 *             "music":"",//音乐
 * }
 * </pre>
 *
 */
public class CheckpointQuestionBean extends MessageBean {
    private String qid;
    private String status;
    private String info;
    private String title;
    private String total;
    private String no;
    private String cover;
    /**
     * The only non-String field; it stays null until setOptions is called.
     */
    private CheckpointOptionsBean options;//  选项

    public String getCover() {
        return cover;
    }

    public String getInfo() {
        return info;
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

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
