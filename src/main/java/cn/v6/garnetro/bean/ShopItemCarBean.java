/*
 * Holds six parallel lists of Item entries with plain accessors. Each Item carries text fields, a
 * CarBean and a nested list of ItemDetails. No method transforms or checks the data, so every list
 * and field stays null until it is set.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.CarBean;

import java.util.List;

public class ShopItemCarBean {

	/**
	 * The six lists share one element type and are stored and returned by reference, so a caller
	 * that edits a returned list edits this bean's list.
	 */
	private List<Item> fh;
	private List<Item> h;
	private List<Item> hd;
	private List<Item> p;
	private List<Item> s;
	private List<Item> z;

	public List<Item> getFh() {
		return fh;
	}

	public List<Item> getH() {
		return h;
	}

	public List<Item> getHd() {
		return hd;
	}

	public List<Item> getP() {
		return p;
	}

	public List<Item> getS() {
		return s;
	}

	public List<Item> getZ() {
		return z;
	}

	public void setFh(List<Item> fh) {
		this.fh = fh;
	}

	public void setH(List<Item> h) {
		this.h = h;
	}

	public void setHd(List<Item> hd) {
		this.hd = hd;
	}

	public void setP(List<Item> p) {
		this.p = p;
	}

	public void setS(List<Item> s) {
		this.s = s;
	}

	public void setZ(List<Item> z) {
		this.z = z;
	}

	/**
	 * Item is an inner, non-static class, so creating one needs an enclosing ShopItemCarBean
	 * instance. ItemDetails likewise needs an enclosing Item.
	 */
	public class Item {

		private String type;
		private String prop;
		private List<ItemDetails> list;
		private String desc;
		private CarBean car;

		public CarBean getCar() {
			return car;
		}

		public String getDesc() {
			return desc;
		}

		public List<ItemDetails> getList() {
			return list;
		}

		public String getProp() {
			return prop;
		}

		public String getType() {
			return type;
		}

		public void setCar(CarBean car) {
			this.car = car;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setList(List<ItemDetails> list) {
			this.list = list;
		}

		public void setProp(String prop) {
			this.prop = prop;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			// list and car print through their own toString, so ItemDetails entries show as
			// default object text, and null fields print as null.
			return "Item [type=" + type + ", prop=" + prop + ", list=" + list
					+ ", desc=" + desc + ", car=" + car + "]";
		}

		public class ItemDetails {
			private String d;
			private String tid;
			private String c;

			public String getC() {
				return c;
			}

			public String getD() {
				return d;
			}

			public String getTid() {
				return tid;
			}

			public void setC(String c) {
				this.c = c;
			}

			public void setD(String d) {
				this.d = d;
			}

			public void setTid(String tid) {
				this.tid = tid;
			}
		}
	}
}
