/*
 * Event object that carries a recovered username back to the login page.
 */
package cn.v6.garnetro.login.event;

/**
 * 找回的用户名，回填到登录页
 */
public class FindUsernameEvent {
    public String username;
}
