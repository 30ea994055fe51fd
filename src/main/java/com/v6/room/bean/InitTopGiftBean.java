package com.v6.room.bean;

import java.io.Serializable;

/**
 * 头条礼物 state sent with the room's user info.
 */
public class InitTopGiftBean implements Serializable {


}
