/*
 * Package-private final class that declares no fields or methods.
 */
package com.garnetro.v6live.stats;

final class StatsConstants {
}
