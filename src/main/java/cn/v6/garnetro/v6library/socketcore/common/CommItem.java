/*
 * Holds a key/value pair split from a string at its first '='.
 */
package cn.v6.garnetro.v6library.socketcore.common;

import java.io.Serializable;

public class CommItem implements Serializable{

	String itemKey ="";
	String itemValue = "";
	public CommItem(String item) {
		initItem(item);
	}
	public String getItemKey() {
		return itemKey;
	}
	public String getItemValue() {
		return itemValue;
	}
	
	public void initItem(String item){
		int i = item.indexOf('=');
		// i>0 skips items with no '=' or with a leading one; "a=" gives key "a" and an empty
		// value, and "a=b=c" gives value "b=c".
		if(i>0){
			this.itemKey = item.substring(0, i);
			if(item.length()>i+1){
				this.itemValue = item.substring(i+1);
			}
		}
		
	}
	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}
	
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
}
