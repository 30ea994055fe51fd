/*
 * Plain holder for three string fields, each exposed through a matching getter and setter that
 * store and return the value with no checks or conversion, so any of them stays null until it is
 * set.
 */
package cn.v6.garnetro.v6library.bean;

public class IsNeedLoginBean {
	private String login_page;
	private String need_login;
	private String newuser_gift;

	public String getLogin_page() {
		return login_page;
	}

	public String getNeed_login() {
		return need_login;
	}

	public String getNewuser_gift() {
		return newuser_gift;
	}

	public void setLogin_page(String login_page) {
		this.login_page = login_page;
	}

	public void setNeed_login(String need_login) {
		this.need_login = need_login;
	}

	public void setNewuser_gift(String newuser_gift) {
		this.newuser_gift = newuser_gift;
	}

}
