/*
 * Holds a user's PK level and ranking profile and implements PkLevelInfoView.IPkLevelInfoData, so
 * a PkLevelInfoView can read it directly. The five interface methods reuse existing fields:
 * getCurrentLevel reads level, getCurrentLevelUrl reads levelappimg, getCurrentScore reads score,
 * and the two last-week methods read lastlevel and lastlevelappimg. Those fields are therefore
 * reachable through two getters each, and a setter changes both views of the value. It is
 * Serializable, so an instance can be written with Java serialization, such as into Intent extras.
 */
package cn.v6.garnetro.pk.bean;

import cn.v6.garnetro.pk.view.PkLevelInfoView;

import java.io.Serializable;

/**
 * 此类中部分参数同PKLevelInfo接口
 */
public class PkResultInfo implements Serializable, PkLevelInfoView.IPkLevelInfoData {
    /**
     * A fixed UID keeps earlier serialized forms readable after fields are added; changing it
     * makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * uid : 123
     * rid : 456
     * nums : "1234"  上周周星榜财富值
     * wealthrank : 3          全站财富审核排行  3代大神
     * level : "3"
     * liansheng : "3"  显示背景框id
     * picuser : "2"
     * alias : ...
     * lastlevel : "图片显示"
     * lastlevelappimg
     * levelappimg
     * nextappimg
     * levelcurrscore  当前等级经验值
     * levelallscore  升级所需经验值
     * etotal   当前累计总经验值
     */

    private String uid;
    private String rid;
    private String num;
    /**
     * An int, so a missing rank reads as 0.
     */
    private int wealthrank;
    private String level;
    private String liansheng;
    private String picuser;
    private String alias;
    private String lastlevel;
    private String nextlevel;
    private String lastlevelappimg;
    private String levelappimg;
    private String nextappimg;
    /**
     * Exposed to PkLevelInfoView through getCurrentScore.
     */
    private String score;
    /**
     * These three scores are ints and default to 0; the bean does no arithmetic on them.
     */
    private int levelcurrscore;
    private int levelallscore;
    private int etotal;

    public String getAlias() {
        return alias;
    }

    @Override
    public String getCurrentLevel() {
        // Returns the same field as getLevel, so setLevel changes both.
        return level;
    }

    @Override
    public String getCurrentLevelUrl() {
        // The same field as getLevelappimg.
        return levelappimg;
    }

    @Override
    public String getCurrentScore() {
        return score;
    }

    public int getEtotal() {
        return etotal;
    }

    @Override
    public String getLastWeekLevel() {
        // The same field as getLastlevel, so setLastlevel changes what the level view shows for
        // last week.
        return lastlevel;
    }

    @Override
    public String getLastWeekLevelUrl() {
        return lastlevelappimg;
    }

    public String getLastlevel() {
        return lastlevel;
    }

    public String getLastlevelappimg() {
        return lastlevelappimg;
    }

    public String getLevel() {
        return level;
    }

    public int getLevelallscore() {
        return levelallscore;
    }

    public String getLevelappimg() {
        return levelappimg;
    }

    public int getLevelcurrscore() {
        return levelcurrscore;
    }

    public String getLiansheng() {
        return liansheng;
    }

    public String getNextappimg() {
        return nextappimg;
    }

    public String getNextlevel() {
        return nextlevel;
    }

    public String getNum() {
        return num;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getScore() {
        return score;
    }

    public String getUid() {
        return uid;
    }

    public int getWealthrank() {
        return wealthrank;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEtotal(int etotal) {
        this.etotal = etotal;
    }

    public void setLastlevel(String lastlevel) {
        this.lastlevel = lastlevel;
    }

    public void setLastlevelappimg(String lastlevelappimg) {
        this.lastlevelappimg = lastlevelappimg;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelallscore(int levelallscore) {
        this.levelallscore = levelallscore;
    }

    public void setLevelappimg(String levelappimg) {
        this.levelappimg = levelappimg;
    }

    public void setLevelcurrscore(int levelcurrscore) {
        this.levelcurrscore = levelcurrscore;
    }

    public void setLiansheng(String liansheng) {
        this.liansheng = liansheng;
    }

    public void setNextappimg(String nextappimg) {
        this.nextappimg = nextappimg;
    }

    public void setNextlevel(String nextlevel) {
        this.nextlevel = nextlevel;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealthrank(int wealthrank) {
        this.wealthrank = wealthrank;
    }
}
