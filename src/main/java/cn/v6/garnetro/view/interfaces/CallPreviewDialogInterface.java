package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.VeilBean;

public interface CallPreviewDialogInterface {
    void setVeilData(int position, VeilBean veilBean);
}
