/*
 * Handles the despise action in a user info dialog: a privilege layout offers it, a second layout
 * lists despise images, and picking an image sends a despise command over TCP for the target user.
 * Setters chain builder-style; setContext and setDataList must come before setDespiseImageLayout,
 * because that call builds the image list from them at once. Clicks move between the two layouts.
 * An image click closes the list, asks the listener to finish the fragment and sends the request,
 * whose reply may show a toast.
 */
package cn.v6.garnetro.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.DespiseImageAdapter;
import cn.v6.garnetro.bean.DespiseSuccessBean;
import cn.v6.garnetro.privilege.DespiseRequestConverter;
import cn.v6.garnetro.v6library.bean.DespiseBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.google.gson.Gson;
import com.v6.room.bean.DespiseImageBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * <p>Title:UserInfoPrivilegeManager</p>
 * <p>Description: 封装用户信息对话框里蔑视管理逻辑</p>
 */
public class UserInfoPrivilegeManager implements View.OnClickListener, DespiseImageAdapter.ImageClickListener {
    private String tuid;
    private Context context;
    private LinearLayout privilegeLayout;
    /**
     * Static, so every instance shares it; the latest setDataList call feeds any image list built
     * afterwards.
     */
    private static List<DespiseImageBean> dataList;
    private LinearLayout despiseImageLayout;
    private FinishFragmentListener finishListener;
    /**
     * Set only when the context is a LifecycleOwner; the request subscription is bound to it.
     */
    private LifecycleOwner lifecycleOwner;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_despise) {
            hidePrivilegeLayout();
            showDespiseLayout();
        } else if (i == R.id.tv_privilege_cancel || i == R.id.privilege_layout) {
            hidePrivilegeLayout();
        } else if (i == R.id.tv_despise_cancel) {
            hideDespiseLayout();
        }
    }

    @Override
    public void onImageClick(DespiseImageBean bean) {
        hideDespiseLayout();
        // finishListener must be set before any image click, as it is called without a null check.
        finishListener.finishUserInfoFragment();
        sendDespiseRequest(bean.getStype());
    }

    public UserInfoPrivilegeManager setContext(Context context) {
        this.context = context;
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) context;
        }
        return this;
    }

    public UserInfoPrivilegeManager setFinishFragmentListener(FinishFragmentListener listener) {
        finishListener = listener;
        return this;
    }

    public UserInfoPrivilegeManager setDataList(List<DespiseImageBean> data) {
        dataList = data;
        return this;
    }

    public UserInfoPrivilegeManager setDespiseImageLayout(LinearLayout despiseImageLayout) {
        this.despiseImageLayout = despiseImageLayout;
        View cancel = despiseImageLayout.findViewById(R.id.tv_despise_cancel);
        cancel.setOnClickListener(this);
        setupImageList();
        return this;
    }

    public UserInfoPrivilegeManager setPrivilegeLayout(LinearLayout privilegeLayout) {
        this.privilegeLayout = privilegeLayout;
        privilegeLayout.setOnClickListener(this);
        View despise = this.privilegeLayout.findViewById(R.id.tv_despise);
        despise.setOnClickListener(this);
        View cancel = this.privilegeLayout.findViewById(R.id.tv_privilege_cancel);
        cancel.setOnClickListener(this);
        return this;
    }

    public UserInfoPrivilegeManager setTuid(String tuid) {
        this.tuid = tuid;
        return this;
    }

    public void show() {
        if (privilegeLayout != null) {
            privilegeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideDespiseLayout() {
        if (despiseImageLayout != null) {
            despiseImageLayout.setVisibility(View.GONE);
        }
    }

    private void hidePrivilegeLayout() {
        if (privilegeLayout != null) {
            privilegeLayout.setVisibility(View.GONE);
        }
    }

    private void sendDespiseRequest(String stype) {
        DespiseBean despiseBean = new DespiseBean();
        // tuid comes from setTuid; stype is the clicked image's.
        despiseBean.setTuid(tuid);
        despiseBean.setStype(stype);
        TcpRequestConverter converter = new DespiseRequestConverter();
        converter.setContent(despiseBean);
        // The subscription is bound to lifecycleOwner through bindLifecycle, and its disposal is
        // logged.
        TcpPipeBus.getInstance()
                .sendTcpCmd(converter)
                .doOnDispose(() -> LogUtils.d("Despise", "doOnDispose"))
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<TcpResponse>() {
                    @Override
                    public void accept(TcpResponse tcpResponse) {
                        // Empty reply content is ignored; otherwise it is parsed as
                        // DespiseSuccessBean JSON.
                        String content = tcpResponse.getContent();
                        if(!TextUtils.isEmpty(content)){
                            Gson gson = new Gson();
                            DespiseSuccessBean despiseSuccessBean = gson.fromJson(content, DespiseSuccessBean.class);
                            // Only flag "001" shows the reply's content, and the toast is posted
                            // to the UI thread.
                            if(despiseSuccessBean.getFlag().equals("001"))
                                RxSchedulersUtil.doOnUiThreadBySubscriber(() ->
                                        ToastUtils.showToast(despiseSuccessBean.getContent()));
                        }

                    }
                });
    }

    private void setupImageList() {
        RecyclerView recyclerView = despiseImageLayout.findViewById(R.id.rv_despise_image);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the shared list as it stands now, and reports image clicks back to
        // this manager.
        recyclerView.setAdapter(new DespiseImageAdapter(context, dataList, this));
    }

    private void showDespiseLayout() {
        if (despiseImageLayout != null) {
            despiseImageLayout.setVisibility(View.VISIBLE);
        }
    }

    public interface FinishFragmentListener {
        void finishUserInfoFragment();
    }
}
