/*
 * Common base type for every event that the bus carries.
 */
package com.common.bus

open class BaseEvent
