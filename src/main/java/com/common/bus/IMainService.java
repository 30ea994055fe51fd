/*
 * Declares the calls another process can make to the main service: posting an event, and
 * registering or unregistering a sub-service by an integer id.
 */
package com.common.bus;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.MethodId;

@ClassId("MainService")
interface IMainService {

    @MethodId("postEvent")
    void postEvent(BaseEvent event);

    @MethodId("register")
    void register(int id, ISubService subService);

    @MethodId("unregister")
    void unregister(int id);

}
