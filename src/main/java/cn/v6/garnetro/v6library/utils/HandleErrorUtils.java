package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.provider.Provider;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;

/**
 * Shows the user what went wrong with a request.
 * <p>
 * Server errors arrive as the answer's flag and content. "203" means the login has expired: the
 * user is logged out and asked to log in again. "105" (six coins) and "505" (six diamonds) mean the
 * balance is too low and offer a recharge, "406" means the phone is not bound; any other flag
 * shows the content as a message.
 * <p>
 * Local errors are codes: 1006 the request failed (network), 1007 the answer could not be parsed.
 */
public class HandleErrorUtils {

    public static final String FLAG_LOGIN_EXPIRED = "203";
    public static final String FLAG_COIN6_NOT_ENOUGH = "105";
    public static final String FLAG_NOT_BOUND_MOBILE = "406";
    public static final String FLAG_ZUAN6_NOT_ENOUGH = "505";

    public static final int ERROR_NETWORK = 1006;
    public static final int ERROR_JSON = 1007;

    public static void handleErrorResult(String flag, String content, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            ToastUtils.showToast(content);
            return;
        }
        if (FLAG_LOGIN_EXPIRED.equals(flag)) {
            showLogoutDialog(activity);
        } else if (FLAG_COIN6_NOT_ENOUGH.equals(flag)) {
            show6CoinNotEnoughDialog(content, activity);
        } else if (FLAG_ZUAN6_NOT_ENOUGH.equals(flag)) {
            show6ZuanNotEnoughDialog(content, activity);
        } else if (FLAG_NOT_BOUND_MOBILE.equals(flag)) {
            showNotBoundMobileDialog(content, activity);
        } else if (TextUtils.isEmpty(content)) {
            showErrorToast(0);
        } else {
            new DialogUtils(activity).createDiaglog(content).show();
        }
    }

    /**
     * The voice rooms answer with the same flags.
     */
    public static void handleVoiceErrorResult(String flag, String content, Activity activity) {
        handleErrorResult(flag, content, activity);
    }

    /**
     * An error the IM socket sent for one of its commands.
     */
    public static void handleIMSocketErrorResult(int command, String id, String flag, String content, Activity activity) {
        handleErrorResult(flag, content, activity);
    }

    public static String getErrorMsg(int errorCode) {
        switch (errorCode) {
            case ERROR_NETWORK:
                return ContextHolder.getContext().getString(R.string.tip_network_error_title);
            case ERROR_JSON:
                return ContextHolder.getContext().getString(R.string.tip_json_parse_error_title);
            default:
                return ContextHolder.getContext().getString(R.string.tip_socket_unknown_error);
        }
    }

    public static void showErrorToast(int errorCode) {
        ToastUtils.showToast(getErrorMsg(errorCode));
    }

    public static boolean isNetError(Throwable throwable) {
        return throwable instanceof IOException;
    }

    /**
     * The message for a local failure of a Retrofit request: network, parse, or unknown.
     */
    public static String getSystemErrorMsgByRetrofit(Throwable throwable) {
        if (isNetError(throwable)) {
            return getErrorMsg(ERROR_NETWORK);
        }
        if (throwable instanceof JsonParseException || throwable instanceof JSONException || throwable instanceof IllegalStateException) {
            return getErrorMsg(ERROR_JSON);
        }
        return getErrorMsg(0);
    }

    public static void showSystemErrorByRetrofit(Throwable throwable, Activity activity) {
        ToastUtils.showToast(getSystemErrorMsgByRetrofit(throwable));
    }

    /**
     * Forgets the login here and tells the app (LogoutEvent).
     */
    public static void logout() {
        Provider.clearAll();
        UserInfoUtils.clearUserBean();
        EventManager.getDefault().nodifyObservers(new LogoutEvent(), null);
    }

    /**
     * The login has expired: logs out, then offers to log in again.
     */
    public static void showLogoutDialog(final Context context) {
        logout();
        showLoginDialog(context, context.getString(R.string.tip_login_after));
    }

    public static void showLoginDialog() {
        ToastUtils.showToast(R.string.tip_this_function_need_login);
        IntentUtils.gotoLogin();
    }

    public static void showLoginDialog(Context context) {
        showLoginDialog(context, context.getString(R.string.tip_this_function_need_login));
    }

    public static void showLoginDialog(final Context context, CharSequence msg) {
        new DialogUtils(context).createConfirmDialog(0, context.getString(R.string.tip_show_tip_title), msg,
                context.getString(R.string.cancel), context.getString(R.string.tip_login_now), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        if (context instanceof Activity) {
                            IntentUtils.gotoLogin((Activity) context);
                        } else {
                            IntentUtils.gotoLogin();
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    /**
     * Six diamonds are short: offers the recharge page.
     */
    public static void show6ZuanNotEnoughDialog(String msg, Context context) {
        showRechargeDialog(msg, context);
    }

    /**
     * Six coins are short: offers the recharge page.
     */
    public static void show6CoinNotEnoughDialog(String msg, Context context) {
        showRechargeDialog(msg, context);
    }

    private static void showRechargeDialog(String msg, final Context context) {
        new DialogUtils(context).createConfirmDialog(0, context.getString(R.string.tip_need_recharge_title), msg,
                context.getString(R.string.cancel), context.getString(R.string.tip_go_recharge), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        if (context instanceof Activity) {
                            IntentUtils.gotoVideoLoveRecharge((Activity) context);
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    public static void showNotBoundMobileDialog(String msg, Activity activity) {
        showNotBoundMobileDialog(msg, null, activity);
    }

    /**
     * The phone must be bound first: offers the binding page (for the user uid, when given).
     */
    public static void showNotBoundMobileDialog(String msg, final String uid, final Activity activity) {
        new DialogUtils(activity).createConfirmDialog(0, activity.getString(R.string.tip_show_tip_title), msg,
                activity.getString(R.string.cancel), activity.getString(R.string.tip_go_bind_mobile), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        if (uid == null) {
                            IntentUtils.gotoBindingPhone(activity);
                        } else {
                            IntentUtils.gotoBindingPhone(activity, uid);
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }
}
