/*
 * Holds a list of seat/volume pairs as strings on top of MessageBean; each pair is a value object
 * whose equals and hashCode both use seat and volume.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

/**
 * <p>Title: RadioVolumeBean<／p>
 * <p>Description: 电台音量<／p>
 */
public class RadioVolumeBean extends MessageBean {
	private List<RadioVolumeContentBean> content;

	public List<RadioVolumeContentBean> getContent() {
		return content;
	}

	public void setContent(List<RadioVolumeContentBean> content) {
		this.content = content;
	}

	public static class RadioVolumeContentBean {
		private String seat;
		private String volume;

		public String getSeat() {
			return seat;
		}

		public String getVolume() {
			return volume;
		}

		public void setSeat(String seat) {
			this.seat = seat;
		}

		public void setVolume(String volume) {
			this.volume = volume;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			// Comparing getClass means an instance of a subclass is never equal to this class,
			// unlike an instanceof check.
			if (o == null || RadioVolumeContentBean.class != o.getClass()) return false;

			RadioVolumeContentBean that = (RadioVolumeContentBean) o;

			if (seat != null ? !seat.equals(that.seat) : that.seat != null) return false;
			return volume != null ? volume.equals(that.volume) : that.volume == null;

		}

		@Override
		public int hashCode() {
			// Combines both hashes as 31*seat+volume, with null counting as 0; for seat "1" (49)
			// and volume "5" (53) that is 31*49+53 = 1572.
			int result = seat != null ? seat.hashCode() : 0;
			result = 31 * result + (volume != null ? volume.hashCode() : 0);
			return result;
		}

		@Override
		public String toString() {
			return "RadioVolumeContentBean{" +
					"seat='" + seat + '\'' +
					", volume='" + volume + '\'' +
					'}';
		}
	}

}
