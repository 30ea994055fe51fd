/*
 * Carries the state of a car team in a room: room id, an act value, the chosen topic and its name,
 * a gift, a people count, price fields, the skills and car teams on offer, the users in the car
 * and a can_driving flag. Values are Strings or lists kept as given. Two nested static classes,
 * GiftBean and SkillsBean, describe the gift and each skill. Field names use underscores such as
 * car_team and topic_name, and any name-based JSON mapping must match them exactly.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * Package:cn.v6.garnetro.bean
 * FileName:CarTeamStatusBean
 * Description: 车队状态的回调的结果
 */

public class CarTeamStatusBean {


	private String rid;

	private String act;

	private String topic;

	private String topic_name;

	private GiftBean gift;

	/**
	 * Kept as a String, not a number. Parse it before doing arithmetic, and expect a
	 * NumberFormatException on empty or non-numeric text.
	 */
	private String people;

	private List<SkillsBean> skills;

	private List<RoomCarTeamBean> car_team;

	/**
	 * free_ticket, total_price and unit_price are independent Strings, and no relation between
	 * them is enforced. For example, unit_price "10" and total_price "30" are stored as given,
	 * whatever people holds.
	 */
	private String free_ticket;

	private String total_price;

	private String unit_price;

	//当前车队对应的内容
	private String car_name;

	private String is_create_party;

	// topic 对应的数量
	private List<String> numbers_list;

	private List<CarTeamUserBean> incar;

	// 车队状态是否可以 driving
	private String can_driving;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this bean's
	 * state.
	 */
	public List<RoomCarTeamBean> getCar_team() {
		return car_team;
	}

	public void setCar_team(List<RoomCarTeamBean> car_team) {
		this.car_team = car_team;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}


	public GiftBean getGift() {
		return gift;
	}

	public void setGift(GiftBean gift) {
		this.gift = gift;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public List<SkillsBean> getSkills() {
		return skills;
	}

	public void setSkills(List<SkillsBean> skills) {
		this.skills = skills;
	}

	public String getFree_ticket() {
		return free_ticket;
	}

	public void setFree_ticket(String free_ticket) {
		this.free_ticket = free_ticket;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public void setUnit_price(String unit_price) {
		this.unit_price = unit_price;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getIs_create_party() {
		return is_create_party;
	}

	public void setIs_create_party(String is_create_party) {
		this.is_create_party = is_create_party;
	}

	/**
	 * Returns the list reference directly. It stays null until setNumbers_list is called.
	 */
	public List<String> getNumbers_list() {
		return numbers_list;
	}

	public void setNumbers_list(List<String> numbers_list) {
		this.numbers_list = numbers_list;
	}

	public List<CarTeamUserBean> getIncar() {
		return incar;
	}

	public void setIncar(List<CarTeamUserBean> incar) {
		this.incar = incar;
	}

	/**
	 * A String flag, not a boolean. Compare its text rather than treating any non-null value as
	 * true.
	 */
	public String getCan_driving() {
		return can_driving;
	}

	public void setCan_driving(String can_driving) {
		this.can_driving = can_driving;
	}

	/**
	 * Static nested class, so it can be created without an outer CarTeamStatusBean. It holds one
	 * gift's id, price and name as Strings.
	 */
	public static class GiftBean {
		private String giftid;
		private String price;
		private String name;

		public String getGiftid() {
			return giftid;
		}

		public void setGiftid(String giftid) {
			this.giftid = giftid;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * One skill entry with id, price, icon, intro, unit, full name and short name. price and unit
	 * are separate Strings that are never combined inside this class.
	 */
	public static class SkillsBean {
		private String sid;
		private String price;
		private String icon;
		private String intro;
		private String unit;
		private String name;
		private String short_name;

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getShort_name() {
			return short_name;
		}

		public void setShort_name(String short_name) {
			this.short_name = short_name;
		}
	}

}
