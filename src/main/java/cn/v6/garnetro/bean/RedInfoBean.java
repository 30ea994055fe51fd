/*
 * A serializable holder for a red-packet status snapshot: five text values, each with a getter and
 * a setter, with no defaults and no parsing.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class RedInfoBean implements Serializable{

   /**
    * Java serialization checks this value when reading an object back. It must change when the
    * field layout changes in a way that breaks compatibility.
    */
   private static final long serialVersionUID = 1L;
   //当前可领取的礼包数
   private  String add ;
   //服务器礼物计算时间戳
   private String compTm;
   // 当前的礼物数量
   private String currentRed;
   //活动期间预计发放的红包总数
   private String outAllRed ;
   //服务器时间戳
   private String tm ;

   
/**
 * Counts and timestamps are all held as strings, so callers must parse them and handle null.
 */
public String getAdd() {
    return add;
}

public String getCompTm() {
    return compTm;
}

public String getCurrentRed() {
    return currentRed;
}

public String getOutAllRed() {
    return outAllRed;
}

public String getTm() {
    return tm;
}

public void setAdd(String add) {
    this.add = add;
}

public void setCompTm(String compTm) {
    this.compTm = compTm;
}

public void setCurrentRed(String currentRed) {
    this.currentRed = currentRed;
}

public void setOutAllRed(String outAllRed) {
    this.outAllRed = outAllRed;
}

public void setTm(String tm) {
    this.tm = tm;
}
   
   
}
