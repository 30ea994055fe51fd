/*
 * A dialog that manages a room's blocked keywords: it lists them in a chip layout, adds one from
 * the text field, and deletes one when its item is tapped. Every request goes through one
 * ShieldKeywordRequest built around a single observer. The observer's onSucceed treats any list it
 * receives as the full current set: it refills keywords, refreshes the adapter, clears the input
 * and updates the count. The constructor finds the views, then findActivityProxy creates the
 * request, layout and adapter, then initListener wires them. show fetches the list each time, and
 * onDestroy cancels the observer.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ShieldKeywordAdapter;
import cn.v6.garnetro.bean.ShieldKeywordBean;
import cn.v6.garnetro.request.ShieldKeywordRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShieldKeywordDialog extends AutoDismissDialog implements View.OnClickListener {
    /**
     * 已设置的屏蔽关键词
     */
    private RecyclerView keywordList;
    /**
     * 已屏蔽关键词数量
     */
    private TextView alreadyShieldView;
    /**
     * 添加到屏蔽关键词
     */
    private TextView submitView;
    /**
     * 关键词输入框
     */
    private EditText contentEdit;
    private ImageView closeView;
    private ShieldKeywordRequest request;
    private ShieldKeywordAdapter adapter;
    private final String roomId;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * replaced.
     */
    private List<ShieldKeywordBean> keywords = new ArrayList<>();
    private final Context context;
    private ObserverCancelableImpl<List<ShieldKeywordBean>> callbackObserver =
    		new ObserverCancelableImpl<>(new ShowRetrofitCallBack<List<ShieldKeywordBean>>() {

                @Override
                public Activity getShowActivity() {
                    // Casts the constructor's context, so that context must be an Activity.
                    return (Activity) context;
                }

                @Override
                public void handleErrorInfo(String encrypt, String content) {

                }

                @Override
                public void onSucceed(List<ShieldKeywordBean> list) {
                    // A null list changes nothing, and the typed text is kept.
                    if (list != null && adapter != null) {
                    	keywords.clear();
                    	keywords.addAll(list);
                        adapter.notifyDataSetChanged();
                        contentEdit.setText("");
                        // The count line is formatted from the refilled list's size.
                        alreadyShieldView.setText(String.format(ContextHolder.getContext().getString(R.string.already_shield_keyword), keywords.size()));
                    }
                }

                @Override
                public void error(Throwable e) {

                }
            });


    /**
     * initListener needs the adapter, so findActivityProxy must run before it and after initView.
     */
    public ShieldKeywordDialog(@NonNull Context context, String roomId) {
        super(context, R.style.transparent_outclose_notitle_dim);
        this.context = context;
        this.roomId = roomId;
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.shield_keyword_dialog);
        initView();
        findActivityProxy(context);
        initListener();
    }

    private void initListener() {
        closeView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        // pos indexes the keywords list; the delete is sent by the bean's id with the room id, and
        // the list updates only when the observer receives a result.
        adapter.setmOnItemClickListener(new ShieldKeywordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (request != null) {
                	ShieldKeywordBean bean = keywords.get(pos);
                    request.delShieldKeyword(bean.getId(), roomId);
                }
            }
        });
    }

    private void initView() {
        keywordList = findViewById(R.id.rc_list);
        keywordList.setNestedScrollingEnabled(false);

        alreadyShieldView = findViewById(R.id.tv_already_shield);
        submitView = findViewById(R.id.tv_submit);
        contentEdit = findViewById(R.id.et_content);
        closeView = findViewById(R.id.iv_close);
    }


    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.iv_close) {
            dismiss();
        } else if (resId == R.id.tv_submit) {
            // The text is trimmed first, so input made only of spaces is rejected.
            String keyword = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.showToast("关键字不能为空");
                return;
            }
            if (request != null) {
                request.addShieldKeyword(keyword, roomId);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the single observer that serves every request from this dialog.
        if (callbackObserver != null) {
            callbackObserver.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        if (request != null) {
            // The keyword list is requested again on every show.
            request.getShieldKeywords(roomId);
        }
    }

    private void findActivityProxy(Context context) {
        request = new ShieldKeywordRequest(callbackObserver);

        // Keywords flow as chips, with 10dp spacing in both directions.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .build();

        keywordList.setLayoutManager(chipsLayoutManager);

        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(DensityUtil.dip2px(10),
                DensityUtil.dip2px(10));
        keywordList.addItemDecoration(itemDecoration);
        adapter = new ShieldKeywordAdapter(context, keywords);

        keywordList.setAdapter(adapter);
    }
}
