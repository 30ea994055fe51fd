package cn.v6.garnetro.bean.im;

import java.io.Serializable;

public class ImPicUploadBean implements Serializable {
}
