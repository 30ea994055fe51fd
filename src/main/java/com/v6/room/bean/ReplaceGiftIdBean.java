/*
 * Pairs an old gift id with a new one and carries a list of tag id strings, all stored as set.
 */
package com.v6.room.bean;

import java.util.List;

public class ReplaceGiftIdBean {
	private String newGiftId;
	private String oldGiftId;
	/**
	 * The list is stored by reference and is null until setTagIdAry is called.
	 */
	private List<String> tagIdAry;

	public String getNewGiftId() {
		return newGiftId;
	}

	public void setNewGiftId(String newGiftId) {
		this.newGiftId = newGiftId;
	}

	public String getOldGiftId() {
		return oldGiftId;
	}

	public void setOldGiftId(String oldGiftId) {
		this.oldGiftId = oldGiftId;
	}

	public List<String> getTagIdAry() {
		return tagIdAry;
	}

	public void setTagIdAry(List<String> tagIdAry) {
		this.tagIdAry = tagIdAry;
	}
}
