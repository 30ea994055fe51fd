package cn.v6.garnetro.v6library.event;

/**
 * 密码已修改
 */
public class ModifyPasswordEvent {

}
