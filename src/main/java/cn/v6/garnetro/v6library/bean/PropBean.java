package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class PropBean implements Serializable {



}
