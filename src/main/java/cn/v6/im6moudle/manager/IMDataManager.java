/*
 * Keeps a process-wide cache of private conversations split into friends, followed users and
 * strangers. initData asks RongIMClient for the private conversation list. In the asynchronous
 * success callback it clears the lists and refills them by checking each target against
 * UserRelationshipManager. The getters return the live lists, so callers see new contents only
 * after that callback has run, and an error leaves the previous contents in place.
 */
package cn.v6.im6moudle.manager;

import cn.v6.im6moudle.message.MessageTagValue;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class IMDataManager {

    private static IMDataManager instance;
    /**
     * These lists are created once and only cleared and refilled, so references handed out by the
     * getters stay valid.
     */
    private List<Conversation> focusConversations = new ArrayList<>();
    private List<Conversation> friendsConversations = new ArrayList<>();
    private List<Conversation> strangerConversations = new ArrayList<>();

    private IMDataManager(){

    }

    /**
     * Created lazily on first call; the class lock is taken only while no instance exists yet.
     */
    public static IMDataManager getInstance(){

        if (instance == null){
            synchronized (IMDataManager.class){
                if (instance == null){
                    instance = new IMDataManager();
                }
            }
        }

        return instance;
    }

    public List<Conversation> getFriendsConversations() {
        return friendsConversations;
    }

    public List<Conversation> getStrangerConversations() {
        return strangerConversations;
    }


    public void initData() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Clearing first makes each successful load replace the previous split rather than
                // merge with it.
                friendsConversations.clear();
                focusConversations.clear();
                strangerConversations.clear();

                LogUtils.e("IMDataManager", "begin---friendsConversations===" + friendsConversations.toString());
                LogUtils.e("IMDataManager","begin---focusConversations===" + focusConversations.toString());
                LogUtils.e("IMDataManager","begin---strangerConversations===" + strangerConversations.toString());


                if (conversations != null){
                    for (Conversation conversation : conversations) {
                        if (Conversation.ConversationType.PRIVATE == conversation.getConversationType()){
                            //过滤系统消息
                            if ("900000003".equals(conversation.getTargetId())){
                                continue;
                            }
                            // The order of the checks decides the bucket: a target that is both a
                            // friend and followed lands in friends, and the two ids from
                            // isSystemTarget also land there.
                            if (UserRelationshipManager.getInstance().isFriend(conversation.getTargetId())
                                    || isSystemTarget(conversation.getTargetId())){
                                // contains relies on Conversation.equals, so an equal conversation
                                // is not added twice.
                                if (!friendsConversations.contains(conversation)){
                                    friendsConversations.add(conversation);
                                }
                            }else if (UserRelationshipManager.getInstance().isFocus(conversation.getTargetId())){
                                if (!focusConversations.contains(conversation)){
                                    focusConversations.add(conversation);
                                }
                            }else {
                                // A conversation that is neither friend nor followed and whose
                                // object name equals MESSAGE_GROUP_MSG is left out of every list.
                                if (!MessageTagValue.MESSAGE_GROUP_MSG.equals(conversation.getObjectName())){
                                    if (!strangerConversations.contains(conversation)){
                                        strangerConversations.add(conversation);
                                    }
                                }
                            }
                        }
                    }

                }

                LogUtils.e("IMDataManager","end---friendsConversations===" + friendsConversations.toString());
                LogUtils.e("IMDataManager","end---focusConversations===" + focusConversations.toString());
                LogUtils.e("IMDataManager","end---strangerConversations===" + strangerConversations.toString());

            }

            // Errors are ignored, so the lists keep what the last successful load left.
            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    private boolean isSystemTarget(String targetId) {
        return "900000006".equals(targetId) || "900000007".equals(targetId);
    }
}
