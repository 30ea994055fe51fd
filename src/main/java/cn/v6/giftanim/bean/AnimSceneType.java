/*
 * Holds one int identification, set in the constructor and never changed afterwards, and returns
 * it through the IAnimSceneType interface.
 */
package cn.v6.giftanim.bean;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneType;

public class AnimSceneType implements IAnimSceneType {

    private int identification;

    public AnimSceneType(int identification) {
        this.identification = identification;
    }
    
    @Override
    public int getIdentification() {
        return identification;
    }
}
