/*
 * Holds one "say hello" result: the daily free count, today's count, this and the next charge, the
 * user's balance and the greeting message, all as strings, plus the list position of the item it
 * belongs to.
 */
package cn.v6.multivideo.bean;

/**
 * 打招呼
 */
public class SayHelloContentBean {
	
	/**
	 * 每日免费的次数
	 */
	private String dailyFree;
	/**
	 * 今日已打招呼的次数
	 */
	private String todaySay;
	/**
	 * 本次消费数
	 */
	private String useMoney;
	/**
	 * 下次消费数
	 */
	private String useMoneyNext;
	/**
	 * 用户的余额
	 */
	private String money;
	/**
	 * 打招呼消息
	 */
	private String msg;
	
	/**
	 * item当前的position
	 */
	private int position = -1;
	
	public String getDailyFree() {
		return dailyFree;
	}
	
	public String getMoney() {
		return money;
	}
	
	public String getMsg() {
		return msg;
	}
	
	/**
	 * Returns -1 until setPosition is called, so -1 means no list item has been assigned yet.
	 */
	public int getPosition() {
		return position;
	}
	
	public String getTodaySay() {
		return todaySay;
	}
	
	public String getUseMoney() {
		return useMoney;
	}
	
	public String getUseMoneyNext() {
		return useMoneyNext;
	}
	
	public void setDailyFree(String dailyFree) {
		this.dailyFree = dailyFree;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setTodaySay(String todaySay) {
		this.todaySay = todaySay;
	}
	
	public void setUseMoney(String useMoney) {
		this.useMoney = useMoney;
	}
	
	public void setUseMoneyNext(String useMoneyNext) {
		this.useMoneyNext = useMoneyNext;
	}
	
	@Override
	public String toString() {
		// Lists every field, position included, which helps when logging a reply next to its list
		// item.
		return "SayHelloContentBean{" +
				"dailyFree='" + dailyFree + '\'' +
				", todaySay='" + todaySay + '\'' +
				", useMoney='" + useMoney + '\'' +
				", useMoneyNext='" + useMoneyNext + '\'' +
				", money='" + money + '\'' +
				", msg='" + msg + '\'' +
				", position=" + position +
				'}';
	}
}
