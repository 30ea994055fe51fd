/*
 * Adds nothing to MessageBean beyond giving these messages a type of their own.
 */
package cn.v6.garnetro.v6library.bean;

public class FreeVoteNumBean extends MessageBean {



}
