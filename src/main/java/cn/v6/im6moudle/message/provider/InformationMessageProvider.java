/*
 * Renders a news digest chat item with up to three entries and uses the first entry's title as the
 * list preview. newView inflates the layout and caches the entry containers, titles, pictures,
 * divider, two title backgrounds and time text in a ViewHolder. bindView formats the send time,
 * then shows one container per entry and rounds the first picture. It fills in titles and images
 * and attaches click listeners that open each entry's url. Entries after the third are never
 * displayed.
 */
package cn.v6.im6moudle.message.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.im6moudle.message.InformationMessage;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@ProviderTag(messageContent = InformationMessage.class, showPortrait = false, showSummaryWithName = false)
public class InformationMessageProvider extends IContainerItemProvider.MessageProvider<InformationMessage> {

    class ViewHolder {
        TextView newMessageTime;
        V6ImageView pic1, pic2, pic3, titleBg, titleBg1;
        TextView title1, title2, title3;
        View continer1, continer2, continer3, newInfoDiv;
    }

    /**
     * Converts dp to pixels using the display density; for example, 10 dp at density 3.0 gives 30
     * px, and the int cast truncates any fraction.
     */
    private int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public Spannable getContentSummary(InformationMessage data) {
        // Falls back to the fixed preview when the list is null, empty or starts with a null
        // entry.
        if (data != null && data.getDataList() != null && data.getDataList().size() > 0 && data.getDataList().get(0) != null) {
            return new SpannableString((data.getDataList().get(0)).getTitle());
        } else {
            return new SpannableString("最新六房资讯");
        }
    }

    @Override
    public void onItemClick(View view, int position, InformationMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_new_information_message, null);
        ViewHolder holder = new ViewHolder();
        holder.title1 = (TextView) view.findViewById(R.id.im_news_title1);
        holder.title2 = (TextView) view.findViewById(R.id.im_news_title2);
        holder.title3 = (TextView) view.findViewById(R.id.im_news_title3);
        holder.newMessageTime = (TextView) view.findViewById(R.id.text_new_message_time);
        holder.pic1 = (V6ImageView) view.findViewById(R.id.im_news_pic1);
        holder.pic2 = (V6ImageView) view.findViewById(R.id.im_news_pic2);
        holder.pic3 = (V6ImageView) view.findViewById(R.id.im_news_pic3);
        holder.continer1 = (View) view.findViewById(R.id.new_info1);
        holder.continer2 = (View) view.findViewById(R.id.new_info2);
        holder.continer3 = (View) view.findViewById(R.id.new_info3);
        holder.newInfoDiv = view.findViewById(R.id.new_info_div);
        holder.titleBg = (V6ImageView) view.findViewById(R.id.title_bg);
        holder.titleBg1 = (V6ImageView) view.findViewById(R.id.title_bg_over_one);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, InformationMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        try {
            String dateStr = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(dateStr);
            // sendTm is in seconds, so it is scaled by 1000 for Date; for example, "1600000000"
            // becomes 1600000000000 ms. Long.parseLong reports bad input with
            // NumberFormatException, a subclass of IllegalArgumentException, which the catch
            // covers. The pattern is formatted in the device's default time zone.
            long sendTime = Long.parseLong(content.getSendTm()) * 1000L;
            Date date = new Date(sendTime);
            String result = format.format(date);
            holder.newMessageTime.setText(result);
        } catch (IllegalArgumentException e) {
            // an unparsable send time leaves the time text unchanged
        }

        // With no entries, nothing below runs, so a recycled view keeps the containers, texts and
        // listeners from its earlier bind.
        if (content != null && content.getDataList() != null && content.getDataList().size() > 0) {
            final List<InformationMessage.DisplayInfoData> messageContent = content.getDataList();

            // Visibility follows the entry count; with 2 entries, containers 1 and 2 show while
            // container 3 and the divider are hidden.
            holder.continer1.setVisibility(messageContent.size() > 0 ? View.VISIBLE : View.GONE);
            holder.continer2.setVisibility(messageContent.size() > 1 ? View.VISIBLE : View.GONE);
            holder.continer3.setVisibility(messageContent.size() > 2 ? View.VISIBLE : View.GONE);
            holder.newInfoDiv.setVisibility(messageContent.size() > 2 ? View.VISIBLE : View.GONE);

            // Rounding for the first picture: a single entry gets all four corners at 10 dp. With
            // more entries, only top-left and top-right are rounded, because setCornersRadii takes
            // top-left, top-right, bottom-right, bottom-left in that order.
            RoundingParams roundingParams = new RoundingParams();
            //指定某个角按照直角处理
            if (1 == messageContent.size()) {
                roundingParams.setCornersRadius(dp2px(10, v.getContext()));
            } else {
                roundingParams.setCornersRadii(dp2px(10, v.getContext()), dp2px(10, v.getContext()),
                        0, 0);
            }
            // titleBg is used for exactly one entry and titleBg1 for more than one, so at most one
            // of them is visible.
            holder.titleBg.setVisibility(1 == messageContent.size() ? View.VISIBLE : View.GONE);
            holder.titleBg1.setVisibility(1 < messageContent.size() ? View.VISIBLE : View.GONE);
            // A fresh hierarchy carrying the rounding is built on every bind and set only on pic1;
            // pic2 and pic3 are not given one here.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(v.getResources())
                    .setRoundingParams(roundingParams)
                    .build();
            holder.pic1.setHierarchy(hierarchy);

            // Indices past 2 match no branch, so a fourth or later entry is skipped.
            for (int i = 0; i < messageContent.size(); i++) {
                if (i == 0) {
                    holder.title1.setText(messageContent.get(i).getTitle());
                    holder.pic1.setImageURI(messageContent.get(i).getPic());

                } else if (i == 1) {
                    holder.title2.setText(messageContent.get(i).getTitle());
                    holder.pic2.setImageURI(messageContent.get(i).getPic());

                } else if (i == 2) {

                    holder.title3.setText(messageContent.get(i).getTitle());
                    holder.pic3.setImageURI(messageContent.get(i).getPic());

                }
            }

            // Each listener captures this bind's list and reads its fixed index at click time; a
            // container is only visible when that index exists in the list.
            holder.continer1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that FastDoubleClickUtil reports as a rapid repeat are dropped before
                    // any navigation.
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    String url = messageContent.get(0).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        // An empty url does nothing; otherwise gotoEvent opens the url with an
                        // empty string as its third argument.
                        IntentUtils.gotoEvent(v.getContext(), url, "");
                    }
                }
            });
            holder.continer2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    String url = messageContent.get(1).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        IntentUtils.gotoEvent(v.getContext(), url, "");
                    }
                }
            });
            holder.continer3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    String url = messageContent.get(2).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        IntentUtils.gotoEvent(v.getContext(), url, "");
                    }
                }
            });
        }

    }
}
