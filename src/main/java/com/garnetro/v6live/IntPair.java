/*
 * Mutable holder for two ints whose constructor is private.
 */
package com.garnetro.v6live;

final class IntPair
{
    int first;
    int second;

    private IntPair(int first, int second) {
        super();
        this.first = first;
        this.second = second;
    }
}
