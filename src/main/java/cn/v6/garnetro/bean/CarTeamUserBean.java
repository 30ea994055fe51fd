/*
 * Serializable class with no fields.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CarTeamUserBean implements Serializable {
}
