/*
 * Reacts to a broadcast by registering a call-state listener with the telephony service, then
 * forwards each idle, off-hook or ringing state to the one callback set through
 * setPhoneWorkListener. The receiver and the anonymous listener share the phoneWorkListener field.
 * The callback fires only after a broadcast that is not an outgoing call has arrived, and only
 * once a callback has been set; until then state changes are dropped.
 */
package cn.v6.garnetro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 电话状态的广播
 */

public class PhoneStateReceiver extends BroadcastReceiver {

    /**
     * Callback target. It stays null until setPhoneWorkListener is called, so each dispatch below
     * checks it first.
     */
    private PhoneWorkListener phoneWorkListener;

    public interface PhoneWorkListener {
        /**
         * 挂断状态
         */
        void callStateIdle();

        /**
         * 正在接听通话
         */
        void callStateOffHook();

        /**
         * 响铃状态
         */
        void callStateRinging();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 去电不处理，其余情况开始监听电话状态
        if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Each matching broadcast registers the same listener object again, asking only for
            // call-state events.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 电话状态监听
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Any state value other than these three matches no case, so no callback runs.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (phoneWorkListener != null)
                        phoneWorkListener.callStateIdle();  //电话处于挂断状态
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (phoneWorkListener != null)
                        phoneWorkListener.callStateOffHook();  //电话正在接听通话中
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (phoneWorkListener != null)
                        phoneWorkListener.callStateRinging();  //手机处于响铃状态
                    break;
            }
        }
    };

    public void setPhoneWorkListener(PhoneWorkListener phoneWorkListener) {
        this.phoneWorkListener = phoneWorkListener;
    }
}
