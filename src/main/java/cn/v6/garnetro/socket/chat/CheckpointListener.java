/*
 * Receives the four checkpoint socket events, each fed by a checkpoint manager: the wait message
 * arrives as raw text and the others as parsed beans.
 */
package cn.v6.garnetro.socket.chat;

import cn.v6.garnetro.bean.CheckpointQuestionBean;
import cn.v6.garnetro.bean.CheckpointResultBean;
import cn.v6.garnetro.bean.CheckpointTimeBean;

public interface CheckpointListener {
    void onCheckpointInit(String init);

    void onCheckpointQuestion(CheckpointQuestionBean bean);

    void onCheckpointTime(CheckpointTimeBean bean);

    void onCheckpointAnswer(CheckpointResultBean bean);
}
