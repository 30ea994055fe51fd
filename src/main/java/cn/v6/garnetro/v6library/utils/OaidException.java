/*
 * Checked exception that carries only a message for OAID failures.
 */
package cn.v6.garnetro.v6library.utils;

class OaidException extends Exception {
	OaidException(String message) {
		super(message);
	}
}
