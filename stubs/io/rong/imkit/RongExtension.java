// Stand-in for RongCloud IMKit 2.x (io.rong.imkit, not served): the chat screens over the IMLib stand-in.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;

import java.util.ArrayList;
import java.util.List;

/** The input bar: a text box, a send button, and a "+" button that opens the plugin panel. */
public class RongExtension extends LinearLayout {
    private final EditText input;
    private final LinearLayout pluginPanel;
    private final HorizontalScrollView pluginScroll;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private IExtensionClickListener listener;

    public RongExtension(Context context) {
        this(context, null);
    }

    /**
     * The bar built here has only a text box, a "+" button that shows or hides the plugin row, and
     * a send button. The IMKit RongExtension input bar also has a voice-input toggle and an emoji
     * board, so neither is available in this stub.
     */
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setId(R.id.rc_edit_text);
        Button more = new Button(context);
        more.setText("+");
        Button send = new Button(context);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(more);
        bar.addView(send);
        addView(bar);
        pluginScroll = new HorizontalScrollView(context);
        pluginPanel = new LinearLayout(context);
        pluginPanel.setOrientation(HORIZONTAL);
        pluginScroll.addView(pluginPanel);
        pluginScroll.setVisibility(GONE);
        addView(pluginScroll);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text.trim()) && listener != null) {
                    listener.onSendToggleClick(text);
                    input.setText("");
                }
            }
        });
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pluginScroll.getVisibility() == VISIBLE) {
                    collapseExtension();
                } else {
                    pluginScroll.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onExtensionExpanded(pluginScroll.getHeight());
                    }
                }
            }
        });
        RongMentionManager.getInstance().setInput(input);
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public boolean isExtensionExpanded() {
        return pluginScroll.getVisibility() == VISIBLE;
    }

    public void addPlugin(final IPluginModule plugin) {
        plugins.add(plugin);
        TextView item = new TextView(getContext());
        item.setText(plugin.obtainTitle(getContext()));
        item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPluginClicked(plugin, plugins.indexOf(plugin));
                }
            }
        });
        pluginPanel.addView(item);
    }

    public void collapseExtension() {
        if (pluginScroll.getVisibility() == VISIBLE) {
            pluginScroll.setVisibility(GONE);
            if (listener != null) {
                listener.onExtensionCollapsed();
            }
        }
    }
}
