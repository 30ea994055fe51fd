/*
 * Holds a download URL, a version string and a list of GodsCarSvgaInfo entries, each with an id,
 * an md5 string, a welcome object and a local file path. Both classes implement Serializable.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class GodsCarBean implements Serializable {
	/**
	 * Fixed serialization id; changing it stops previously serialized instances from loading.
	 */
	private static final long serialVersionUID = 1111L;
	private String downUrl;
    private List<GodsCarSvgaInfo> propList;
    private String version;

	public String getDownUrl() {
		return downUrl;
	}

	public List<GodsCarSvgaInfo> getPropList() {
		return propList;
	}

	public String getVersion() {
		return version;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setPropList(List<GodsCarSvgaInfo> propList) {
		this.propList = propList;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Static nested, so entries can exist without an outer GodsCarBean. The field welcome is
	 * public with no accessors, while the other fields are private.
	 */
	public static class GodsCarSvgaInfo implements Serializable{
		private String id;
		private String md5;
		public WelcomeBean welcome;

        /**
         * Filled only through setLocalFilePath; nothing here derives it from downUrl or id.
         */
        private String localFilePath;
		public String getId() {
			return id;
		}

		public String getMd5() {
			return md5;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

        public String getLocalFilePath() {
            return localFilePath;
        }

        public void setLocalFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
        }

    }

}
