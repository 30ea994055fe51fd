/*
 * Callbacks a view implements to display a radio PK game. They cover game visibility and seat
 * users, victory and MVP animations, and big and small animations for each side. They also set up
 * and upgrade each side's weapon by an int level.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.VoicePkBean;

import java.util.List;

public interface IRadioPKAnim {
    void onGameVisibility(boolean show);

    void onGameSeatData(List<VoicePkBean.User> list);

    void showVictoryAnim(boolean isLeftVictory);

    void showMVPAnim(boolean isLeftMVP, VoicePkBean mGameState);

    void onGameEnd();

    void showLeftBigAnim();

    void showLeftSmallAnim();

    void showRightBigAnim();

    void showRightSmallAnim();

    void initLeftWeapon(int level);

    void initRightWeapon(int level);

    void showLeftUpgradeWeapon(int level);

    void showRightUpgradeWeapon(int level);
}
