/*
 * Actions an svip page can trigger, each with the value it supplies: name, content, tab, message,
 * rid or uid.
 */
package cn.v6.garnetro.interfaces;

public interface SvipInterface {
    void onApplyName(String name);

    void onFansBroadcast(String content);

    void onFleetClick();

    void onPrivelegeRec(String tab);

    void onRuleClick();

    void onSvipDress(String msg);

    void onSvipFleet(String rid);

    void onSvipSecondFleet(String uid);
}
