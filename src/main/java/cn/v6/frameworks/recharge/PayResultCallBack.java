/*
 * Callbacks a payment flow invokes to report success, flag messages, errors and order identifiers.
 */
package cn.v6.frameworks.recharge;

public interface PayResultCallBack{

	  void paySuccess();
	  void payFlagInfo(String flagInfo);
	  void payFlagError(int stringResId);
	  void payDalyQuery();
	  void payFlagResult(String oid, String tid);
}
