package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class CarBean implements Serializable {



}
