/*
 * Concrete mic-entry menu with two modes. The first level offers a mic toggle, self-close, and
 * either a jump to second-level options or a profile view, passing each choice to an
 * OnMicMoreClickListener. Second-level mode lists the room's voiceSecond options, and a tap sends
 * the chosen text for the entry's user over the radio message socket. showIfActivityRunning builds
 * the row labels from a string-array resource and trims them by isHasSecond, isCompre and
 * isPersonRadio. setContentBeans feeds isCompre, which also affects window height.
 */
package cn.v6.garnetro.dialog.radioroom;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.radioroom.RadioItemMoreAdapter;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.Arrays;
import java.util.List;

public class RadioItemMoreDialog extends BaseRadioItemMoreDialog {
    private RadioItemMoreAdapter moreAdapter;
    private OnMicMoreClickListener moreClickListener;
    private List<RadioMICListBean.RadioMICContentBean> contentBeans;
    /**
     * Read once at construction; later changes in the room are not picked up.
     */
    private boolean isPersonRadio;

    public RadioItemMoreDialog(@NonNull Activity mActivity, RadioActivityBusiness roomActivityBusinessable,
                               RadioMICListBean.RadioMICContentBean radioMICContentBean) {
        super(mActivity, roomActivityBusinessable, radioMICContentBean);
        isPersonRadio = roomActivityBusinessable.isPersonRadio();
    }

    @Override
    public boolean isCompre() {
        if (contentBeans != null) {
            for (RadioMICListBean.RadioMICContentBean radioMICContentBean : contentBeans) {
                if (99 == CharacterUtils.convertToInt(radioMICContentBean.getSeat()) && UserInfoUtils.getLoginUID().equals(radioMICContentBean.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is bound after super.onCreate has inflated the layout.
        initHeadView();
        setHeadContent();
        RecyclerView recyclerView = findViewById(R.id.rl_wap);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        moreAdapter = new RadioItemMoreAdapter(new RadioItemMoreAdapter.MoreItemClickListener() {
            @Override
            public void onClickItem(int position, String itemInit) {
                if (isSelectSecond) {
                    // If the socket guard fails, nothing is sent and the dialog stays open.
                    if (roomActivityBusinessable != null && roomActivityBusinessable.getChatSocket() != null) {
                        roomActivityBusinessable.getRadioMsgSocket().sendSecond(radioMICContentBean.getUid(), itemInit);
                        dismiss();
                    }
                } else {
                    // Without a listener, first-level taps are ignored and the dialog stays open.
                    if (moreClickListener == null) {
                        return;
                    }
                    switch (position) {
                        case 0://开闭麦
                            moreClickListener.onSoundControl(radioMICContentBean);
                            dismiss();
                            break;
                        case 1://关闭自己
                            moreClickListener.onMyselfClose(radioMICContentBean);
                            dismiss();
                            break;
                        case 2://二级选项或查看资料
                            if (!isPersonRadio) {
                                // A fresh instance is flagged for second-level mode before show(),
                                // so its own onCreate sizes it at 200dp and lists voiceSecond
                                // options.
                                RadioItemMoreDialog dialog = new RadioItemMoreDialog(mActivity, roomActivityBusinessable, radioMICContentBean);
                                dialog.isSelectSecond = true;
                                dialog.show();
                                dismiss();
                            } else {
                                moreClickListener.onViewProfilesClick(radioMICContentBean);
                                dismiss();
                            }
                            break;
                    }
                }
            }

        }, isSelectSecond);

        // Labels are filled in before the adapter is attached to the RecyclerView.
        showIfActivityRunning();

        recyclerView.setAdapter(moreAdapter);
    }

    @Override
    protected void setContent() {
        super.setContent();
        showIfActivityRunning();
        moreAdapter.notifyDataSetChanged();
    }

    /**
     * Call before show() so isCompre sees the list during sizing.
     */
    public void setContentBeans(List<RadioMICListBean.RadioMICContentBean> contentBeans) {
        this.contentBeans = contentBeans;
    }

    public void setMoreClickListener(OnMicMoreClickListener onMicMoreClickListener) {
        moreClickListener = onMicMoreClickListener;
    }

    @Override
    public void setSubContentView() {
        setContentView(R.layout.dialog_radio_item_more);
    }

    //即时展示文字
    private void showIfActivityRunning() {
        if (!isSelectSecond) {
            String[] strings = mActivity.getResources().getStringArray(R.array.radio_item_more);
            // getSound() must be non-null: "1" labels the first row close-mic, any other value
            // labels it open-mic.
            if (radioMICContentBean.getSound().equals("1")) {
                strings[0] = "闭麦";
            } else {
                strings[0] = "开麦";
            }
            if (isHasSecond) {
                if (isCompre()) {
                    moreAdapter.setsSrcs(Arrays.asList(strings));
                } else {
                    String[] newstrings = new String[strings.length - 1];
                    System.arraycopy(strings, 0, newstrings, 0, 2);
                    moreAdapter.setsSrcs(Arrays.asList(newstrings));
                }

            } else {
                if (!isPersonRadio) {
                    String[] newstrings = new String[strings.length - 1];
                    System.arraycopy(strings, 0, newstrings, 0, 2);
                    moreAdapter.setsSrcs(Arrays.asList(newstrings));
                } else {
                    String[] newstrings = new String[strings.length];
                    System.arraycopy(strings, 0, newstrings, 0, 2);
                    newstrings[strings.length - 1] = "个人资料";
                    moreAdapter.setsSrcs(Arrays.asList(newstrings));
                }

            }
        } else {
            // In second-level mode, rows come from the room info, and the tapped text is what
            // sendSecond receives.
            moreAdapter.setsSrcs(roomActivityBusinessable.getWrapRoomInfo().getVoiceSecond());
        }
    }

    /**
     * Each callback receives the dialog's current entry, and the dialog dismisses itself right
     * after calling it.
     */
    public interface OnMicMoreClickListener {

        void onSoundControl(RadioMICListBean.RadioMICContentBean buyInfo);

        void onMyselfClose(RadioMICListBean.RadioMICContentBean buyInfo);

        void onViewProfilesClick(RadioMICListBean.RadioMICContentBean buyInfo);
    }
}
