package cn.v6.garnetro.bean;

import java.io.Serializable;

public class SmallVideoInRoomBean implements Serializable {
}
