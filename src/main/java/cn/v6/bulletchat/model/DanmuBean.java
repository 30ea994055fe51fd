/*
 * Bus message for one chat danmaku: a type id, a timestamp and a nested Content. Content holds the
 * sender alias, avatar URL and message text, along with a type, countdown, uid and id.
 * DraweeDanmuProxy.convert reads alias, avatar and msg from Content to build the avatar URL and
 * the displayed line.
 */
package cn.v6.bulletchat.model;

import com.common.bus.BaseMsg;

import org.jetbrains.annotations.NotNull;

public class DanmuBean extends BaseMsg {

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

		// The label here is "DanmuContent", not the class name. HotTaskFinishBean prints the same
		// label, so log lines from the two look alike.
		return "DanmuContent{" +
				"typeID=" + typeID +
				", tm=" + tm +
				", content=" + content +
				'}';

	}

	/**
	 * Message body. Only alias, avatar and msg are read by DraweeDanmuProxy; the other fields pass
	 * through unused there.
	 */
	public static class Content {

		private String alias;

		private int type;

		private String avatar;

		private int countDownTm;

		private String msg;

		private String uid;

		private int id;

		public String getAlias() {

			return this.alias;

		}

		public String getAvatar() {

			return this.avatar;

		}

		public int getCountDownTm() {

			return this.countDownTm;

		}

		public int getId() {

			return this.id;

		}

		public String getMsg() {

			return this.msg;

		}

		public int getType() {

			return this.type;

		}

		public String getUid() {

			return this.uid;

		}

		public void setAlias(String alias) {

			this.alias = alias;

		}

		public void setAvatar(String avatar) {

			this.avatar = avatar;

		}

		public void setCountDownTm(int countDownTm) {

			this.countDownTm = countDownTm;

		}

		public void setId(int id) {

			this.id = id;

		}

		public void setMsg(String msg) {

			this.msg = msg;

		}

		public void setType(int type) {

			this.type = type;

		}

		public void setUid(String uid) {

			this.uid = uid;

		}

		@NotNull
        @Override
		public String toString() {

			// Prints all seven fields. String fields are wrapped in single quotes so that empty
			// and null values can be told apart in logs.
			return "Content{" +
					"type=" + type +
					", alias='" + alias + '\'' +
					", avatar='" + avatar + '\'' +
					", countDownTm=" + countDownTm +
					", msg='" + msg + '\'' +
					", uid='" + uid + '\'' +
					", id=" + id +
					'}';

		}
	}
}
