/*
 * Handles the answer to a picture delete request, reaching into the activity through the
 * listener's package-visible fields. On success it removes the picture at the listener's position,
 * lowers the count, picks a neighbouring picture as current and refreshes both adapters. When the
 * list becomes empty, the activity closes. Errors only show a toast or go to the shared error
 * handling.
 */
package cn.v6.garnetro.ui.phone;

import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

class DeletePicCallBack implements CallBack<Object> {
    private final DeletePicListener listener;

    DeletePicCallBack(DeletePicListener listener) {
        this.listener = listener;
    }

    @Override
    public void error(int e) {
        HandleErrorUtils.showErrorToast(e);
    }

    @Override
    public void handleErrorInfo(String code,String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, listener.activity);
    }

    @Override
    public void onSucceed(Object bean) {
        ToastUtils.showToast("图片删除成功");

        listener.activity.pics.remove(listener.position);
        listener.activity.totalCount--;

        if (listener.activity.pics.size() > 0) {
            // After the removal, the same index holds the following picture. If the last one was
            // removed, the new last becomes current instead: deleting index 4 of 5 leaves 4
            // pictures, so index 3 is shown.
            if (listener.position < listener.activity.pics.size()) {
                listener.activity.currentPic = listener.activity.pics.get(listener.position);
            } else {
                listener.activity.currentPic = listener.activity.pics.get(listener.activity.pics.size() - 1);
            }
            listener.activity.pagerAdapter.notifyDataSetChanged();
            listener.activity.adapter.notifyDataSetChanged();
            // If the index now sits on the last loaded picture, the next page is requested while
            // it is within maxPage, as paging the pager does.
            if (listener.position == listener.activity.pics.size() - 1) {
                listener.activity.currentPage++;
                if (listener.activity.currentPage <= listener.activity.maxPage) {
                    listener.activity.loadMoreBlogPics(Integer.toString(listener.activity.currentPage),
                            listener.activity.pics.get(listener.position).getPicid());
                }
            }
        } else {
            listener.activity.finish();
        }
    }
}
