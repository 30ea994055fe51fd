/*
 * Bus message for a finished hot task: a type id, a timestamp and a nested Content with a
 * description and a number. Both Content values are strings and are stored as given, with no
 * parsing or checks.
 */
package cn.v6.bulletchat.model;

import com.common.bus.BaseMsg;

import org.jetbrains.annotations.NotNull;

public class HotTaskFinishBean extends BaseMsg {
	private int typeID;

	private long tm;

	private Content content;

	public Content getContent() {

		return this.content;

	}

	public long getTm() {

		return this.tm;

	}

	public int getTypeID() {

		return this.typeID;

	}

	public void setContent(Content content) {

		this.content = content;

	}

	public void setTm(long tm) {

		this.tm = tm;

	}

	public void setTypeID(int typeID) {

		this.typeID = typeID;

	}

	@NotNull
    @Override
	public String toString() {

		// Reuses the "DanmuContent" label from DanmuBean, so log lines from the two look alike.
		return "DanmuContent{" +
				"typeID=" + typeID +
				", tm=" + tm +
				", content=" + content +
				'}';

	}


	public static class Content {
		private String desc;
		/**
		 * Kept as a String, so a caller that needs arithmetic must parse it and handle null or
		 * non-numeric values.
		 */
		private String num;

		public String getDesc() {

			return desc;

		}

		public String getNum() {

			return num;

		}

		public void setDesc(String desc) {

			this.desc = desc;

		}

		public void setNum(String num) {

			this.num = num;

		}

		@Override
		public String toString() {

			return "Content{" +
					"desc='" + desc + '\'' +
					", num='" + num + '\'' +
					'}';

		}
	}
}
