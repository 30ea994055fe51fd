/*
 * Mutable event carrying two safe-box amounts as strings. Each is null until its setter is called.
 */
package cn.v6.garnetro.v6library.event;

// 安全箱刷新数据通知
public class SafeBoxOperationEvent {
	/**
	 * Kept as a String, so any number formatting or parsing is left to the code that reads it.
	 */
	private String safeBoxCoin6Num;
	private String safeBoxRidNum;
	
	public String getSafeBoxCoin6Num() {
		return safeBoxCoin6Num;
	}
	public String getSafeBoxRidNum() {
		return safeBoxRidNum;
	}
	public void setSafeBoxCoin6Num(String safeBoxCoin6Num) {
		this.safeBoxCoin6Num = safeBoxCoin6Num;
	}
	public void setSafeBoxRidNum(String safeBoxRidNum) {
		this.safeBoxRidNum = safeBoxRidNum;
	}
}
