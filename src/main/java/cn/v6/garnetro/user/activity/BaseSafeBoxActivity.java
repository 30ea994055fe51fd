/*
 * Base for safe-box screens: it reads the saved safe_box_token, can send the user to
 * SafeBoxVerifyActivity when there is none, and builds one SafeBoxRequest with a callback for each
 * operation. Every callback hides the loading overlay first and then calls an empty protected
 * hook, so subclasses override only the results they use. Account, get and save rid, and get and
 * save coin6 results are checked with shouldVerify, and a true value shows the token-expired
 * dialog instead of reaching the hook. Subclasses supply rlLoading; without it the loading helpers
 * do nothing.
 */
package cn.v6.garnetro.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.bean.SafeBoxAccountBean;
import cn.v6.garnetro.user.bean.SafeBoxAuthCodeBean;
import cn.v6.garnetro.user.bean.SafeBoxRidListBean;
import cn.v6.garnetro.user.bean.SafeBoxRidOperationResultBean;
import cn.v6.garnetro.user.request.SafeBoxRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

public abstract class BaseSafeBoxActivity extends BaseFragmentActivity {
	/**
	 * Read from safe_box_token in onCreate; the empty string when nothing is stored.
	 */
	protected String mToken;
	protected SafeBoxRequest mRequest;
	/**
	 * Never assigned in this class; show, hide and the back-press check all skip it while it is
	 * null.
	 */
	protected RelativeLayout rlLoading;
	private DialogUtils dialogUtils;
	/**
	 * Built on first need and reused for later expiries.
	 */
	private Dialog tokenExpireDialog;

	/**
	 * Finishing after starting verification removes this screen from the back stack, so leaving
	 * the verify page does not return here.
	 */
	protected void gotoVerifyPage() {
		startActivity(new Intent(mActivity, SafeBoxVerifyActivity.class));
		finish();
	}

	protected void hideLoadingView() {
		if (rlLoading != null) {
			rlLoading.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// While the overlay is showing, the first back press only hides it; the next one leaves
		// normally.
		if (rlLoading != null && rlLoading.getVisibility() == View.VISIBLE) {
			hideLoadingView();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mToken = (String) SharedPreferencesUtils.get("safe_box_token", "");
        // The redirect needs both an empty token and the subclass's consent via
        // shouldGotoVerifyPageIfNoToken. finish() does not end onCreate, so the setup below still
        // runs on a finishing activity.
        if (TextUtils.isEmpty(mToken) && shouldGotoVerifyPageIfNoToken()) {
            startActivity(new Intent(mActivity, SafeBoxVerifyActivity.class));
            finish();
        }

		dialogUtils = new DialogUtils(mActivity);

		mRequest = new SafeBoxRequest();
		// Auth-code fetch: the raw string goes to onGetAuthCodeSuccess with no shouldVerify check.
		mRequest.setGetAuthCodeCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
			@Override
			public void onSucceed(String authCode) {
				hideLoadingView();
				onGetAuthCodeSuccess(authCode);
			}

			@Override
			public void error(Throwable e) {
				hideLoadingView();
				onError(e);
			}

			@Override
			public Activity getShowActivity() {
				return mActivity;
			}

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
		// The auth-code verification result goes straight to onVerifyAuthCodeSuccess.
		mRequest.setVerifyAuthCodeCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxAuthCodeBean>() {
			@Override
			public void onSucceed(SafeBoxAuthCodeBean result) {
				hideLoadingView();
				onVerifyAuthCodeSuccess(result);
			}

			@Override
			public void error(Throwable e) {
				hideLoadingView();
				onError(e);
			}

			@Override
			public Activity getShowActivity() {
				return mActivity;
			}

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
		mRequest.setAccountCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxAccountBean>() {
            @Override
            public void onSucceed(SafeBoxAccountBean result) {
                hideLoadingView();
                // When the result asks for verification, the hook is skipped and the expiry dialog
                // is shown instead; for example, a result whose shouldVerify is true on the
                // account call shows the dialog and onGetAccountSuccess never runs.
                if (result.shouldVerify()) {
                    showTokenExpireDialog();
                } else {
                    onGetAccountSuccess(result);
                }
            }

            @Override
            public void error(Throwable e) {
                hideLoadingView();
                onError(e);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
        // Get rid, save rid, get coin6 and save coin6 all follow the same shape as the account
        // callback: hide the overlay, then show either the expiry dialog or the matching hook.
        mRequest.setGetRidCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxRidOperationResultBean>() {
            @Override
            public void onSucceed(SafeBoxRidOperationResultBean result) {
                hideLoadingView();
                if (result.shouldVerify()) {
                    showTokenExpireDialog();
                } else {
                    onGetRidSuccess(result);
                }
            }

            @Override
            public void error(Throwable e) {
                hideLoadingView();
                onError(e);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
        mRequest.setSaveRidCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxRidOperationResultBean>() {
            @Override
            public void onSucceed(SafeBoxRidOperationResultBean result) {
                hideLoadingView();
                if (result.shouldVerify()) {
                    showTokenExpireDialog();
                } else {
                    onSaveRidSuccess(result);
                }
            }

            @Override
            public void error(Throwable e) {
                hideLoadingView();
                onError(e);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
        // The rid list result is not checked with shouldVerify and always reaches
        // onGetRidListSuccess.
        mRequest.setRidListCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxRidListBean>() {
            @Override
            public void onSucceed(SafeBoxRidListBean result) {
                hideLoadingView();
                onGetRidListSuccess(result);
            }

            @Override
            public void error(Throwable e) {
                hideLoadingView();
                onError(e);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
        mRequest.setGetCoin6CallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxRidOperationResultBean>() {
            @Override
            public void onSucceed(SafeBoxRidOperationResultBean result) {
                hideLoadingView();
                if (result.shouldVerify()) {
                    showTokenExpireDialog();
                } else {
                    onGetCoin6Success(result);
                }
            }

            @Override
            public void error(Throwable e) {
                hideLoadingView();
                onError(e);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

			@Override
			public void handleErrorInfo(String errCode, String errDesc) {
				hideLoadingView();
				onHandleErrorInfo(errCode, errDesc);
			}
		}));
        mRequest.setSaveCoin6CallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<SafeBoxRidOperationResultBean>() {
            @Override
            public void onSucceed(SafeBoxRidOperationResultBean result) {
                hideLoadingView();
                if (result.shouldVerify()) {
                    showTokenExpireDialog();
                } else {
                    onSaveCoin6Success(result);
                }
            }

            @Override
            public void error(Throwable e) {
                hideLoadingView();
                onError(e);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String errCode, String errDesc) {
                hideLoadingView();
                onHandleErrorInfo(errCode, errDesc);
            }
        }));
    }

    /**
     * Return true to be redirected to verification when no token is stored; false lets the screen
     * open without one.
     */
    protected abstract boolean shouldGotoVerifyPageIfNoToken();

    /**
     * The default hooks below do nothing; each one is called only after the overlay has been
     * hidden.
     */
    protected void onError(Throwable throwable) {

    }

    protected void onHandleErrorInfo(String statusCode, String description) {

    }

    protected void onGetAuthCodeSuccess(String authCode) {

    }

    protected void onVerifyAuthCodeSuccess(SafeBoxAuthCodeBean safeBoxAuthCodeBean) {

    }

    protected void onGetAccountSuccess(SafeBoxAccountBean accountBean) {

    }

    protected void onGetRidSuccess(SafeBoxRidOperationResultBean resultBean) {

    }

    protected void onSaveRidSuccess(SafeBoxRidOperationResultBean resultBean) {

    }

    protected void onSaveCoin6Success(SafeBoxRidOperationResultBean resultBean) {

    }

    protected void onGetCoin6Success(SafeBoxRidOperationResultBean resultBean) {

    }

    protected void onGetRidListSuccess(SafeBoxRidListBean ridListBean) {

    }

    /**
     * Counterpart of hideLoadingView; every callback above hides the overlay again, whatever the
     * outcome.
     */
    protected void showLoadingView() {
        if (rlLoading != null) {
            rlLoading.setVisibility(View.VISIBLE);
        }
    }

	private void showTokenExpireDialog() {
		// Created on the first expiry and kept, so repeated expiries show the same dialog instead
		// of stacking new ones.
		if (tokenExpireDialog == null) {
			tokenExpireDialog = dialogUtils.createConfirmDialogs(1, "提示",
					getString(R.string.safe_box_token_expire),
					"确定", new DialogUtils.DialogListener() {
						@Override
						public void positive(int viewID) {
							// Confirming opens verification and closes this screen; the negative
							// action does nothing.
							gotoVerifyPage();
						}

						@Override
						public void negative(int viewID) {
						}
					});
		}
		tokenExpireDialog.show();
	}
}
