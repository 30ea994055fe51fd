/*
 * Shows the SVIP privilege list for one room and sends each privilege action to the server.
 * goToSvipActivity passes a RoominfoBean, and onCreate finishes early if it is absent. Otherwise
 * it builds the title bar, fetches SVIP info for the logged-in user through a shared SvipRequest,
 * and shows an intro dialog on the first visit. The fetched SvipBean is kept in svipBean and
 * drives both the list adapter and the dialogs. The dialogs call back through the SvipInterface
 * methods, and each of these sets a new callback on the same SvipRequest before sending.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SvipAdapter;
import cn.v6.garnetro.bean.SvipBean;
import cn.v6.garnetro.bean.SvipItemBean;
import cn.v6.garnetro.dialog.room.SvipDialog;
import cn.v6.garnetro.dialog.room.SvipDressDialog;
import cn.v6.garnetro.dialog.room.SvipFleetDialog;
import cn.v6.garnetro.dialog.room.SvipFleetShowDialog;
import cn.v6.garnetro.dialog.room.SvipRuleDialog;
import cn.v6.garnetro.dialog.room.SvipSecConfirmDialog;
import cn.v6.garnetro.interfaces.SvipInterface;
import cn.v6.garnetro.request.SvipRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.GetUserInfoRequest;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.RoominfoBean;

/**
 *
 * @ClassName: SvipActivity
 * @Description: SVIP特权
 *
 */
public class SvipActivity extends BaseFragmentActivity implements SvipInterface {

    private RecyclerView recyclerView ;
    /**
     * One request object serves the info fetch and every action call. ensureSvipRequest creates it
     * lazily, and onDestroy releases it.
     */
    private SvipRequest svipRequest ;
    private SvipAdapter svipAdapter ;
    /**
     * Latest SVIP data from the server. It stays null until the first fetch succeeds, so the right
     * title button does nothing before then.
     */
    private SvipBean svipBean ;
    /**
     * Room taken from the launch extras. Its id goes with the broadcast, privilege and dress
     * requests, and its alias and rid fill the privilege heading.
     */
    private RoominfoBean roomInfo;
    private Dialog loadingDialog;
    /**
     * Built on the first fleet lookup and then reused, so later lookups run through the same
     * callback.
     */
    private GetUserInfoRequest userInfoRequest;

    /**
     * Stores the room under "roomInfoBean", the key that onCreate reads back.
     */
    public static void goToSvipActivity(Context context, RoominfoBean roomInfo) {
        Intent intent = new Intent(context, SvipActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfoBean", roomInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_svip);
        // Two guards: the extras bundle is missing, or the bundle has no room. Both show a toast
        // and finish. The early returns stop the rest of setup from running with a null roomInfo.
        if (getIntent().getExtras() == null) {
            ToastUtils.showToast("主播信息为null");
            finish();
            return;
        }
        roomInfo = (RoominfoBean) getIntent().getExtras().getSerializable("roomInfoBean");
        if (roomInfo == null) {
            ToastUtils.showToast("主播信息为null");
            finish();
            return;
        }

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null
        		, getResources().getDrawable(R.drawable.svip_title_right), "SVIP特权", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The right button opens the special page only after data has loaded and
						// the buy field is non-empty.
						if(svipBean != null && !TextUtils.isEmpty(svipBean.getBuy())) {
							IntentUtils.gotoEventWithTitle(SvipActivity.this, svipBean.getSpecial(), "SVIP俱乐部");
						}
					}
				});

        // The order matters: initView must find the RecyclerView before initData, because the
        // fetch callback fills it.
        initView();
        initData();
        showFirstEnterDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog before the window goes away, then calls onDestory on the
        // request if one was created.
        dismissLoadingDialog();
        if (svipRequest != null) {
            svipRequest.onDestory();
        }
    }

    /**
     * Makes sure the request exists, shows the progress dialog, and asks for SVIP info for the
     * logged-in uid. The result goes to the callback set in ensureSvipRequest, which also
     * dismisses the dialog. Successful name and privilege actions call this again to refresh the
     * list.
     */
    private void initData() {
        ensureSvipRequest();
        showLoadingDialog();
        svipRequest.getSvipInfo(UserInfoUtils.getLoginUID());
    }

    private void initView() {
        recyclerView = findViewById(R.id.svip_recycle);
    }

    /**
     * Creates the progress dialog once and reuses it. It skips show() while the activity is
     * finishing or when the dialog is already up, so repeated refreshes do not stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Sends a name application. On success the server message is shown as a toast and initData
     * reloads the list; on failure the error is reported and the progress dialog dismissed.
     */
    @Override
    public void onApplyName(String name) {
        ensureSvipRequest();
        svipRequest.setApplyCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast(result);
                initData();
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                dismissLoadingDialog();
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, SvipActivity.this);
                dismissLoadingDialog();
            }
        }));
        svipRequest.sendApplyName(name);
    }

    /**
     * Unlike the name and privilege actions, a successful fans broadcast closes the screen instead
     * of refreshing it.
     */
    @Override
    public void onFansBroadcast(String msg) {
        svipRequest.setFansCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast(result);
                finish();
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                dismissLoadingDialog();
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, SvipActivity.this);
                dismissLoadingDialog();
            }
        }));
        svipRequest.sendFansBroadcast(msg,roomInfo.getId());
    }

    @Override
    public void onFleetClick() {
        SvipFleetDialog svipFleetDialog = new SvipFleetDialog(this);
        svipFleetDialog.setBean(svipBean);
        svipFleetDialog.setSvipInterface(this);
        svipFleetDialog.show();
    }

    /**
     * Privilege success refreshes the list through initData, the same way a name application does.
     */
    @Override
    public void onPrivelegeRec(String msg) {
        svipRequest.setPrivilegeCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast(result);
                initData();
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                dismissLoadingDialog();
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, SvipActivity.this);
                dismissLoadingDialog();
            }
        }));
        svipRequest.sendPrivilege(msg,roomInfo.getId());
    }

    @Override
    public void onRuleClick() {
        SvipRuleDialog dialog = new SvipRuleDialog(this);
        dialog.show();
    }

    /**
     * Saves the room dress for this room's id; success shows a toast and closes the screen.
     */
    @Override
    public void onSvipDress(String msg) {
        svipRequest.setDressCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast(s);
                finish();
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                dismissLoadingDialog();
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                HandleErrorUtils.handleErrorResult(s, s1, SvipActivity.this);
                dismissLoadingDialog();
            }
        }));
        svipRequest.saveRoomDress(roomInfo.getId(), msg);
    }

    /**
     * First step of the fleet flow. It looks up the user for uid, and on success shows a
     * second-confirmation dialog for that user. Confirming there returns through
     * onSvipSecondFleet, which sends the fleet request.
     */
    @Override
    public void onSvipFleet(String uid) {
        if (userInfoRequest == null) {
            userInfoRequest = new GetUserInfoRequest(new RetrofitCallBack<SimpleUserInfoBean>() {
                @Override
                public void onSucceed(SimpleUserInfoBean bean) {
                    dismissLoadingDialog();
                    SvipSecConfirmDialog dialog = new SvipSecConfirmDialog(mActivity);
                    dialog.setSvipInterface(SvipActivity.this);
                    dialog.setBean(bean);
                    dialog.show();
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                    dismissLoadingDialog();
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, SvipActivity.this);
                    dismissLoadingDialog();
                }
            });
        }
        userInfoRequest.getLotteryUserInfo(uid);
    }

    @Override
    public void onSvipSecondFleet(String uid) {
        requestFleet(uid);
    }

    /**
     * Chooses a dialog by bean type: below 4 opens SvipDialog, 4 opens SvipDressDialog, 5 opens
     * SvipFleetDialog, and any larger type shows nothing. For example, type 3 opens SvipDialog.
     */
    public void showSvipDialog(SvipBean bean) {
        if (bean.getType() < 4) {
            SvipDialog dialog = new SvipDialog(this);
            dialog.setBean(bean);
            dialog.setSvipInterface(this);
            dialog.show();
        } else if (bean.getType() == 4) {
            SvipDressDialog dialog = new SvipDressDialog(this);
            dialog.setBean(bean);
            dialog.setSvipInterface(this);
            dialog.show();
        } else if (bean.getType() == 5) {
            SvipFleetDialog dialog = new SvipFleetDialog(this);
            dialog.setBean(bean);
            dialog.setSvipInterface(this);
            dialog.show();
        }
    }

    /**
     * Shows the fleet intro dialog only on the first entry. The stored flag defaults to "0" and is
     * set to "1" before the dialog appears, so later visits skip it even if the dialog is closed
     * at once.
     */
    private void showFirstEnterDialog() {
        String first_key = "svip_first_enter";
        Object first_key_value = SharedPreferencesUtils.get(first_key, "0");
        if ("0".equals(first_key_value)) {
            SharedPreferencesUtils.put(first_key, "1");
            SvipFleetShowDialog dialog = new SvipFleetShowDialog(this);
            dialog.setSvipInterface(this);
            dialog.show();
        }
    }

    /**
     * Fills the privilege heading from a string resource with the room alias and rid. On the first
     * call it builds the adapter and the list; after that it swaps the new bean into the existing
     * adapter and redraws.
     */
    private void showSvipList(SvipBean bean) {
        bean.setPivilegeDes(String.format(getResources().getString(R.string.svip_privilege_title), roomInfo.getAlias(), roomInfo.getRid()));
        if (svipAdapter == null) {
            svipAdapter = new SvipAdapter(bean, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(svipAdapter);
            svipAdapter.setListener(new SvipAdapter.AdapterPositionListener() {
                @Override
                public void onPositionClick(int position, SvipBean svipBean, SvipItemBean itemBean) {
                    // Copies the clicked item's type into the bean so that showSvipDialog can pick
                    // a dialog. Type 2 opens the buy page, type 6 the celebration page, and any
                    // other type goes to showSvipDialog. For example, item type 4 sets the bean to
                    // type 4, which opens SvipDressDialog.
                    svipBean.setType(itemBean.getType());
                    if (itemBean.getType() == 2) {
                        IntentUtils.gotoEventWithTitle(SvipActivity.this, bean.getBuy(), "SVIP俱乐部");
                    } else if(itemBean.getType() == 6) {
                        IntentUtils.gotoEventWithTitle(SvipActivity.this, bean.getCelebration(), "神豪升级庆典");
                    } else {
                        showSvipDialog(svipBean);
                    }
                }
            });
        } else {
            svipAdapter.setSvipBean(bean);
            svipAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request once, with the fetch callback. Success stores the bean, renders the list
     * and dismisses the progress dialog; both error paths report the error and dismiss it too.
     */
    private void ensureSvipRequest() {
        if (svipRequest == null) {
            svipRequest = new SvipRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<SvipBean>() {
                @Override
                public void onSucceed(SvipBean bean) {

                    // Assigned before showSvipList, so the dialogs and the title button see the
                    // new data.
                    svipBean = bean;
                    showSvipList(bean);
                    dismissLoadingDialog();
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                    dismissLoadingDialog();
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, SvipActivity.this);
                    dismissLoadingDialog();
                }
            }));
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends the fleet request for the confirmed value. Success only shows a toast and dismisses
     * the progress dialog, so the screen stays open.
     */
    private void requestFleet(String msg) {
        svipRequest.setFleetCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast(s);
                dismissLoadingDialog();
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, SvipActivity.this);
                dismissLoadingDialog();
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                HandleErrorUtils.handleErrorResult(s, s1, SvipActivity.this);
                dismissLoadingDialog();
            }
        }));
        svipRequest.sendFleet(msg);
    }

}
