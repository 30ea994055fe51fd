/*
 * Mirrors one element of the show array in the note below: a judge value, an allow key and five
 * card counters. It does not extend MessageBean, and it implements Serializable without a
 * serialVersionUID, so the JVM derives the ID from the class shape and changing its members
 * changes that ID.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/* answer执行 czka 成功 同过则 card=1
{"type":"52","status":"1","show":[{"judge":"neg","allow":"n1","card_total":"1","card_use":"1","card_usenum":"1","card_used":"1","card_usemax":"3"},{"judge":"neg","allow":"n2","card_total":"121","card_use":"12","card_usenum":"34","card_used":"32","card_usemax":"12"},{"judge":"neg","allow":"n3","card_total":"32","card_use":"23","card_usenum":"23","card_used":"23","card_usemax":"23"}]}
*/
public class CheckpointCardBean implements Serializable {
    private String judge;
    /**
     * In the sample, allow differs from entry to entry while judge is the same in each.
     */
    private String allow;
    private String card_total;
    private String card_use;
    private String card_usenum;
    private String card_used;
    /**
     * card_used and card_usemax are both text, so comparing use against the maximum needs both
     * parsed, for example "1" and "3" in the first sample entry.
     */
    private String card_usemax;
    public String getAllow() {
		return allow;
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

    public String getJudge() {
        return judge;
    }

    public String getCard_used() {
        return card_used;
    }

    public String getCard_usemax() {
        return card_usemax;
    }

    public void setAllow(String allow) {
		this.allow = allow;
	}
	
	public void setCard_total(String card_total) {
        this.card_total = card_total;
    }

    public void setCard_use(String card_use) {
        this.card_use = card_use;
    }

    public void setCard_used(String card_used) {
        this.card_used = card_used;
    }
    
    public void setCard_usemax(String card_usemax) {
        this.card_usemax = card_usemax;
    }
    
    public void setCard_usenum(String card_usenum) {
        this.card_usenum = card_usenum;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }
}
