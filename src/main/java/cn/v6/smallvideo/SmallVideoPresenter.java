/*
 * Wraps the small-video network engines and requests behind one presenter that a screen drives
 * through its public methods, with results coming back through the Callback interface. The
 * constructor builds eight engines at once, and each public method calls its init helper again
 * first, so each engine is created once per presenter and then reused. The comment-count engine
 * and the like-status request are built lazily on first use. Successful responses go to a matching
 * Callback method, while failures show a toast or error handling and, for several operations, also
 * send one of the STATE_ constants through updateState. Every listener checks callback for null,
 * so once destroy clears it, later responses no longer reach the screen.
 */
package cn.v6.smallvideo;

import android.app.Activity;
import android.content.Context;

import cn.v6.garnetro.v6library.base.CommonCallBack;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.bean.AddCommentResultBean;
import cn.v6.smallvideo.bean.CommentListResultBean;
import cn.v6.smallvideo.bean.CommentNumBean;
import cn.v6.smallvideo.bean.MessageId;
import cn.v6.smallvideo.bean.PlayVideoPageBean;
import cn.v6.smallvideo.bean.PraiseBean;
import cn.v6.smallvideo.bean.VideoUrl;
import cn.v6.smallvideo.bean.ZanStatusBean;
import cn.v6.smallvideo.engine.CommentListEngine;
import cn.v6.smallvideo.engine.CommentListNumEngine;
import cn.v6.smallvideo.engine.DelCommentEngine;
import cn.v6.smallvideo.engine.DelVideoEngine;
import cn.v6.smallvideo.engine.PraiseVideoEngine;
import cn.v6.smallvideo.engine.VideoPageInfoEngine;
import cn.v6.smallvideo.engine.VideoUrlEngine;
import cn.v6.smallvideo.request.AddCommentRequest;
import cn.v6.smallvideo.request.ReportVideoRequest;
import cn.v6.smallvideo.request.SmallVideoZanStatusRequest;

public class SmallVideoPresenter {

    /**
     * State codes 10 to 15 are sent through Callback.updateState, one for each failing operation;
     * page info has two, 14 for a server code and message and 15 for an integer error code.
     */
    public static final int STATE_COMMENT_ADD_ERROR = 10;

    public static final int STATE_COMMENT_DEL_ERROR = 11;

    public static final int STATE_COMMENT_LIST_ERROR = 12;

    public static final int STATE_VIDEO_URL_ERROR = 13;

    public static final int STATE_VIDEO_PAGE_INFO_SERVER_ERROR = 14;

    public static final int STATE_VIDEO_PAGE_INFO_LOCAL_ERROR = 15;

    /**
     * Error handlers cast this to Activity, so the presenter must be built with an Activity as its
     * context or those casts throw.
     */
    private Context context;

    /**
     * Receives every result; destroy sets it to null, and each listener tests it before use.
     */
    private Callback callback;

    /**
     * One instance for each kind of request, created by the init helpers or on first use and then
     * kept for later calls.
     */
    private VideoPageInfoEngine videoPageInfoEngine;
    private VideoUrlEngine videoUrlEngine;
    private PraiseVideoEngine praiseVideoEngine;
    private DelVideoEngine delVideoEngine;
    private SmallVideoZanStatusRequest zanStatusRequest;
    private CommentListNumEngine commentListNumEngine;
    private CommentListEngine commentListEngine;
    private AddCommentRequest addCommentRequest;
    private DelCommentEngine delCommentEngine;
    private ReportVideoRequest reportVideoRequest;

    /**
     * The fields are assigned before the init helpers run, so the listeners they create read the
     * current callback and context.
     */
    public SmallVideoPresenter(Context context, Callback callback) {
        this.callback = callback;
        this.context = context;
        initVideoPageInfoEngine();
        initVideoUrlEngine();
        initCommentListEngine();
        initPraiseVideoEngine();
        initDelVideoEngine();
        initAddCommentRequest();
        initReportVideoRequest();
        initDelCommentEngine();
    }

    /**
     * Like every init helper, this returns early when the field is already set, so repeat calls
     * never replace a listener; a successful like goes to updateZanNum, and failures only show an
     * error, with no STATE_ code.
     */
    private void initPraiseVideoEngine() {
        if (praiseVideoEngine != null) {
            return;
        }
        praiseVideoEngine = new PraiseVideoEngine(new CommonCallBack<PraiseBean>() {

            @Override
            public void error(int error) {
                HandleErrorUtils.showErrorToast(error);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
            }

            @Override
            public void handleInfo(PraiseBean obj) {
                if (null != callback) {
                    callback.updateZanNum(obj);
                }
            }

        });
    }

    /**
     * Report outcomes never reach the Callback: success toasts the returned string directly, and
     * failures go to the shared error handlers.
     */
    private void initReportVideoRequest() {
        if (reportVideoRequest != null) {
            return;
        }
        reportVideoRequest = new ReportVideoRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast(s);
            }

            @Override
            public void error(Throwable throwable) {
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, (Activity) context);
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                HandleErrorUtils.handleErrorResult(s, s1, (Activity) context);
            }
        });

    }

    /**
     * error(int) is reported as STATE_VIDEO_PAGE_INFO_LOCAL_ERROR after the error toast, while
     * handleErrorInfo toasts the server message and reports STATE_VIDEO_PAGE_INFO_SERVER_ERROR.
     */
    private void initVideoPageInfoEngine() {
        if (videoPageInfoEngine != null) {
            return;
        }
        videoPageInfoEngine = new VideoPageInfoEngine(new CommonCallBack<PlayVideoPageBean>() {
            @Override
            public void handleInfo(PlayVideoPageBean obj) {
                if (null != callback) {
                    callback.updateVideoInfo(obj);
                }
            }

            @Override
            public void error(int error) {
                HandleErrorUtils.showErrorToast(error);
                if (null != callback)
                    callback.updateState(STATE_VIDEO_PAGE_INFO_LOCAL_ERROR);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
                if (null != callback)
                    callback.updateState(STATE_VIDEO_PAGE_INFO_SERVER_ERROR);
            }
        });
    }

    /**
     * A successful lookup passes the VideoUrl to updateVideoPlayUrl.
     */
    private void initVideoUrlEngine() {
        if (videoUrlEngine != null) {
            return;
        }
        videoUrlEngine = new VideoUrlEngine(new CommonCallBack<VideoUrl>() {
            @Override
            public void handleInfo(VideoUrl obj) {
                if (null != callback) {
                    callback.updateVideoPlayUrl(obj);
                }
            }

            // Both failure paths report STATE_VIDEO_URL_ERROR.
            @Override
            public void error(int error) {
                HandleErrorUtils.showErrorToast(error);
                if (null != callback)
                    callback.updateState(STATE_VIDEO_URL_ERROR);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
                if (null != callback)
                    callback.updateState(STATE_VIDEO_URL_ERROR);
            }
        });
    }

    /**
     * Arguments pass straight through; the outcome arrives later as updateAddedComment or
     * STATE_COMMENT_ADD_ERROR.
     */
    public void addComment(String videoId, String replyuid, String content, String replyid) {
        initAddCommentRequest();
        addCommentRequest.addComment(videoId, replyuid, content, replyid);
    }

    /**
     * The outcome arrives later as updateDeleteComment or STATE_COMMENT_DEL_ERROR.
     */
    public void delComment(String videoId, String cid, String replyid, String replyuid) {
        initDelCommentEngine();
        delCommentEngine.delComment(videoId, cid, replyid, replyuid);
    }

    /**
     * On success delVideoSuccess gets the response string; failures only show an error.
     */
    public void delVideo(String videoId) {
        initDelVideoEngine();
        delVideoEngine.del(videoId);
    }

    /**
     * Only the two references are cleared; the engines stay, and responses arriving afterwards
     * skip every Callback update.
     */
    public void destroy() {

        context = null;
        callback = null;

    }

    /**
     * The page number goes unchanged to the engine; results reach updateCommentList, and failures
     * report STATE_COMMENT_LIST_ERROR.
     */
    public void getCommentList(MessageId messageId, int page) {
        initCommentListEngine();
        commentListEngine.getCommentList(messageId, page
        );
    }

    /**
     * This engine is built here on first call, not in the constructor, and only a successful count
     * reaches the screen, through updateCommentNum.
     */
    public void getCommentListNum(String videoId) {

        if (commentListNumEngine == null) {
            commentListNumEngine = new CommentListNumEngine(new CommonCallBack<CommentNumBean>() {
                @Override
                public void handleInfo(CommentNumBean obj) {
                    if (null != callback) {
                        callback.updateCommentNum(obj);
                    }
                }

                @Override
                public void error(int error) {
                }

                @Override
                public void handleErrorInfo(String code, String msg) {


                }
            });
        }
        commentListNumEngine.getCommentListNum(videoId);

    }

    /**
     * Converts the list type into the engine's integer code and always asks for page 1.
     */
    public void getVideoPageInfo(String videoPageId, SmallVideoType smallVideoType) {
        initVideoPageInfoEngine();
        // The starting value is the result for NEW, which is why that case just breaks.
        int type = 3;
        switch (smallVideoType) {
            case NEW:
                break;
            case FOLLOW:
                type = 2;
                break;
            case PERSONAL:
                type = 4;
                break;
            // Any SmallVideoType other than NEW, FOLLOW and PERSONAL maps to 1.
            default:
                type = 1;
                break;
        }
        videoPageInfoEngine.getVideoPageInfo(videoPageId, type, 1);
    }

    /**
     * For callers that already hold the engine's type code or need a page other than the first.
     */
    public void getVideoPageInfo(String videoPageId, int type, int pageIndex) {
        initVideoPageInfoEngine();

        videoPageInfoEngine.getVideoPageInfo(videoPageId, type, pageIndex);
    }

    /**
     * The result reaches updateVideoPlayUrl, or STATE_VIDEO_URL_ERROR on either failure path.
     */
    public void getVideoUrl(String videoPageId) {
        initVideoUrlEngine();
        videoUrlEngine.getVideoUrl(videoPageId);
    }


    /**
     * The request is built on first call and its listener is wrapped in ObserverCancelableImpl;
     * both failure paths report false, so the screen falls back to the not-liked state before the
     * toast.
     */
    public void getZanStatus(String videoId) {
        if (zanStatusRequest == null) {
            zanStatusRequest = new SmallVideoZanStatusRequest(new ObserverCancelableImpl<ZanStatusBean>(new RetrofitCallBack<ZanStatusBean>() {
                @Override
                public void onSucceed(ZanStatusBean zanStatusBean) {
                    if (callback != null) {
                        // Only the exact string "1" counts as liked; any other value gives false.
                        callback.updateZanStatus(zanStatusBean.getIszan().equals("1"));
                    }
                }

                @Override
                public void error(Throwable throwable) {
                    if (callback != null) {
                        callback.updateZanStatus(false);
                    }
                    ToastUtils.showToast("获取点赞状态失败");
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    if (callback != null) {
                        callback.updateZanStatus(false);
                    }
                    ToastUtils.showToast(msg);
                }
            }));
        }
        zanStatusRequest.getZanStatus(videoId);
    }

    /**
     * The outcome is only shown as a toast or error handling; the Callback is not involved.
     */
    public void reportVideo(String videoId, int reasonId) {
        initReportVideoRequest();
        reportVideoRequest.report(videoId, reasonId);
    }

    /**
     * Guards run in order: a null bean does nothing, a bean whose iszan is "1" stops with a toast,
     * and a logged-out user gets a toast; only then is the like sent.
     */
    public void zan(String videoId, PlayVideoPageBean videoPageBean) {
        if (videoPageBean == null) {
            return;
        }
        if (UserInfoUtils.isLogin()) {
            if (videoPageBean.getIszan().equals("1")) {
                ToastUtils.showToast("已经赞过了");
                return;
            }
            initPraiseVideoEngine();
            praiseVideoEngine.zan(videoId, false);

        } else {
            ToastUtils.showToast("请先登录，再点赞");
        }

    }

    /**
     * Both failure paths report STATE_COMMENT_ADD_ERROR before the error is shown, so the screen
     * gets the state first.
     */
    private void initAddCommentRequest() {
        if (addCommentRequest != null) {
            return;
        }
        addCommentRequest = new AddCommentRequest(new RetrofitCallBack<AddCommentResultBean>() {
            @Override
            public void onSucceed(AddCommentResultBean bean) {
                if (null != callback) {
                    callback.updateAddedComment(bean);
                }

            }

            @Override
            public void error(Throwable throwable) {
                if (null != callback) {
                    callback.updateState(STATE_COMMENT_ADD_ERROR);
                }
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, (Activity) context);

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (null != callback) {
                    callback.updateState(STATE_COMMENT_ADD_ERROR);
                }
                HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
            }
        });
    }

    /**
     * Failures report STATE_COMMENT_LIST_ERROR before the toast or error handling, in the same
     * order as the add and delete comment listeners.
     */
    private void initCommentListEngine() {
        if (commentListEngine != null) {
            return;
        }
        commentListEngine = new CommentListEngine(new CommonCallBack<CommentListResultBean>() {
            @Override
            public void handleInfo(CommentListResultBean o) {
                if (null != callback) {
                    callback.updateCommentList(o);
                }
            }

            @Override
            public void error(int error) {
                if (null != callback) {
                    callback.updateState(STATE_COMMENT_LIST_ERROR);
                }
                HandleErrorUtils.showErrorToast(error);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (null != callback) {
                    callback.updateState(STATE_COMMENT_LIST_ERROR);
                }
                HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
            }
        });
    }

    /**
     * A successful delete passes the response string to updateDeleteComment, and failures report
     * STATE_COMMENT_DEL_ERROR.
     */
    private void initDelCommentEngine() {
        if (delCommentEngine != null) {
            return;
        }
        delCommentEngine = new DelCommentEngine(new CommonCallBack<String>() {
            @Override
            public void handleInfo(String s) {
                if (null != callback) {
                    callback.updateDeleteComment(s);
                }
            }

            @Override
            public void error(int error) {
                if (null != callback) {
                    callback.updateState(STATE_COMMENT_DEL_ERROR);
                }
                HandleErrorUtils.showErrorToast(error);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (null != callback) {
                    callback.updateState(STATE_COMMENT_DEL_ERROR);
                }
                HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
            }
        });
    }

    /**
     * Deleting a video has no STATE_ code; only success reaches the Callback.
     */
    private void initDelVideoEngine() {
        if (delVideoEngine != null) {
            return;
        }
        delVideoEngine = new DelVideoEngine(new CommonCallBack<String>() {
            @Override
            public void handleInfo(String s) {
                if (null != callback) {
                    callback.delVideoSuccess(s);
                }
            }

            @Override
            public void error(int error) {
                HandleErrorUtils.showErrorToast(error);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, (Activity) context);
            }
        });
    }

    /**
     * Implemented by the screen that owns the presenter; each update method receives one request's
     * successful result.
     */
    public interface Callback {
        void updateZanNum(PraiseBean o);

        /**
         * True only when the server's iszan is "1"; any failure delivers false.
         */
        void updateZanStatus(boolean isZan);

        void delVideoSuccess(String obj);

        void updateCommentNum(CommentNumBean obj);

        void updateCommentList(CommentListResultBean o);

        void updateDeleteComment(String s);

        void updateAddedComment(AddCommentResultBean bean);

        void updateVideoPlayUrl(VideoUrl obj);

        void updateVideoInfo(PlayVideoPageBean obj);

        /**
         * Receives one of the STATE_ constants 10 to 15 defined above.
         */
        void updateState(int state);

        void showPraiseAnim();
    }
}
