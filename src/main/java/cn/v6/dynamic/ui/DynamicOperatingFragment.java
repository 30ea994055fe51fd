/*
 * Shows a bottom sheet of actions for one dynamic: share to group, report, delete (for the author
 * only) and cancel. newInstance stores the list position, a flag and the author's user id.
 * onActivityCreated builds one DynamicOperatingBean per action, each carrying that position and
 * flag, and binds them into the RecyclerView created in onCreateView. Tapping a row posts its bean
 * on V6RxBus and dismisses the sheet, so whoever listens on the bus decides what the action does.
 */
package cn.v6.dynamic.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.dynamic.databinding.ItemDynamicOperatingBinding;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.common.bus.V6RxBus;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lib.adapter.RecyclerViewBindingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>查看动态的更多操作界面
 */
public class DynamicOperatingFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Created in onCreateView and used as the whole content view. onActivityCreated configures it,
     * so onCreateView must have run first.
     */
    private RecyclerView recyclerView;

    public static DynamicOperatingFragment newInstance(String flag,int position,@NonNull String sendDynamicUserId) {

        DynamicOperatingFragment fragment = new DynamicOperatingFragment();
        Bundle args = new Bundle();
        args.putString("FLAG", flag);
        args.putInt("POSITION", position);
        args.putString("SEND_DYNAMIC_USERID", sendDynamicUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int position = arguments.getInt("POSITION");
        String sendDynamicUserId = arguments.getString("SEND_DYNAMIC_USERID");
        String flag = arguments.getString("FLAG");

        // Rows appear in insertion order: share, report, the optional delete, then cancel. The
        // type values 3, 0, 1 and 2 tell bus listeners which action was chosen.
        List<DynamicOperatingBean> operatingBeanList = new ArrayList<>();

        DynamicOperatingBean bean1 = new DynamicOperatingBean();
        bean1.setType(3);
        bean1.setDescr("分享到群");
        bean1.setPosition(position);
        bean1.setFlag(flag);
        operatingBeanList.add(bean1);

        DynamicOperatingBean bean3 = new DynamicOperatingBean();
        bean3.setType(0);
        bean3.setDescr("举报");
        bean3.setPosition(position);
        bean3.setFlag(flag);
        operatingBeanList.add(bean3);

        //如果是本人动态则显示删除
        if(UserInfoUtils.getLoginUID().equals(sendDynamicUserId)){
            DynamicOperatingBean bean4 = new DynamicOperatingBean();
            bean4.setType(1);
            bean4.setDescr("删除");
            bean4.setPosition(position);
            bean4.setFlag(flag);
            operatingBeanList.add(bean4);
        }


        DynamicOperatingBean bean5 = new DynamicOperatingBean();
        bean5.setType(2);
        bean5.setDescr("取消");
        bean5.setPosition(position);
        bean5.setFlag(flag);
        operatingBeanList.add(bean5);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Draws a 1dp light grey line between rows but not after the last row.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#E5E5E5"), DensityUtil.dip2px(1));
        dividerDecoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(dividerDecoration);
        RecyclerViewBindingAdapter<DynamicOperatingBean> adapter = new RecyclerViewBindingAdapter<>(requireActivity(),operatingBeanList);

        adapter.setLayoutFactory(viewType -> R.layout.item_dynamic_operating)
                .setHolderBindListener((holder, position1, payloads) -> {
                    ItemDynamicOperatingBinding binding = ((ItemDynamicOperatingBinding) holder.getBinding());
                    DynamicOperatingBean bean = adapter.getItem(position1);
                    binding.textView.setText(bean.getDescr());
                    // The bean set as the tag is what onClick posts, and this includes the cancel
                    // row.
                    binding.textView.setOnClickListener(this);
                    binding.textView.setTag(bean);
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.textView){
            // The event is posted before dismiss, so listeners receive the action even though the
            // sheet closes right after.
            V6RxBus.INSTANCE.postEvent((DynamicOperatingBean) v.getTag());
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireActivity());
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return recyclerView;
    }
}
