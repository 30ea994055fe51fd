/*
 * Lists provinces as selectable text chips for filtering, with an extra "全部" entry always at index
 * 0. The list is copied once at construction from UserInfoSettingDataManager, so later changes
 * there are not seen here. The selected area id lives in curAreaId and is compared by equality on
 * every bind. It can be set from outside through setCurAreaId or by a tap, which also reports the
 * id to the ClickItemListener.
 */
package cn.v6.multivideo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiUserInfoSettingBean;
import cn.v6.multivideo.utils.UserInfoSettingDataManager;
import cn.v6.garnetro.v6library.ContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 视频房筛选省会适配器
 *
 * </pre>
 */
public class MultiFillterProvinceAdapter extends RecyclerView.Adapter<MultiFillterProvinceAdapter.ProvinceViewHolder> {
    private ClickItemListener clickListener;
    public interface ClickItemListener {
        void onClickItem(String areaId);
    }

    Context context;
    /**
     * Null until set, and while null no chip is highlighted.
     */
    String curAreaId;
    List<MultiUserInfoSettingBean.AreaListBean> areas;

    public MultiFillterProvinceAdapter(Context context) {
        areas = new ArrayList<>();
        areas.clear();

        if (UserInfoSettingDataManager.getInstance().getAreaList() != null) {
            // 省列表的数据来源于资料设置省列表
            areas.addAll(UserInfoSettingDataManager.getInstance().getAreaList());
        }

        // This stub has an empty area id, so tapping it reports "" to the listener, and
        // setCurAreaId("") highlights it.
        MultiUserInfoSettingBean.AreaListBean stub = new MultiUserInfoSettingBean.AreaListBean();
        stub.setAreaId("");
        stub.setAreaName("全部");
        areas.add(0, stub);

        this.context = context;
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class ProvinceViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        /**
         * The row layout's root must be a TextView, since onCreateViewHolder casts it.
         */
        public ProvinceViewHolder(@NonNull TextView itemView) {
            super(itemView);
            nameText = itemView;
        }
    }

    public void setClicKListener(ClickItemListener listener) {
        clickListener = listener;
    }

    /**
     * A null id is ignored, which keeps the previous selection and skips the redraw.
     */
    public void setCurAreaId(String areaId) {
        if (areaId != null) {
            this.curAreaId = areaId;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
        if (position < areas.size() && position >= 0) {
            MultiUserInfoSettingBean.AreaListBean area = areas.get(position);
            holder.nameText.setText(area.getAreaName());

            // Only the chip whose area id equals curAreaId gets the selected background and white
            // text. Every other chip is reset so recycled views do not keep old styling.
            if (null != area && null != area.getAreaId() && area.getAreaId().equals(curAreaId)) {
                // 选中当前的项目
                holder.nameText.setBackgroundResource(R.drawable.multi_bg_fillter_province_select);
                holder.nameText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.white));
            } else {
                holder.nameText.setBackgroundResource(R.drawable.multi_bg_fillter_province_unselect);
                holder.nameText.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.black));
            }

            // 添加点击事件
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated and a full redraw requested before the listener
                    // runs, so curAreaId already holds the new id during the callback.
                    curAreaId = area.getAreaId();

                    notifyDataSetChanged();

                    if (clickListener != null ) {
                        clickListener.onClickItem(curAreaId);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView rootView = (TextView) LayoutInflater.from(context).inflate(R.layout.multi_item_province, parent, false);
        return new ProvinceViewHolder(rootView);
    }
}
