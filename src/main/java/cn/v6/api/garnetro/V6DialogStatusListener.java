/*
 * Serializable callbacks reporting a dialog's URL load result, its showing and its dismissal.
 */
package cn.v6.api.garnetro;

import java.io.Serializable;

public interface V6DialogStatusListener extends Serializable{

    void onLoadUrlFinished();

    void onLoadUrlError();

    void onShow();

    void onDismiss();
}
