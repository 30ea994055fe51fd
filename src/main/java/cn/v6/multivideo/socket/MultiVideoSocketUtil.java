/*
 * Builds command strings for the socket layer. Each method fills a JSONObject and passes it, with
 * a command name, to SocketUtil.generateCmd, then returns that result. Commands under
 * "miniGame_game" name the game in "game" and the action in "method". The videoLove_* commands
 * carry only their arguments and let the command name pick the action. Where a payload is built, a
 * JSONException from put is printed and becomes an empty string, so callers should treat "" as a
 * failed build. The methods share no state and can be called in any order.
 */
package cn.v6.multivideo.socket;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiVideoSocketUtil {
    /**
     * Starts the room gift PK game with inviteId passed through unchanged. For example, inviteId
     * "abc" yields game roomGiftPKGame, method start and inviteId abc under miniGame_game.
     */
    public static String agreeMultiTeamPk(String inviteId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", "roomGiftPKGame");
            jsonObject.put("method", "start");
            jsonObject.put("inviteId", inviteId);
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the invite action for the same game. act, tuid and showPopup are copied in as strings
     * with no checks, so whatever the caller gives is what the payload carries.
     */
    public static String applyMultiTeamPk(String act, String tuid, String showPopup) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", "roomGiftPKGame");
            jsonObject.put("method", "invite");
            jsonObject.put("act", act);
            jsonObject.put("tuid", tuid);
            jsonObject.put("showPopup", showPopup);
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Ends the game with the "over" action, which is keyed by roundId rather than by the inviteId
     * used to start it.
     */
    public static String closeMultiTeamPk(String roundId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", "roomGiftPKGame");
            jsonObject.put("method", "over");
            jsonObject.put("roundId", roundId);
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Generic miniGame_game builder where the caller supplies both game and method. seat and uid
     * are added only when method equals "love" exactly and each one is non-empty. Example: ("g",
     * "love", "", "7") sends game, method and uid. ("g", "start", "2", "7") sends only game and
     * method.
     */
    public static String controlVideoGame(String game, String method, String seat, String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", game);
            jsonObject.put("method", method);
            if ("love".equals(method)) {
                if (!TextUtils.isEmpty(seat)) {
                    jsonObject.put("seat", seat);
                }
                if (!TextUtils.isEmpty(uid)) {
                    jsonObject.put("uid", uid);
                }
            }
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the fallback sits after the catch, but the outcome matches the other builders: ""
        // whenever put throws.
        return "";
    }

    /**
     * Progress query that needs no id, only the fixed game and method.
     */
    public static String getMultiTeamPkProgress() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", "roomGiftPKGame");
            jsonObject.put("method", "progress");
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * videoLove commands have no game or method field. The command name selects the action, and
     * the payload holds only tuid and isCharge.
     */
    public static String makeVideoLoveInvite(String tuid, String isCharge) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            jsonObject.put("isCharge", isCharge);
            return SocketUtil.generateCmd(jsonObject, "videoLove_invitation");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * No fields are needed, so a null payload is passed, and there is no try block or empty-string
     * fallback.
     */
    public static String makeVideoLoveListCommand() {
        return SocketUtil.generateCmd(null, "videoLove_waitlist");
    }

    public static String makeVideoLoveMatcher() {
        return SocketUtil.generateCmd(null, "videoLove_notice");
    }

    public static String makeVideoLoveRequestCommand(String anonym) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("anonym", anonym);
            return SocketUtil.generateCmd(jsonObject, "videoLove_request");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String makeVideoLoveSoundCommand(String tuid, String sound) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            jsonObject.put("sound", sound);
            return SocketUtil.generateCmd(jsonObject, "videoLove_sound");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";

        }
    }

    public static String makeVideoLoveStart(String isInvitation) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isInvitation", isInvitation);
            return SocketUtil.generateCmd(jsonObject, "videoLove_start");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String makeVideoLoveStateCommand() {
        return SocketUtil.generateCmd(null, "videoLove_getstate");
    }

    public static String makeVideoLoveUserAgreeCommand(String tuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            return SocketUtil.generateCmd(jsonObject, "videoLove_agree");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String makeVideoLoveUserCancelCommand(String tuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            return SocketUtil.generateCmd(jsonObject, "videoLove_close");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Mode switch for whichever game the caller names. Only the mode varies, and the method is
     * fixed to "switch".
     */
    public static String selectMultiGameMode(String game, String mode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", game);
            jsonObject.put("method", "switch");
            jsonObject.put("mode", mode);
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The volume travels as a string under videoLove_volume, not as a number.
     */
    public static String sendMultiVolume(String volume) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("volume", volume);
            return SocketUtil.generateCmd(jsonObject, "videoLove_volume");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Asks the word guessing game for its answer and sends no seat or word, unlike
     * startWordGuessGame below.
     */
    public static String showWordGuessResult() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", "wordGuessingGame");
            jsonObject.put("method", "answer");
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String startWordGuessGame(String seat, String word) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game", "wordGuessingGame");
            jsonObject.put("method", "start");
            jsonObject.put("seat", seat);
            jsonObject.put("word", word);
            return SocketUtil.generateCmd(jsonObject, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
