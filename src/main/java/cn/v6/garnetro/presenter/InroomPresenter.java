/*
 * Passes the results of one RoomInfoEngine to up to three listeners. Room info goes to the
 * Inroomable and then to the Socketable. The stream address goes to the Playerabel, and errors and
 * priv go to the Inroomable. Each listener kind lives in a plain field, so a second register
 * replaces the first. Requests start with getNetRoomInfo and getRtmp, and any result whose
 * listener is null is dropped. onDestroy clears the three listeners but leaves the engine in
 * place.
 */
package cn.v6.garnetro.presenter;

import com.v6.room.bean.WrapRoomInfo;

import cn.v6.garnetro.engine.RoomInfoEngine;

/**
 * 进入房间：取房间信息交给页面，再让页面建立 socket；取拉流地址交给播放器
 */
public class InroomPresenter {

    private Inroomable inroomable;
    private Socketable socketable;
    private Playerabel playerabel;
    private RoomInfoEngine roomInfoEngine;

    /**
     * The engine and its callback are built once per presenter. The callback reads the listener
     * fields when each result arrives, so a listener registered after a request starts still gets
     * that request's result.
     */
    public InroomPresenter() {
        roomInfoEngine = new RoomInfoEngine(new RoomInfoEngine.CallBack() {
            @Override
            public void resultInfo(WrapRoomInfo roomInfo) {
                // setWrapRoomInfo runs before createSocket, and both get the same roomInfo object.
                if (inroomable != null) {
                    inroomable.setWrapRoomInfo(roomInfo);
                }
                if (socketable != null) {
                    socketable.createSocket(roomInfo);
                }
            }

            @Override
            public void rtmpURL(String rtmp) {
                if (playerabel != null) {
                    playerabel.setRtmpURL(rtmp);
                }
            }

            @Override
            public void error(int errorCode) {
                if (inroomable != null) {
                    inroomable.error(errorCode);
                }
            }

            @Override
            public void getPriv(String priv) {
                if (inroomable != null) {
                    inroomable.setPriv(priv);
                }
            }

            @Override
            public void handleErrorInfo(String type, String errorInfo) {
                if (inroomable != null) {
                    inroomable.handlerError(type, errorInfo);
                }
            }
        });
    }

    public void registerInroom(Inroomable inroomable) {
        this.inroomable = inroomable;
    }

    /**
     * Clears the field only when the caller is the one registered. A stale page that unregisters
     * after a newer page registered therefore leaves the newer one in place. Socket and player
     * unregister without this check.
     */
    public void unregisterInroom(Inroomable inroomable) {
        if (this.inroomable == inroomable) {
            this.inroomable = null;
        }
    }

    public void registerSocket(Socketable socketable) {
        this.socketable = socketable;
    }

    public void unregisterSocket() {
        socketable = null;
    }

    public void registerPlayer(Playerabel playerabel) {
        this.playerabel = playerabel;
    }

    public void unregisterPlayer() {
        playerabel = null;
    }

    /**
     * Forwards all five values unchanged. The results come back through the callback built in the
     * constructor.
     */
    public void getNetRoomInfo(String type, String rid, String encpass, String logiuid, String ruid) {
        roomInfoEngine.getRoomInfo(type, rid, encpass, logiuid, ruid);
    }

    public void getRtmp(String ruid) {
        roomInfoEngine.getRTMPAddress(ruid);
    }

    /**
     * The engine is not stopped. A pending result still reaches the callback, which finds every
     * listener null and does nothing.
     */
    public void onDestroy() {
        inroomable = null;
        socketable = null;
        playerabel = null;
    }

    public interface Inroomable {

        void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo);

        void setPriv(String priv);

        void error(int code);

        void handlerError(String code, String msg);
    }

    public interface Socketable {

        void createSocket(WrapRoomInfo wrapRoomInfo);
    }

    public interface Playerabel {

        void setRtmpURL(String rtmp);
    }
}
