/*
 * Turns a broadcast event into the notification banner scene for the surface animation system.
 * Only BroadcastBean input is accepted. Its alias, avatar URL, rid and uid are copied into a
 * NotificationSceneParameter, which builds a single NotificationScene.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.notification.NotificationScene;
import cn.v6.garnetro.surfaceanim.flybanner.notification.NotificationSceneParameter;
import cn.v6.garnetro.v6library.bean.BroadcastBean;

public class NotificationSceneFactory implements IAnimSceneFactory {
    @Override
    public AnimScene[] generateAnimScene(Object object) {
        // Any other object type, null included, yields null rather than an empty array.
        if (object instanceof BroadcastBean) {
            NotificationSceneParameter parameter = new NotificationSceneParameter();
            BroadcastBean broadcastBean = (BroadcastBean) object;
            String userAliasName = broadcastBean.getAlias();//昵称
            String avatar = broadcastBean.getPicuser();//头像
            String rid = broadcastBean.getRid();
            String uid = broadcastBean.getUid();
            parameter.setRid(rid);
            parameter.setUid(uid);
            parameter.setPicuser(avatar);
            parameter.setUserAliasName(userAliasName);
            // Exactly one scene is produced for each broadcast.
            return new AnimScene[] {
                    new NotificationScene(parameter)
            };
        }
        return null;
    }
}
