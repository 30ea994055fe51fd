/*
 * Router service generic over a Serializable result type: payOrder starts payment for an order and
 * emits the outcome as an Observable of T. The host activity forwards its results to
 * onActivityResult and calls onDestroy when it finishes, so the service's pending work ends with
 * the activity.
 */
package cn.v6.api.recharge;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.template.IProvider;

import io.reactivex.Observable;

import java.io.Serializable;

public interface  PayManagerService<T extends Serializable> extends IProvider {

	Observable<T> payOrder(@NonNull FragmentActivity activity
                        ,              int orderFrom
                        , @NonNull String orderparam
                        , @NonNull String params,@NonNull String tipMsg, @Nullable String mVbitamount, @Nullable String mBonusamount, boolean mIsMonthlyPayment, @NonNull String rechargeposition);
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onDestroy();

}
