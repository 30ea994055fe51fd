/*
 * Fetches one AnchorFlowBean through AnchorFlowRequest and sends the result to an
 * AnchorFlowViewable. The constructor builds a single callback and gives it to the request, so the
 * view setters may be called any time before a response arrives. sendRequest shows the loading
 * view, and each callback path hides it again. Server error codes go to showAlert, while a thrown
 * error only hides the loading view.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.request.AnchorFlowRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;

public class AnchorFlowPresenter {
	private AnchorFlowViewable viewable;
	private LoadingViewable loadingViewable;
    RetrofitCallBack<AnchorFlowBean> callBack;
    private AnchorFlowRequest request;
    
    public AnchorFlowPresenter() {
        callBack = new RetrofitCallBack<AnchorFlowBean>() {
            @Override
            public void onSucceed(AnchorFlowBean data) {
                if (loadingViewable != null) {
                    loadingViewable.hideLoadingView();
                }
                // A dialog appears only when show is 1. For example, show=1 with step=4 gives
                // showAlertDialog, show=1 with step=2 gives showAnchorDialog, and show=0 shows
                // nothing.
                if (viewable != null && data.getShow() == 1) {
					if (data.getStep() == 4) {
						viewable.showAlertDialog(data);
					} else {
						viewable.showAnchorDialog(data);
					}
				}
            }
            
            @Override
            public void error(Throwable throwable) {
                if (loadingViewable != null) {
                    loadingViewable.hideLoadingView();
                }
            }

            @Override
            public void handleErrorInfo(String resultCode, String resultMsg) {
                if (loadingViewable != null) {
                    loadingViewable.hideLoadingView();
                }
                if (viewable != null) {
					viewable.showAlert(resultCode,resultMsg);
				}
            }
        };
        // One request object is reused by every sendRequest call, and all calls share this
        // callback.
        request = new AnchorFlowRequest(callBack);
    }
    
    public void sendRequest() {
        if (loadingViewable != null) {
            loadingViewable.showLoadingView();
        }
        request.sendRequest();
    }
	
    public void setLoadingViewable(LoadingViewable loadingViewable) {
		this.loadingViewable = loadingViewable;
	}

	public interface AnchorFlowViewable {
		void showAlertDialog(AnchorFlowBean data);

		void showAlert(String title, String content);

		void showAnchorDialog(AnchorFlowBean data);
	}
    
    public interface LoadingViewable {
        void showLoadingView();
        
        void hideLoadingView();
    }
    
    public void setViewable(AnchorFlowViewable viewable) {
		this.viewable = viewable;
	}
}
