/*
 * Message that carries a list of RepertoryBean entries, set either through the constructor or
 * through the setter.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;

import java.util.ArrayList;

public class UpdateGiftNumBean extends MessageBean {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null after the no-arg constructor until set. The list is stored by reference, not copied, so
	 * later changes to the caller's list show through here.
	 */
	private ArrayList<RepertoryBean> giftNumBeans;

	public UpdateGiftNumBean() {
		super();
	}

	public ArrayList<RepertoryBean> getGiftNumBeans() {
		return giftNumBeans;
	}

	public void setGiftNumBeans(ArrayList<RepertoryBean> giftNumBeans) {
		this.giftNumBeans = giftNumBeans;
	}

	@Override
	public String toString() {
		return "UpdateGiftNumBean [RepertoryBean=" + giftNumBeans + "]";
	}
	
	/**
	 * Stores the given list as is; passing null leaves the field null.
	 */
	public UpdateGiftNumBean(ArrayList<RepertoryBean> giftNumBeans) {
		super();
		this.giftNumBeans = giftNumBeans;
	}
}
