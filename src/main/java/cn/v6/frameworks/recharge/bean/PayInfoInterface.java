/*
 * Single-method contract for the display text that PaySelectAdapter shows in each row.
 */
package cn.v6.frameworks.recharge.bean;

public interface PayInfoInterface {

	String getContent();

}
