/*
 * Lists the chosen quick-speak phrases, each with a delete control, ahead of an add button kept as
 * the last child. Each phrase is tracked twice: the message in addedMsgs, and a FastSpeakConf
 * built from its id, type and text in confList, which callers read back. Deleting a phrase removes
 * its view and both entries, clears its in-use flag and notifies the listener.
 */
package cn.v6.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.v6.chat.bean.CustomizeFastSpeakBean;
import cn.v6.chat.bean.FastSpeakConf;
import cn.v6.chat.bean.SysGeneralMsg;

import com.enjoy.bulletchat.R;
import com.enjoy.bulletchat.databinding.FastSpeakWordSelectedItemBinding;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;

public class FastSpeakSelectedGridLayout extends QMUIFloatLayout {

    public interface OnChildItemDeleteListener {
        void onItemDelete(SysGeneralMsg msg);
    }

    private ArrayList<SysGeneralMsg> addedMsgs;
    private ArrayList<FastSpeakConf> confList;
    private OnChildItemDeleteListener deleteListener;
    /**
     * Replaced by addCustomSpeakList and searched by findBeanId to recover saved ids.
     */
    private ArrayList<CustomizeFastSpeakBean> customBeans = new ArrayList<>();

    public FastSpeakSelectedGridLayout(Context context) {
        this(context, null);
    }

    public FastSpeakSelectedGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastSpeakSelectedGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addedMsgs = new ArrayList<>();
        confList = new ArrayList<>();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View addButton = inflater.inflate(R.layout.fast_speak_add_item, this, false);
        // Added first so it begins as the only child; addItem inserts every phrase before it.
        addView(addButton);
    }

    public void addCustomSpeakList(@NonNull ArrayList<CustomizeFastSpeakBean> customList,ArrayList<SysGeneralMsg> systemLibList){
            // Keeps the caller's list itself rather than a copy. Beans of any type other than "1"
            // or "2" are skipped, and a type "1" bean with no library match adds nothing.
            customBeans = customList;
            for (CustomizeFastSpeakBean bean : customList) {
                //类型为1，从系统速语库中匹配
                if (TextUtils.equals("1", bean.getType())) {
                    // The library's own instance is added rather than a copy, so a later
                    // hasAddItem call with that same object finds it.
                    SysGeneralMsg msg = findMatchingMsg(bean, systemLibList);
                    if (msg != null)
                        addItem(msg, bean.getId());
                } else //类型为2，是自定义速语
                    if (TextUtils.equals("2", bean.getType())) {
                        SysGeneralMsg msg = new SysGeneralMsg();
                        msg.setIsUse(false);
                        msg.setWords(bean.getWords());
                        msg.setSwords(bean.getSwords());
                        msg.setType(bean.getType());
                        addItem(msg, bean.getId());
                    }
            }

    }

    private SysGeneralMsg findMatchingMsg(CustomizeFastSpeakBean bean,ArrayList<SysGeneralMsg> systemLibList){
        if (bean != null && systemLibList != null && systemLibList.size() !=0) {
            for (SysGeneralMsg msg : systemLibList) {
                // The system message's words and swords must equal the bean's words and swords.
                if (TextUtils.equals(bean.getWords(), msg.getWords()) && TextUtils.equals(bean.getSwords(), msg.getSwords())) {
                    return msg;
                }
            }
        }
        return null;
    }

    public void addCustomWord(@NonNull String word) {
        SysGeneralMsg msg = new SysGeneralMsg();
        msg.setIsUse(false);
        msg.setWords(word);
        msg.setSwords(word);
        msg.setType("2");
        // A typed word has no saved id yet, so it gets "0", the same default findBeanId returns.
        addItem(msg, "0");
    }

    public void addItem(SysGeneralMsg msg) {
        String id =findBeanId(msg);
        addItem(msg, id);
    }

    public void addItem(SysGeneralMsg msg, String id) {
        Context context = getContext();
        if (context == null || msg == null) {
            return;
        }
        addedMsgs.add(msg);
        // This conf object is captured by the delete handler below, so a delete removes exactly
        // this entry.
        FastSpeakConf conf = new FastSpeakConf(id, msg.getType(), msg.getWords(), msg.getSwords());
        confList.add(conf);

        final LayoutInflater inflater = LayoutInflater.from(context);
        final View childView = inflater.inflate(R.layout.fast_speak_word_selected_item, this, false);
        FastSpeakWordSelectedItemBinding binding = DataBindingUtil.bind(childView);
        binding.tvContent.setText(msg.getWords());
        binding.ivDelete.setOnClickListener(v -> {
            removeView(childView);
            addedMsgs.remove(msg);
            confList.remove(conf);
            msg.setIsUse(false);
            if (null != deleteListener) {
                deleteListener.onItemDelete(msg);
            }
        });
        // Inserting at childCount - 1 keeps the add button last. With the button and two phrases,
        // the new phrase goes to index 2 and the button moves to 3.
        addView(childView, getChildCount() - 1);
    }


    /**
     * 根据 words swords 判定 从系统速言拿到的哪条是 自定义列表我们自己的id
     */
    private String findBeanId(SysGeneralMsg msg) {
        String id = "0";
        // Only messages already flagged in use are looked up. The loop has no break, so when
        // several beans match, the last one's id wins.
        if (msg.getIsUse() && customBeans.size() > 0) {
            for (CustomizeFastSpeakBean bean : customBeans) {
                if (TextUtils.equals(bean.getWords(), msg.getWords()) && TextUtils.equals(bean.getSwords(), msg.getSwords())) {
                    id = bean.getId();
                }
            }
        }
        return id;
    }

    public boolean hasAddItem(SysGeneralMsg msg) {
        return addedMsgs != null && addedMsgs.contains(msg);
    }

    public void setOnChildItemDeleteListener(OnChildItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Returns the live list, so later adds and deletes show up in it.
     */
    public ArrayList<FastSpeakConf> getFastSpeakConfList() {
        return confList;
    }

    /**
     * Counts phrases only, because the add button never enters confList.
     */
    public int getSelectedSize() {
        return confList != null ? confList.size() : 0;
    }

}
