/*
 * Links the "my sing" view to two engines. MySingEngine loads one page of a user's list and
 * reports back through this presenter's own CommonCallBack methods. DeleteSingEngine removes one
 * item and reports through an anonymous callback. Every callback reaches the view only when the
 * view is non-null.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.MySingBean;
import cn.v6.garnetro.engine.DeleteSingEngine;
import cn.v6.garnetro.engine.MySingEngine;
import cn.v6.garnetro.interfaces.MySingInterface;
import cn.v6.garnetro.v6library.base.CommonCallBack;

public class MySingPresenter implements MySingInterface.IMySingPresenter, CommonCallBack<MySingBean> {
    private MySingInterface.IMySingView view;
    private MySingEngine mySingEngine;
    private DeleteSingEngine deleteSingEngine;
    /**
     * Set by each deleteVoice call and returned with the delete success so the view can find the
     * row. If two deletes overlap, both successes carry the later position.
     */
    private int deletePosition;

    public MySingPresenter(MySingInterface.IMySingView view) {
        this.view = view;
        this.mySingEngine = new MySingEngine(this);
        this.deleteSingEngine =  new DeleteSingEngine(new CommonCallBack<String>() {
            @Override
            public void handleErrorInfo(String code, String msg) {
                if (MySingPresenter.this.view != null) {
                    MySingPresenter.this.view.handErrorInfo(code,msg);
                }
            }

            @Override
            public void handleInfo(String info) {
                if (MySingPresenter.this.view != null) {
                    MySingPresenter.this.view.deleteAudioSucess(info, deletePosition);
                }
            }

            @Override
            public void error(int error) {
                if (MySingPresenter.this.view != null) {
                    MySingPresenter.this.view.error(error);
                }
            }
        });
    }

    @Override
    public void deleteVoice(String id, int position) {
        this.deletePosition = position;
        deleteSingEngine.deleteVoice(id);
    }

    @Override
    public void error(int error) {
        if (view != null) {
            view.error(error);
        }
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        if (view != null) {
            view.handErrorInfo(code,msg);
        }
    }

    @Override
    public void loadData(int page, String uid) {
        // The engine takes uid first and the page as a string, so page 2 is sent as "2".
        mySingEngine.getMySing(uid, String.valueOf(page));
    }

    @Override
    public void handleInfo(MySingBean info) {
        if (view != null) {
            view.loadDataSucess(info);
        }
    }

}
