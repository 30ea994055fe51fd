/*
 * Turns a parsed animation protocol into a scene: loadAnim passes it through author and version
 * checks, then loadScene wraps the scene data in an anonymous ProtocolScene and registers it under
 * the scene id.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.protocol.ProtocolBean;
import cn.v6.garnetro.surfaceanim.protocol.SceneBean;

/**
 * <b>功能说明:  协议动画初始化器</b>
 */
public class ProtocolAnimInitiator {

    /**
     * 加载协议动画
     */
    public static void loadAnim(ProtocolBean protocolBean) {
        // A failed check returns quietly, so no scene gets registered for this protocol.
        if (!AnimProtocolFilter.checkAuthor(protocolBean.getAuthor())) {
            return;
        }
        if (!AnimProtocolFilter.checkVersion(protocolBean.getVersion())) {
            return;
        }
        loadScene(protocolBean.getScene());
    }

    /**
     * 根据场景数据生成Scene类并注册到ProtocolSceneConfig
     */
    public static void loadScene(final SceneBean sceneBean) {
        ProtocolScene protocolScene = new ProtocolScene() {

            @Override
            protected int initMaxFrames() {
                return sceneBean.getFrames();
            }

            @Override
            protected void initResources() {
            }

            @Override
            protected void initSceneElement() {
                // Elements are built once, one per data entry, bounded by getEleCount, which must
                // not exceed the elements array length; later runs keep the same elements and only
                // reset their entities.
                if (!mIsSceneElementLoaded) {
                    for (int i = 0; i < sceneBean.getEleCount(); i++) {
                        addElement(ProtocolElementBuilder.createElement(this, sceneBean.getElements()[i]));
                    }
                } else {
                    for (AnimSceneElement animSceneElement : getAnimSceneElements()) {
                        animSceneElement.resetAnimEntities();
                    }
                }
            }
        };
        // An existing scene under the same id is replaced.
        ProtocolSceneConfig.registerSpecialScene(sceneBean.getId(), protocolScene);
    }
}
