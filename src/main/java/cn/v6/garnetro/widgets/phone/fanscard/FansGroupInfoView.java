/*
 * Shows a fan group name fetched over the network for a liver id. getFansGroupInfoData creates one
 * FansInfoRequest on first use and reuses it on later calls. Its callback writes the returned
 * bean's content into the name view, and onDetachedFromWindow calls onDestroy on the request.
 */
package cn.v6.garnetro.widgets.phone.fanscard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.request.FansInfoRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class FansGroupInfoView  extends ConstraintLayout {
    private final Context context;
    private TextView nameView;
    private FansInfoRequest fansInfoRequest;

    public FansGroupInfoView(Context context) {
        this(context, null);
    }

    public FansGroupInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansGroupInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

    }

    private void initViews() {
        View.inflate(context, R.layout.view_fans_group_info, this);

        nameView = findViewById(R.id.tv_fans_group_info_name);
    }



    /**
     * Null or empty text is skipped, so the name view keeps its previous text.
     */
    private void setFansGroupInfo(String groupInfo) {
        if(!TextUtils.isEmpty(groupInfo)){
            nameView.setText(groupInfo);
        }

    }

    public void getFansGroupInfoData(String liverId){
        // Built lazily once; later calls reuse the same request and the same callback.
        if(fansInfoRequest == null){
            fansInfoRequest = new FansInfoRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<RoomFansCardBean>() {
                @Override
                public void onSucceed(RoomFansCardBean data) {
                    // A null body leaves the name unchanged.
                    if(data==null){
                        return;
                    }
                    setFansGroupInfo(data.getContent());

                }


                // Errors and error info are ignored, so a failed fetch leaves the current name in
                // place.
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String code, String msg) {


                }
            }));
        }

        // The fetch is sent on every call, including the first one right after the request was
        // built.
        fansInfoRequest.getFansInfo(liverId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The request is still null when getFansGroupInfoData was never called, so there is
        // nothing to release.
        if (fansInfoRequest != null) {
            fansInfoRequest.onDestroy();
        }
    }
}
