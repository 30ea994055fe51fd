/*
 * View and presenter contract for a paged list of sung audio. The presenter loads a page with a
 * refresh type or deletes one audio, and the view gets the data, the deletion with its list
 * position, or errors.
 */
package cn.v6.garnetro.interfaces;

import cn.v6.garnetro.bean.MySingBean;

public interface MySingInterface {
    interface IMySingView {
        void handErrorInfo(String code, String desc);
        void loadDataSucess(MySingBean bean);
        void error(int errorCode);

        void deleteAudioSucess(String audioId, int position);
    }

    interface IMySingPresenter {
        void loadData(int page,String refreshType);
        void deleteVoice(String audioId, int position);
    }
}
