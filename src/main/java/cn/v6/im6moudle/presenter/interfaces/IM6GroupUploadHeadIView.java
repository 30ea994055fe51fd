package cn.v6.im6moudle.presenter.interfaces;


/**
 * View contract for uploading a group portrait.
 */
public interface IM6GroupUploadHeadIView {

    void refreshGroupHeadPic(String url);
}
