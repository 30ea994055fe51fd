/*
 * Posts one message to two bus observers registered under different holder ids, then cuts them off
 * in two ways: the first by disposing its subscription, the second by clearing its holder on the
 * bus. A second message must then reach neither list.
 */
package com.recyclerview;

import static org.junit.Assert.assertEquals;


import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The screens' event bus: an observer gets events until it is disposed or its holder is cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonLibsTest {

    @Test
    public void busDeliversToAnObserverUntilItIsDisposedOrItsHolderCleared() {
        V6RxBus.INSTANCE.init(RuntimeEnvironment.getApplication());
        List<Integer> received = new ArrayList<>();
        Disposable first = V6RxBus.INSTANCE.toObservable("holderA", BaseMsg.class)
                .subscribe(msg -> received.add(msg.getTypeId()));
        List<Integer> second = new ArrayList<>();
        // This subscription is not kept, so clearing holder B on the bus is the only way to stop
        // it.
        V6RxBus.INSTANCE.toObservable("holderB", BaseMsg.class).subscribe(msg -> second.add(msg.getTypeId()));

        BaseMsg msg = new BaseMsg();
        msg.setTypeId(814);
        V6RxBus.INSTANCE.postEvent(msg);
        // The lists are checked right after postEvent with no waiting, so delivery must happen on
        // the posting thread.
        assertEquals(Arrays.asList(814), received);
        assertEquals(Arrays.asList(814), second);

        first.dispose();
        V6RxBus.INSTANCE.clearObservableByHolderId("holderB");
        BaseMsg next = new BaseMsg();
        next.setTypeId(815);
        V6RxBus.INSTANCE.postEvent(next);
        assertEquals(Arrays.asList(814), received);
        assertEquals(Arrays.asList(814), second);
    }
}
