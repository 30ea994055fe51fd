/*
 * Shows the winners of a dynamic's lottery in a dialog list. newInstance packs the dynamic id, the
 * lottery id and an optional list of award users into the arguments. onActivityCreated shows that
 * list directly when it has entries; otherwise it asks a fragment-scoped
 * DynamicInitiateBenefitsViewModel for the winners and fills the list from its LiveData. The empty
 * view covers the list when no users come back or the request fails, and onResume sizes the window
 * from the screen width.
 */
package cn.v6.dynamic.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicLotteryAwardUser;
import cn.v6.dynamic.databinding.DynamicItemAwardUsersBinding;
import cn.v6.dynamic.viewmodel.DynamicInitiateBenefitsViewModel;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.lib.adapter.RecyclerViewBindingAdapter;

import java.io.Serializable;
import java.util.List;

public class DynamicLotteryResultDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    public static DynamicLotteryResultDialogFragment newInstance(String dynamicId,
                                                                 String lotteryId,
                                                                 List<DynamicLotteryAwardUser> users){
        DynamicLotteryResultDialogFragment fragment = new DynamicLotteryResultDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("DYNAMIC_ID",dynamicId);
        bundle.putString("LOTTERY_ID",lotteryId);
        // The cast needs the caller's list to be a Serializable implementation. A null list is
        // stored as null and leads to the fetch path.
        bundle.putSerializable("AWARD_USRS", (Serializable) users);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the arguments check so the close button works even when there are no
        // arguments.
        requireView().findViewById(R.id.closeIv).setOnClickListener(this);

        Bundle arguments = getArguments();
        if(arguments == null){
            return;
        }

        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        View emptyView = requireView().findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerViewBindingAdapter<DynamicLotteryAwardUser> adapter = new RecyclerViewBindingAdapter(requireActivity());
        adapter.setLayoutFactory(viewType -> R.layout.dynamic_item_award_users)
                .setHolderBindListener((holder, position, payloads) -> {
                    DynamicLotteryAwardUser user = adapter.getItem(position);
                    DynamicItemAwardUsersBinding binding = ((DynamicItemAwardUsersBinding) holder.getBinding());
                    // An empty picture URL leaves the portrait as it is.
                    if(!TextUtils.isEmpty(user.getPicuser())){
                        binding.portrait.setImageURI(Uri.parse(user.getPicuser()));
                    }
                    binding.ridTv.setText(String.format("(%s)",user.getRid()));
                    binding.titleTv.setText(user.getAlias());
                    binding.wealthIv.setImageResource(WealthRankImageUtils.getLocationWealthRankImg(user.getUid(),user.getCoin6rank()));
                });
        recyclerView.setAdapter(adapter);

        List<DynamicLotteryAwardUser> users = (List<DynamicLotteryAwardUser>) arguments.getSerializable("AWARD_USRS");
        // Winners passed in by the caller skip the network request entirely.
        if(users != null && users.size() > 0){
            adapter.updateItems(users);
            emptyView.setVisibility(View.GONE);
        }else{
            // Scoped to this fragment, so the view model lives only as long as this dialog.
            DynamicInitiateBenefitsViewModel viewModel = new ViewModelProvider(this).get(DynamicInitiateBenefitsViewModel.class);
            viewModel.awardUserLiveData.observe(this,result -> {
                // A null result or a viewStatus of 0 is ignored and changes nothing on screen.
                if (result == null || result.viewStatus == 0) {
                    return;
                }
                // "001" marks success; a success with no winners still shows the empty view.
                if("001".equals(result.flag)){
                    List<DynamicLotteryAwardUser> awardUsers = result.awardUsers;
                    if(awardUsers != null && awardUsers.size() > 0){
                        adapter.updateItems(result.awardUsers);
                        emptyView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A non-empty flag goes to the shared error handler; otherwise only the
                    // message is shown as a toast.
                    if (!TextUtils.isEmpty(result.flag)) {
                        HandleErrorUtils.handleErrorResult(result.flag, result.errorMsg, requireActivity());
                    } else {
                        ToastUtils.showToast(result.errorMsg);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
            });
            // The request is made after the observer is registered so its result reaches the
            // observer above.
            viewModel.getAwardUsers(arguments.getString("DYNAMIC_ID"),
                    arguments.getString("LOTTERY_ID"));
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.closeIv){
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dynamic_dialog_lottery_result,container,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window settings are applied on every resume once the window exists. The width is the
        // screen width minus 100dp and the height is 1.2 times that width. On a 1080px screen
        // where dip2px(100) gives 300, the window is 780 by 936 pixels.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 设置宽高
            getDialog().getWindow().setLayout(DensityUtil.getScreenWidth() - DensityUtil.dip2px(100),
                    (int) ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(100)) * 1.2));
        }
    }
}
