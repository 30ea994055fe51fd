/*
 * Carries what a new-message prompt shows: title, alias, avatar, text, target id and message type,
 * all fixed by the constructor and with no setters. Only extras can change after construction,
 * through putExtra. getExtras returns the map held in the field itself rather than a copy, so a
 * caller's edits to it reach this bean.
 */
package cn.v6.im6moudle.bean;

import cn.v6.im6moudle.utils.ShowNewMessageUtils;

import java.util.HashMap;

/**
 * 新消息提示（弹框或通知）要显示的内容；extras 带跳转用的参数，如群召集的 rid、uid
 */
public class NewMessageDisplayBean {
    private String title;
    private String alias;
    private String picuser;
    private String messageContent;
    private String targetId;
    private ShowNewMessageUtils.MessageType messageType;
    /**
     * Created with the bean so putExtra never meets a null map; putting a key that is already
     * present replaces its previous value.
     */
    private HashMap<String, String> extras = new HashMap<>();

    public NewMessageDisplayBean(String title, String alias, String picuser, String messageContent, String targetId, ShowNewMessageUtils.MessageType messageType) {
        this.title = title;
        this.alias = alias;
        this.picuser = picuser;
        this.messageContent = messageContent;
        this.targetId = targetId;
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public ShowNewMessageUtils.MessageType getMessageType() {
        return messageType;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }
}
