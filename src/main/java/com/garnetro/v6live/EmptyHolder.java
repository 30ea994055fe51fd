/*
 * Declares a package-private final class with no members.
 */
package com.garnetro.v6live;

final class EmptyHolder {
}
