package com.lib.adapter.interfaces;

/**
 * Marker for the factories an adapter accepts.
 */
public interface Factory {
}
