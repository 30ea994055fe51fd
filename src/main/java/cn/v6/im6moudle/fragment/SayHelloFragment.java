/*
 * Shows up to three ready-made greeting messages for a conversation and sends the one the user
 * taps. The target id and the origin module come from the fragment arguments or, when the host is
 * ConversationActivity, from its intent. The greeting list is requested only when the origin is
 * the find-video module. Request callbacks are wired in onCreate through SayHelloRequest, and a
 * CallbacksManager cancels them in onDestroy. If the host implements SayHelloFragmentCallback, it
 * is told whether the feature is open, when to show or hide the panel, and when a greeting was
 * sent.
 */
package cn.v6.im6moudle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.bean.SayHelloBean;
import cn.v6.im6moudle.event.SayHelloEvent;
import cn.v6.im6moudle.request.SayHelloRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class SayHelloFragment extends Fragment  implements View.OnClickListener{

    /**
     * Origin value that enables the greeting list. It is compared against the value stored under
     * KEY_FROM_MODULE.
     */
    public static final String FROM_MODULE_FIND_VIDEO = "from_module_find_video";
    public static final String KEY_FROM_MODULE = "from_module";

    private View wrapOne,wrapTwo,wrapThree;
    /**
     * Ids of the greetings currently displayed, in row order. Entry i belongs to row i and is the
     * id that sendSayHello sends.
     */
    private List<String> sayHelloIds = new ArrayList<>();
    private SayHelloFragmentCallback callback;
    private SayHelloRequest request;
    private List<TextView> textViews;
    private List<View> wrapViews;
    private String targetId;
    private ObserverCancelableImpl<List<SayHelloBean>> sayHelloObserver;
    private ObserverCancelableImpl<String> sendMsgObserver;
    private CallbacksManager callbacksManager;
    /**
     * Starts empty, so the equals check in onActivityCreated is false unless a module value was
     * supplied.
     */
    private String fromModule = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Runs after onAttach. When arguments exist, their values replace those read from the
        // activity intent, even when the keys are absent, because getString then returns null.
        if (getArguments() != null) {
            fromModule = getArguments().getString(KEY_FROM_MODULE);
            targetId = getArguments().getString("uid");
        }

        View view = inflater.inflate(R.layout.fragment_say_hello, container, false);
        TextView oneTv = view.findViewById(R.id.tv_no_one);
        TextView twoTv = view.findViewById(R.id.tv_no_two);
        TextView threeTv = view.findViewById(R.id.tv_no_three);
        wrapOne = view.findViewById(R.id.tv_no_one_wrap);
        wrapTwo = view.findViewById(R.id.tv_no_two_wrap);
        wrapThree = view.findViewById(R.id.tv_no_three_wrap);
        TextView one = view.findViewById(R.id.tv_no_one_click);
        TextView two = view.findViewById(R.id.tv_no_two_click);
        TextView three = view.findViewById(R.id.tv_no_three_click);
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);

        textViews = new ArrayList<>();
        textViews.add(oneTv);
        textViews.add(twoTv);
        textViews.add(threeTv);

        wrapViews = new ArrayList<>();
        wrapViews.add(wrapOne);
        wrapViews.add(wrapTwo);
        wrapViews.add(wrapThree);

        return view;
    }

    /**
     * Requests the list for targetId. The result arrives in sayHelloObserver, which fills the
     * rows.
     */
    private void initData() {
        if (request == null) {
            return;
        }
        request.getSayHelloList(targetId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is told the open state even when no request is made.
        boolean isOpen = FROM_MODULE_FIND_VIDEO.equals(fromModule);
        if (isOpen) {
            initData();
        }
        if (callback != null) {
            callback.setSayHelloOpen(isOpen);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host gets notifications only if it implements SayHelloFragmentCallback. Otherwise
        // callback stays null and every host call is skipped.
        if (context instanceof SayHelloFragmentCallback) {
            callback = (SayHelloFragmentCallback) context;
        }
        if (context instanceof ConversationActivity) {
            Intent intent = ((ConversationActivity)context).getIntent();
            // If the intent has no extras, nothing is read from the activity, even when its data
            // URI carries a targetId.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            if (intent.getData() != null) {
                targetId = intent.getData().getQueryParameter("targetId");
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            fromModule = bundle.getString(KEY_FROM_MODULE);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view to a row index by chaining: each check keeps the previous result
        // unless its own id matches. Example: a tap on tv_no_two_click gives one=-1, two=1,
        // three=1, so index 1 is sent. An unrelated view ends at -1 and nothing is sent.
        int one = v.getId() == R.id.tv_no_one_click ? 0 : -1;
        int two = v.getId() == R.id.tv_no_two_click ? 1 : one;
        int three = v.getId() == R.id.tv_no_three_click ? 2 : two;
        if (three > -1) {
            sendSayHello(three);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks are set up before any view exists, so the request already holds its observers
        // when onActivityCreated calls initData.
        callbacksManager = new CallbacksManager();
        initCallbacks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbacksManager != null) {
            // Cancels every observer registered in initCallbacks.
            callbacksManager.cancelAll();
        }
    }

    /**
     * Creates the request and each observer only once, and registers each observer with the
     * manager only once. Both observers are attached to the request again on every call.
     */
    private void initCallbacks() {
        if (request == null) {
            request = new SayHelloRequest();
        }
        if (sayHelloObserver == null) {
            sayHelloObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<List<SayHelloBean>>() {
                @Override
                public void onSucceed(List<SayHelloBean> sayHelloBeans) {
                    showSayHelloList(sayHelloBeans);
                    if (callback != null && sayHelloBeans != null && !sayHelloBeans.isEmpty()) {
                        callback.show();
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {

                }

                @Override
                public void error(Throwable throwable) {

                }
            });
            callbacksManager.addCallback(sayHelloObserver);
        }
        request.setGetSayHelloCallback(sayHelloObserver);

        if (sendMsgObserver == null) {
            sendMsgObserver = new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String s) {
                    // After a successful send, the panel is hidden, the host is told the send
                    // succeeded, and observers receive a SayHelloEvent carrying targetId with an
                    // empty tag.
                    if (callback != null) {
                        callback.hide();
                        callback.setSayHelloSuccess();
                    }
                    EventManager.getDefault().nodifyObservers(new SayHelloEvent(targetId),"");
                }

                @Override
                public void error(Throwable e) {
                    // Transport failures show a toast. Server error codes go to the shared handler
                    // together with the activity.
                    ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                }

                @Override
                public void handleErrorInfo(String code, String error) {
                    HandleErrorUtils.handleErrorResult(code,error,getActivity());
                }
            });
            callbacksManager.addCallback(sendMsgObserver);
        }
        request.setSendSayHelloMsgCallback(sendMsgObserver);
    }

    private void showSayHelloList(List<SayHelloBean> s) {
        // A null or empty list only hides the panel, and the previous rows and ids are left
        // untouched.
        if (s == null || s.isEmpty()) {
            if (callback != null) {
                callback.hide();
            }
            return;
        }
        // The ids are cleared and all rows hidden first, so a shorter list leaves no stale rows.
        // Example: two items fill and show rows one and two, while row three stays gone.
        sayHelloIds.clear();

        wrapOne.setVisibility(View.GONE);
        wrapTwo.setVisibility(View.GONE);
        wrapThree.setVisibility(View.GONE);

        for (int i = 0; i < s.size(); i++) {
            SayHelloBean current = s.get(i);
            sayHelloIds.add(current.getId());
            // textViews and wrapViews were filled in the same order in onCreateView, so index i
            // addresses the text and the wrapper of one row.
            textViews.get(i).setText(current.getContent());
            wrapViews.get(i).setVisibility(View.VISIBLE);
        }
        if (callback != null) {
            callback.show();
        }
    }

    private void sendSayHello(int index) {
        if (request == null) {
            return;
        }
        // index comes from onClick and selects the id of the tapped row.
        request.sendSayHelloMsg(targetId, sayHelloIds.get(index));
    }

    /**
     * Implemented by the hosting activity. show and hide control the panel, setSayHelloOpen
     * reports whether the origin enabled the feature, and setSayHelloSuccess reports that a
     * greeting was sent.
     */
    public interface SayHelloFragmentCallback {
        void show();
        void hide();
        void setSayHelloOpen(boolean isOpen);
        void setSayHelloSuccess();
    }
}
