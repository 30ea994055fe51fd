/*
 * Serializable pair of a name string and an stype string with accessors and a toString. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and changing
 * members changes the derived value.
 */
package com.v6.room.bean;

import java.io.Serializable;

public class DespiseImageBean implements Serializable {
	
	private String name;
	private String stype;
	public String getName() {
		return name;
	}
	public String getStype() {
		return stype;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	@Override
	public String toString() {
		return "DespiseImageBean{" +
				"name='" + name + '\'' +
				", stype='" + stype + '\'' +
				'}';
	}
}
