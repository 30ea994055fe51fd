/*
 * Holds a request result; code 0 and empty content remain when a request fails.
 */
package com.garnetro.v6live.network;

public class HttpResponse {
    public int code=0;
    public String content="";
}
