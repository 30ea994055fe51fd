/*
 * Extends the chat socket with commands for multi-user video rooms. Almost every public method
 * follows the same steps: it takes the TcpPipeProxy from the inherited mChatService, builds a
 * command string with MultiVideoSocketUtil, and sends it with sendCmd. When the pipe is null the
 * command is dropped without notice, and any exception is only printed. Callers therefore get no
 * success or failure signal. Replies are not read here; setMultiCallMsgListener registers a
 * listener with the inherited mSocketBusinessManager.
 */
package cn.v6.multivideo.socket;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.socketcore.TcpPipeProxy;

/**
 * Adds outgoing commands only; connection setup and message handling come from ChatMsgSocket.
 */
public class MultiVideoSocket extends ChatMsgSocket {

    /**
     * key and version are passed unchanged to ChatMsgSocket.
     */
    public MultiVideoSocket(ChatMsgSocketCallBack socketCallBack, String key, String version) {
        super(socketCallBack, key, version);
    }

    /**
     * 请求火箭组队语音
     */
    public void requestMultiLoveStart(String addTime) {
        // The try/catch covers both building and sending, so an error in MultiVideoSocketUtil or
        // in sendCmd is swallowed in the same way.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            // A null pipe means there is no usable connection, so the command is skipped rather
            // than queued for later.
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.makeVideoLoveStart(addTime);
                tcpPipe.sendCmd(loveStartCommand);
            }

        } catch (Exception e) {
            // The exception is printed and not rethrown, so the caller cannot tell that the send
            // failed.
            e.printStackTrace();
        }
    }

    /**
     * 请求火箭组队语音
     */
    public void requestMultiLoveStart() {
        // Delegates with addTime "0", so both overloads send the same command built by
        // makeVideoLoveStart.
        this.requestMultiLoveStart("0");
    }

    /**
     * Follows the shared get-pipe, build, send steps, with addTime passed to agreeMultiTeamPk
     * unchanged.
     */
    public void agreeMultiTeamPk(String addTime) {
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.agreeMultiTeamPk(addTime);
                tcpPipe.sendCmd(loveStartCommand);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no input; the command string depends only on
     * MultiVideoSocketUtil.getMultiTeamPkProgress.
     */
    public void getMultiTeamPkProgress() {
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.getMultiTeamPkProgress();
                tcpPipe.sendCmd(loveStartCommand);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭pk团队
     */
    public void closeMultiTeamPk(String teamId) {
        // teamId is passed straight to the command builder without any null or empty check.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.closeMultiTeamPk(teamId);
                tcpPipe.sendCmd(loveStartCommand);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请pk团队
     */
    public void applyMultiTeamPk(String teamId, String uid, String pkType) {
        // teamId, uid and pkType are forwarded in that order to applyMultiTeamPk to build one
        // command.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String applyPKCmd = MultiVideoSocketUtil.applyMultiTeamPk(teamId, uid, pkType);
                tcpPipe.sendCmd(applyPKCmd);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求火箭音乐音量
     */
    public void sendMultiVolume(String volume) {

        // The command is built inline inside sendCmd, so a builder failure is caught by the same
        // handler.
        try {
            TcpPipeProxy tcpPipeProxy = mChatService.getTcpPipeProxy();
            if (tcpPipeProxy != null) {
                tcpPipeProxy.sendCmd(MultiVideoSocketUtil.sendMultiVolume(volume));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 正在申请列表
     */
    public void getMultiVideoLoveList() {
        // Takes no arguments; it sends whatever makeVideoLoveListCommand returns.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveListCommand = MultiVideoSocketUtil.makeVideoLoveListCommand();
                tcpPipe.sendCmd(loveListCommand);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户正在处于哪个视频直播状态
     */
    public void getMultiVideoLoveState() {
        // Sends the command from makeVideoLoveStateCommand; any reply arrives through the socket's
        // listeners, not through this method.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStateCommand = MultiVideoSocketUtil.makeVideoLoveStateCommand();
                tcpPipe.sendCmd(loveStateCommand);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求火箭匹配用户列表
     */
    public void requestMultiMatcherUser() {
        // Same steps as the other senders, using makeVideoLoveMatcher to build the string.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String matcherUser = MultiVideoSocketUtil.makeVideoLoveMatcher();
                tcpPipe.sendCmd(matcherUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid is passed straight to makeVideoLoveRequestCommand.
     */
    public void requestMultiVideoLove(String uid) {
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.makeVideoLoveRequestCommand(uid);
                tcpPipe.sendCmd(loveStartCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意邀请
     */
    public void agreeMultiVideoLoveUser(String uid) {
        // uid is passed straight to makeVideoLoveUserAgreeCommand.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.makeVideoLoveUserAgreeCommand(uid);
                tcpPipe.sendCmd(loveStartCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as agreeMultiVideoLoveUser but builds the command with
     * makeVideoLoveUserCancelCommand.
     */
    public void cancelMultiVideoLoveUser(String uid) {
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.makeVideoLoveUserCancelCommand(uid);
                tcpPipe.sendCmd(loveStartCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing; it only hands the listener to the inherited mSocketBusinessManager.
     */
    public void setMultiCallMsgListener(MultiCallMsgListener multiCallMsgListener) {
        mSocketBusinessManager.setMultiCallMsgListener(multiCallMsgListener);
    }

    /**
     * gameType and isStart are forwarded in that order to selectMultiGameMode.
     */
    public void selectMultiGameMode(String gameType, String isStart) {
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String gameModeCommand = MultiVideoSocketUtil.selectMultiGameMode(gameType, isStart);
                tcpPipe.sendCmd(gameModeCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * volume and sound are forwarded in that order to makeVideoLoveSoundCommand.
     */
    public void setMultiVideoLoveSound(String volume, String sound) {
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveSoundCmd = MultiVideoSocketUtil.makeVideoLoveSoundCommand(volume, sound);
                tcpPipe.sendCmd(loveSoundCmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //发送 游戏中 cmd 的命令
    public void sendRadioGameSocket(String socket, String isstart) {
        try {
            //发送游戏中命令的socket命令
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                // The caller's two values fill the first two parameters of controlVideoGame, and
                // the last two are empty strings; sendLoveGameLoveSocket uses the other layout.
                String SendGamesocket = MultiVideoSocketUtil.controlVideoGame(socket, isstart, "", "");
                tcpPipe.sendCmd(SendGamesocket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启爱豆的游戏WordGuessGame
     */
    public void startWordGuessGame(String addmoney, String addcoin) {
        // addmoney and addcoin are forwarded in that order to startWordGuessGame.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.startWordGuessGame(addmoney, addcoin);
                tcpPipe.sendCmd(loveStartCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示游戏结果
     */
    public void showWordGuessResult() {
        // Takes no arguments and sends the command returned by showWordGuessResult.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartGetResultCommand = MultiVideoSocketUtil.showWordGuessResult();
                tcpPipe.sendCmd(loveStartGetResultCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //加入或者退出爱的游戏
    public void requestMultiLoveInvite(String addsex,String addcoin) {
        // addsex and addcoin are forwarded unchanged to makeVideoLoveInvite.
        try {
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                String loveStartCommand = MultiVideoSocketUtil.makeVideoLoveInvite(addsex,addcoin);
                tcpPipe.sendCmd(loveStartCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void sendLoveGameLoveSocket(String socket, String isstart) {
        try {
            //发送游戏中命令的socket命令
            TcpPipeProxy tcpPipe = mChatService.getTcpPipeProxy();
            if (tcpPipe != null) {
                // Unlike sendRadioGameSocket, the first two controlVideoGame arguments are fixed
                // to "coupleGame" and "love", and the caller's values fill the last two
                // parameters.
                String SendGamesocket = MultiVideoSocketUtil.controlVideoGame("coupleGame", "love", socket, isstart);
                tcpPipe.sendCmd(SendGamesocket);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
