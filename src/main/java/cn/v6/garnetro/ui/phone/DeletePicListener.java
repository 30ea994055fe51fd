/*
 * Confirm-dialog listener that holds the activity, pager position and picture id. Confirming sends
 * a delete request whose callback reads those fields. Dismissing does nothing.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.presenter.DeleteBlogPicPresenter;
import cn.v6.garnetro.v6library.utils.DialogUtils;

class DeletePicListener implements DialogUtils.DialogListener {
    final MBlogPicActivity activity;
    final int position;
    final String picId;

    DeletePicListener(MBlogPicActivity activity, int position, String picId) {
        this.activity = activity;
        this.position = position;
        this.picId = picId;
    }

    @Override
    public void positive(int which) {
        new DeleteBlogPicPresenter(new DeletePicCallBack(this)).deletePic(activity, String.valueOf(picId));
    }

    @Override
    public void negative(int which) {

    }

}
