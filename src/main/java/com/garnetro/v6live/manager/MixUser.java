/*
 * Holds one user's box in the mix layout, plus an alias built from the uid.
 */
package com.garnetro.v6live.manager;

final class MixUser {
	String uid;
	String alias;
	double x;
	double y;
	double width;
	double height;
}
