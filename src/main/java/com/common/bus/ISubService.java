package com.common.bus;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.MethodId;

/**
 * A non-main process's side of the bus: the main process posts events to it.
 */
@ClassId("SubService")
public interface ISubService {

    @MethodId("postEvent")
    void postEvent(BaseEvent event);
}
