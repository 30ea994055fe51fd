/*
 * Contract for holding and changing the younger mode: read the status bean or its state, set or
 * unlock it, listen for changes, and release with destroy.
 */
package cn.v6.garnetro.v6library.interfaces;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * The younger (teenager) mode as YoungerModeHelp keeps it.
 */
public interface YoungerModeInterface {

    void destroy();

    TeenagerStatusBean getYoungerMode();

    /**
     * Returns only values declared by YoungerModeHelp.YoungerModeState.
     */
    @YoungerModeHelp.YoungerModeState
    int getYoungerModeState();

    boolean isOpen();

    void setModeChangedListener(YoungerModeHelp.YoungerModeChangedListener modeListener);

    /**
     * Callers must pass a status bean, never null.
     */
    void setYoungerMode(@NonNull TeenagerStatusBean teenagerStatusBean);

    void unLockYoungerMode();
}
