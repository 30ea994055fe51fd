/*
 * Holds the two theme lists offered for a car team, topics and games, each made of ThemeListBean
 * items.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * Package:cn.v6.garnetro.bean
 * FileName:CarTeamOptionBean
 * Description: 车队主题 json 对象
 */

public class CarTeamOptionBean {


	private List<ThemeListBean> topics;

	private List<ThemeListBean> games;

	public List<ThemeListBean> getGames() {
		return games;
	}

	public List<ThemeListBean> getTopics() {
		return topics;
	}

	public void setGames(List<ThemeListBean> games) {
		this.games = games;
	}

	public void setTopics(List<ThemeListBean> topics) {
		this.topics = topics;
	}

	/**
	 * Concatenates every topic, then a separator line, then every game. Both lists must be set,
	 * because a for-each over a null list throws NullPointerException.
	 */
	@Override
	public String toString() {
		String s = "topics -- ";
		for (ThemeListBean bean: topics) {
			s +=bean.toString();
		}
		s += "\n -------------------------- ";
		for (ThemeListBean bean: games) {
			s +=bean.toString();
		}

		return s;
	}
}
