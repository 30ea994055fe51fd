/*
 * Dialog callback for the exchange confirmation. The positive button runs the holder's activity
 * exchange with its stored exchangeAmount, and the negative button does nothing.
 */
package cn.v6.garnetro.user.activity;

import cn.v6.garnetro.v6library.utils.DialogUtils;

class ExchangeDialogListener implements DialogUtils.DialogListener {
    final ExchangeBean6ToCoin6Activity.ExchangeConfirmHolder holder;

    ExchangeDialogListener(ExchangeBean6ToCoin6Activity.ExchangeConfirmHolder holder) {
        this.holder = holder;
    }

    @Override
    public void positive(int whichButton) {
        ExchangeBean6ToCoin6Activity activity = holder.exchangeActivity;
        activity.exchange(activity.exchangeAmount);
    }

    @Override
    public void negative(int whichButton) {

    }
}
