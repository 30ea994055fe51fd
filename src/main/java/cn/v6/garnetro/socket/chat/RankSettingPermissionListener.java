/*
 * Two callbacks for contribution and ranking permission settings, each passed as plain text.
 */
package cn.v6.garnetro.socket.chat;

public interface RankSettingPermissionListener {
    void onSetContributionPermission(String value);

    void onSetRankingPermission(String message);
}
