package com.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The shared groundwork of the screens: the list adapter and the event bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonLibsTest {

    /** Draws numbers with one layout and words with another. */
    private static class TypeDelegate implements ItemViewDelegate<Object> {
        private final Class<?> type;
        private final int layout;

        TypeDelegate(Class<?> type, int layout) {
            this.type = type;
            this.layout = layout;
        }

        @Override
        public int getItemViewLayoutId() {
            return layout;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return type.isInstance(item);
        }

        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            holder.setText(android.R.id.text1, type.getSimpleName() + ":" + item);
        }

        @Override
        public void onViewHolderCreate(ViewHolder holder, View itemView) {
        }
    }

    @Test
    public void adapterPicksTheDelegateOfEachItemAndBindsIt() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> items = new ArrayList<>(Arrays.asList(7, "seven"));
        MultiItemTypeAdapter<Object> adapter = new MultiItemTypeAdapter<>(app, items);
        adapter.addItemViewDelegate(1, new TypeDelegate(Integer.class, android.R.layout.simple_list_item_1));
        adapter.addItemViewDelegate(2, new TypeDelegate(String.class, android.R.layout.simple_list_item_2));
        FrameLayout parent = new FrameLayout(app);

        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        ViewHolder word = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(word, 1);
        assertEquals("String:seven", ((TextView) word.getView(android.R.id.text1)).getText().toString());
        // simple_list_item_2 has a second line; simple_list_item_1 has not.
        assertTrue(word.getView(android.R.id.text2) != null);

        // A header comes first; items keep their delegate and are bound at their adapter position.
        adapter.addHeaderView(new View(app));
        assertEquals(3, adapter.getItemCount());
        ViewHolder number = adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(number, 1);
        assertEquals("Integer:7", ((TextView) number.getView(android.R.id.text1)).getText().toString());
    }

    @Test
    public void busDeliversToAnObserverUntilItIsDisposedOrItsHolderCleared() {
        V6RxBus.INSTANCE.init(RuntimeEnvironment.getApplication());
        List<Integer> received = new ArrayList<>();
        Disposable first = V6RxBus.INSTANCE.toObservable("holderA", BaseMsg.class)
                .subscribe(msg -> received.add(msg.getTypeId()));
        List<Integer> second = new ArrayList<>();
        V6RxBus.INSTANCE.toObservable("holderB", BaseMsg.class).subscribe(msg -> second.add(msg.getTypeId()));

        BaseMsg msg = new BaseMsg();
        msg.setTypeId(814);
        V6RxBus.INSTANCE.postEvent(msg);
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
