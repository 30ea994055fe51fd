/*
 * Lists dress-up items in a RecyclerView and lets a logged-in user buy one through a confirmation
 * dialog. After the base setup, onActivityCreated builds a binding adapter, observes an
 * activity-scoped ShopPretendViewModel and requests the list. Each normal result replaces the
 * adapter's items. isPretend is set so that the base success dialog uses the dress-up message.
 * Binding each row fills the title, the price and up to three image and title slots, and attaches
 * the buy handler.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ItemContent;
import cn.v6.garnetro.bean.ShopItemUserBean;
import cn.v6.garnetro.databinding.ItemShopUserInfoBinding;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.ShopPretendViewModel;

import com.common.base.image.V6ImageLoader;
import com.lib.adapter.RecyclerViewBindingAdapter;
import com.lib.adapter.holder.RecyclerViewBindingHolder;

import java.util.List;

public class ShopPretendFragment extends ShopBaseFragment {
    private List<ShopItemUserBean> shopItems;//装扮
    protected RecyclerViewBindingAdapter<ShopItemUserBean> mBindingAdapter;

    /**
     * The view model is scoped to the activity, so its data outlives this fragment's view; the
     * observer is tied to the view lifecycle and stops with it.
     */
    private void observeShopList() {
        ShopPretendViewModel viewModel = new ViewModelProvider(requireActivity()).get(ShopPretendViewModel.class);
        viewModel.liveData.observe(getViewLifecycleOwner(), shopItemListResultBean -> {
            LogUtils.e("ShopPretendFragment", "shopItemListResultBean=" + shopItemListResultBean);
            if (shopItemListResultBean == null) {
                return;
            }
            int viewStatus = shopItemListResultBean.viewStatus;
            // Results with status 0 are skipped, and any status other than normal or error is
            // ignored too.
            if (viewStatus == 0) {
                return;
            }
            if (viewStatus == viewModel.getVIEW_STATUS_NOMAL()) {
                // The whole list is swapped, not merged.
                shopItems = shopItemListResultBean.shopItemBeans;
                mBindingAdapter.updateItems(shopItems);
            } else if (shopItemListResultBean.viewStatus == viewModel.getVIEW_STATUS_ERROR()) {
                if (!TextUtils.isEmpty(shopItemListResultBean.msg)) {
                    ToastUtils.showToast(shopItemListResultBean.msg);
                }
            }
        });
        // Requested after the observer is registered, so the result reaches it.
        viewModel.getShopPretendList();
    }

    /**
     * 创建对象
     */
    public static ShopPretendFragment newInstance() {
        ShopPretendFragment fragment = new ShopPretendFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // super runs first, so userInfoEngine exists before any purchase can start.
        super.onActivityCreated(savedInstanceState);
        // Needs the view returned by onCreateView, because requireView() throws when there is
        // none.
        setupRecyclerView();
        observeShopList();
        isPretend = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.phone_fragment_shop_pretend, container, false);
    }

    public void setBindingData(ItemShopUserInfoBinding binding, @NonNull final ShopItemUserBean bean) {

        binding.tvShopTitle.setText(bean.getItemName());
        // For price 100 and day 30 the text reads 100六币/30天.
        binding.tvPrice.setText("" + bean.getPrice() + "六币/" + bean.getDay() + "天");

        // Slots 0, 1 and 2 feed the background, head and bubble views; an absent or null entry
        // leaves that view as it was.
        if (bean.getItemContent() != null) {
            List<ItemContent> itemContents = bean.getItemContent();
            if (itemContents.size() > 0 && itemContents.get(0) != null) {
                V6ImageLoader.getInstance().displayFromUrl(binding.ivBg, bean.getItemContent().get(0).getApp_pic());
                binding.pretendTv0.setText(bean.getItemContent().get(0).getTitle());
            }
            if (itemContents.size() > 1 && itemContents.get(1) != null) {
                V6ImageLoader.getInstance().displayFromUrl(binding.ivHead, bean.getItemContent().get(1).getApp_pic());
                binding.pretendTv1.setText(bean.getItemContent().get(1).getTitle());
            }
            if (itemContents.size() > 2 && itemContents.get(2) != null) {
                V6ImageLoader.getInstance().displayFromUrl(binding.ivBubble, bean.getItemContent().get(2).getApp_pic());
                binding.pretendTv2.setText(bean.getItemContent().get(2).getTitle());
            }
        }
        // When this check fails, this bind sets no click listener.
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }

        binding.tvBuy.setOnClickListener(v -> {
            // Checked again at click time, since the login state can change after binding.
            if (!UserInfoUtils.isLoginWithTips()) {
                return;
            }
            DialogUtils dialogUtils = new DialogUtils(requireActivity());
            String title = getResources().getString(R.string.shop_dialog_title);
            // Same format string as the car dialog, filled here with name, day and price in that
            // order.
            String content = String.format(getResources().getString(R.string.shop_dialog_content), bean.getItemName(), bean.getDay(), bean.getPrice());
            String ok = getResources().getString(R.string.shop_dialog_ok);
            String cancel = getResources().getString(R.string.shop_dialog_cancel);
            // Dialog id 1 is passed through; BuyItemDialogListener receives this fragment and the
            // bean and handles the answer.
            dialogUtils.createConfirmDialog(
                    1, title, content, cancel, ok, new BuyItemDialogListener(this, bean)).show();
        });
    }

    private void setupRecyclerView() {
        mBindingAdapter = new RecyclerViewBindingAdapter<>(requireActivity());
        // There is a single view type, so every row uses item_shop_user_info.
        mBindingAdapter.setLayoutFactory(viewType -> R.layout.item_shop_user_info);
        mBindingAdapter.setHolderBindListener((holder, position, payloads) -> {
            // Rows are bound from the adapter's own list, which updateItems replaces.
            final ShopItemUserBean bean = mBindingAdapter.getItem(position);
            setBindingData(holder.getBinding(), bean);
        });
        RecyclerView recyclerView = requireView().findViewById(R.id.rv_shop_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(mBindingAdapter);
    }


}
