/*
 * Exposes IM features to other modules through the router, each call handing straight off to this
 * module. Blacklist checks go to UserRelationshipManager, fans-group creation goes to a ViewModel
 * scoped to the calling activity, and live room sharing goes to IM6IntentUtils wrapped in a
 * ShareTypeLiveRoom.
 */
package cn.v6.im6moudle.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.chat.IMProxyService;
import cn.v6.im6moudle.bean.ShareTypeLiveRoom;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMCreateFansGroupViewModel;
import cn.v6.router.facade.annotation.Route;

/**
 * 房间等模块通过路由调用 IM 模块：黑名单判断、从粉丝卡开粉丝群、分享直播间到私信
 */
@Route(path = "/im6/im_proxy_sevice")
public class IMProxyServiceImpl implements IMProxyService {

    /**
     * Nothing to set up; each call reads the state it needs when it runs.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isBlackForUserRelationshipManager(String uid) {
        return UserRelationshipManager.getInstance().isBlack(uid);
    }

    /**
     * activity 须为 FragmentActivity；返回的 IMCreateFansGroupViewModel 以 liveDataForFansCard 通知结果
     */
    @Override
    public ViewModel openFansGroupForFansCard(Activity activity, String type) {
        // Scoped to the activity, so repeated calls from the same activity get the same ViewModel
        // instance rather than a new one.
        IMCreateFansGroupViewModel viewModel = new ViewModelProvider((FragmentActivity) activity).get(IMCreateFansGroupViewModel.class);
        // Creation starts with the given type before the ViewModel is handed back to the caller.
        viewModel.createFansGroupForFansCard(type);
        return viewModel;
    }

    @Override
    public void shareToSixRoomOfIM(Activity activity, String alias, String rid, String uid, String picuser) {
        // Arguments go to ShareTypeLiveRoom in the order alias, rid, uid, picuser.
        IM6IntentUtils.shareToIM(activity, new ShareTypeLiveRoom(alias, rid, uid, picuser));
    }
}
