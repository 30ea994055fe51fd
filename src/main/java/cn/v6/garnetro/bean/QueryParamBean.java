/*
 * Pairs a query key with a value and implements Serializable, so the pair can be stored or passed
 * as serialized data.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class QueryParamBean implements Serializable {
	private String mQueryKey;
	private String mParamValue;
	
	/**
	 * The argument named paramName is stored as the query key. Both values are kept exactly as
	 * given, null included.
	 */
	public QueryParamBean(String paramName, String paramValue) {
		mQueryKey = paramName;
		mParamValue = paramValue;
	}

	public String getParamValue() {
		return mParamValue;
	}

	public String getQueryKey() {
		return mQueryKey;
	}

	public void setParamValue(String mParamValue) {
		this.mParamValue = mParamValue;
	}

	public void setQueryKey(String mQueryKey) {
		this.mQueryKey = mQueryKey;
	}

	@Nullable
	@Override
	public String toString() {
		return "QueryParamBean{" +
				"mParamName='" + mQueryKey + '\'' +
				", mParamValue='" + mParamValue + '\'' +
				'}';
	}
}
