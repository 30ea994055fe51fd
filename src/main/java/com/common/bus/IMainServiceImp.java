/*
 * Implements the Hermes-exposed main service by forwarding each call unchanged to the shared
 * MainService.INSTANCE object. The matching @ClassId and @MethodId values tie this class to
 * IMainService for Hermes, and @GetInstance marks the static factory it uses to obtain the single
 * instance.
 */
package com.common.bus;

import org.jetbrains.annotations.NotNull;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;
import xiaofei.library.hermes.annotation.MethodId;

@ClassId("MainService")
public class IMainServiceImp implements IMainService {

    private static volatile IMainServiceImp instance;

    @GetInstance
    public static IMainServiceImp getInstance() {
        // Lazy double-checked creation: the volatile field ensures the unlocked first check sees a
        // fully built object, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (MainService.class) {
                if (instance == null) {
                    instance = new IMainServiceImp();
                }
            }
        }
        return instance;
    }

    @MethodId("postEvent")
    @Override
    public void postEvent(@NotNull BaseEvent event) {
        MainService.INSTANCE.postEvent(event);
    }

    @MethodId("register")
    @Override
    public void register(int id, @NotNull ISubService subService) {
        MainService.INSTANCE.register(id,subService);
    }

    @MethodId("unregister")
    @Override
    public void unregister(int id) {
        MainService.INSTANCE.unregister(id);
    }
}
