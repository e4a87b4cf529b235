/*
 * Shows a signed-in user's product categories in one list and the selected category's products in
 * another, with pull-to-refresh, sort toggles, search, detail navigation, add-to-cart and favorite
 * actions. loadData resolves the user id, gives the adapters the fragment's own lists and observes
 * three ProductViewModel streams. A refresh requests the categories, while tapping a category
 * requests its products. Each response callback changes the shared lists in place and notifies the
 * adapters, and every product reload re-applies the last chosen sort through sortProducts. Without
 * a user id, refresh is turned off and no view model is created.
 */
package com.obbevex.foods.product.presentantion;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.titlebar.timeout.MethodTimeout;
import shared.lib.app.utils.CacheManager;
import com.obbevex.common.widget.MyRvItemDecoration;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseFragment;
import com.obbevex.foods.databinding.FragmentProductBinding;
import com.obbevex.foods.main.domain.MainViewModel;
import com.obbevex.foods.main.presentantion.MainActivity;
import com.obbevex.foods.product.domain.ProductViewModel;
import com.obbevex.foods.product.domain.bean.ProductListInfo;
import com.obbevex.foods.product.domain.bean.ProductType;
import com.obbevex.http.common.CommonDataResponse;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NotifyDataSetChanged")
public final class ProductFragment extends BaseFragment<FragmentProductBinding> {
    /**
     * -1 means no signed-in user; loadData fills it from App or the cache, and every view model
     * request sends it.
     */
    public int mUserId = -1;
    /**
     * Index into mProductTypeList of the highlighted category; it starts at 0 and only changes
     * when a different category is tapped.
     */
    public int mSelectPosition;
    public ProductViewModel mProductViewModel;
    public MainViewModel mainViewModel;
    public ProductTypeAdapter mProductTypeAdapter;
    public ProductInfoAdapter mProductInfoAdapter;
    /**
     * Both lists are handed to the adapters in loadData and later cleared, refilled or sorted in
     * place, so they must stay the same instances.
     */
    public List<ProductType> mProductTypeList = new ArrayList<>();
    public List<ProductListInfo> mProductInfoList = new ArrayList<>();
    /**
     * Set once an announcement has been shown, so onStart knows to restart the marquee.
     */
    public boolean hadAnnouncement;
    /**
     * Last flag passed to sortProducts (1 to 4), or -1 for server order; onProductListLoaded
     * re-applies it to each new list.
     */
    public int mCurrentSortFlag = -1;

    @Override
    public void initAfterCreate() {

    }

    @Override
    public void loadData() {
        // App's in-memory id takes priority; only when it is -1 is the cached USER_ID read, and
        // that value may itself be -1.
        mUserId = App.Companion.getUserId() == -1 ? CacheManager.Companion.getInstance().getInt("USER_ID") : App.Companion.getUserId();

        if (mUserId != -1) {
            getBinding().productRefresh.setEnableLoadMore(false);
            getBinding().productRefresh.setOnRefreshListener(this::onRefresh);

            mProductTypeAdapter = new ProductTypeAdapter();
            getBinding().rvType.setAdapter(mProductTypeAdapter);
            // The adapters get the fragment's lists directly, so the response callbacks can change
            // those lists and then just call notify.
            mProductTypeAdapter.setNewInstance(mProductTypeList);

            mProductInfoAdapter = new ProductInfoAdapter(requireActivity());
            getBinding().rvInfo.addItemDecoration(new MyRvItemDecoration());
            getBinding().rvInfo.setAdapter(mProductInfoAdapter);
            mProductInfoAdapter.setNewInstance(mProductInfoList);

            // mainViewModel stays null outside MainActivity, which makes add-to-cart taps do
            // nothing.
            if (requireActivity() instanceof MainActivity) {
                mainViewModel = ((MainActivity) requireActivity()).getMainViewModel();
            }

            // Calling the factory directly builds a new instance that is not kept in a
            // ViewModelStore, so it does not survive recreation and each loadData call makes a
            // fresh one.
            mProductViewModel = new ViewModelProvider.NewInstanceFactory().create(ProductViewModel.class);

            if (mProductViewModel != null) {
                // The fragment is the lifecycle owner, so these callbacks only run while it is at
                // least started.
                mProductViewModel.getProductTypeList()
                        .observe(this, this::onProductTypesLoaded);
                mProductViewModel.getProductInfoList()
                        .observe(this, this::onProductListLoaded);
                mProductViewModel.getProductCollect()
                        .observe(this, this::onCollectionChanged);
                // autoRefresh fires the refresh listener, which calls fetchProducts and loads the
                // categories.
                getBinding().productRefresh.autoRefresh();
            }
        } else {
            // Without a user, both gestures are off and the adapters stay null.
            getBinding().productRefresh.setEnableRefresh(false);
            getBinding().productRefresh.setEnableLoadMore(false);
        }
        // Runs in both branches; with no user, the null checks skip the adapter listeners and only
        // the sort and search clicks are registered.
        setupListeners();
    }

    /**
     * Requests only the category list; the answer arrives in onProductTypesLoaded.
     */
    public final void fetchProducts() {
        if (mProductViewModel != null) {
            mProductViewModel.getProductType(mUserId);
        }
    }

    public final void setupListeners() {
        if (mProductTypeAdapter != null) {
            mProductTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Tapping the category that is already highlighted does nothing, which avoids
                    // a repeat request.
                    if (mSelectPosition == position) {
                        return;
                    }
                    // Move the selection to the tapped type and reload its products
                    if (position < mProductTypeList.size() && mSelectPosition < mProductTypeList.size()) {
                        ProductType selected = mProductTypeList.get(position);
                        ProductType unSelected = mProductTypeList.get(mSelectPosition);
                        // Marks the new item and clears the old one, notifying each row so only
                        // those two redraw.
                        selected.setSelected(true);
                        if (mProductTypeAdapter != null) {
                            mProductTypeAdapter.notifyItemChanged(position);
                        }
                        unSelected.setSelected(false);
                        if (mProductTypeAdapter != null) {
                            mProductTypeAdapter.notifyItemChanged(mSelectPosition);
                        }

                        // Updated before the request, so a quick second tap on the same row is
                        // ignored.
                        mSelectPosition = position;

                        // onProductListLoaded dismisses this dialog.
                        showProgressDialog();
                        if (mProductViewModel != null) {
                            // Products are fetched by the tapped category's channel.
                            mProductViewModel.getProductList(mUserId, selected.getProductChannel());
                        }
                    }
                }
            });
        }

        if (mProductInfoAdapter != null) {
            mProductInfoAdapter.setOnItemClickListener(this::onProductItemClick);
        }

        if (mProductInfoAdapter != null) {
            mProductInfoAdapter.setAddClickListener(new ProductInfoAdapter.AddClickListener() {
                @Override
                public void onAddClick(String productId, View view, String imageUrl) {
                    if (mainViewModel != null) {
                        // The tapped view and the image url are sent along with the product id.
                        mainViewModel.add2Cart(mUserId, productId, imageUrl, view);
                    }
                }
            });
        }

        if (mProductInfoAdapter != null) {
            mProductInfoAdapter.setFavoriteClickListener(new ProductInfoAdapter.FavoriteClickListener() {
                @Override
                public void onFavoriteClick(String productId, int collectType, int position) {
                    // The position passes through collectProduct and comes back in
                    // onCollectionChanged, which dismisses this dialog and flips that row.
                    showProgressDialog();
                    if (mProductViewModel != null) {
                        mProductViewModel.collectProduct(mUserId, productId, collectType, position);
                    }
                }
            });
        }

        // Taps on the two sort headers and on the search field all reach onClick.
        setOnClickListener(getBinding().rlCountSort, getBinding().rlPriceSort, getBinding().edInputProductSearch);
    }

    private void onRefresh(RefreshLayout it) {
        fetchProducts();
    }

    private void onProductTypesLoaded(CommonDataResponse<List<ProductType>> response) {
        // Stops the refresh spinner first, whether the call succeeded or not.
        getBinding().productRefresh.finishRefresh();
        if (response.isSuccess()) {
            List<ProductType> data = response.getData();
            // A successful response with a null payload leaves the current categories untouched.
            if (data != null) {
                mProductTypeList.clear();
                mProductTypeList.addAll(data);
                if (mProductTypeAdapter != null) {
                    mProductTypeAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // On failure the existing list is kept and the message is shown.
            showToast(response.getMsg());
        }
    }

    private void onProductListLoaded(CommonDataResponse<List<ProductListInfo>> response) {
        dismissProgressDialog();
        if (response.isSuccess()) {
            List<ProductListInfo> data = response.getData();
            if (data != null) {
                mProductInfoList.clear();
                mProductInfoList.addAll(data);
                // sortProducts notifies the adapter itself, so only the unsorted path notifies
                // here; for example, after price descending (4) was chosen, a newly loaded
                // category is shown already ordered from high to low.
                if (mCurrentSortFlag != -1) {
                    sortProducts(mCurrentSortFlag);
                } else {
                    if (mProductInfoAdapter != null) {
                        mProductInfoAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            showToast(response.getMsg());
        }
    }

    private void onCollectionChanged(CommonDataResponse<Integer> response) {
        dismissProgressDialog();
        if (response.isSuccess()) {
            Integer position = response.getData();
            if (position != null) {

                // The payload is the row index that was sent with collectProduct, not a product
                // id.
                int pos = position.intValue();

                // Out-of-range indexes are ignored, for example 5 when only 5 products (0 to 4)
                // are listed.
                if (pos > -1 && pos < mProductInfoList.size()) {
                    ProductListInfo listInfo = mProductInfoList.get(pos);
                    // Flips the local favorite flag instead of reloading the list, and redraws
                    // only that row.
                    listInfo.setCollection(!listInfo.isCollection());
                    if (mProductInfoAdapter != null) {
                        mProductInfoAdapter.notifyItemChanged(pos);
                    }
                }
            }
        } else {
            showToast(response.getMsg());
        }
    }

    @MethodTimeout
    @Override
    public void onClick(View v) {
        handleSortOrSearchClick(v);
    }

    /**
     * Each header cycles: with neither arrow selected, a tap picks ascending, and later taps
     * alternate between ascending and descending, so price goes flag 3, 4, 3. Tapping one header
     * clears the other header's arrows, so only one sort shows as active.
     */
    private void handleSortOrSearchClick(View v) {
        if (v == getBinding().rlCountSort) {
            if (getBinding().saleCountDown.isSelected()) {
                getBinding().saleCountDown.setSelected(false);
                getBinding().saleCountUp.setSelected(true);
                sortProducts(1);
            } else if (getBinding().saleCountUp.isSelected()) {
                getBinding().saleCountUp.setSelected(false);
                getBinding().saleCountDown.setSelected(true);
                sortProducts(2);
            } else {
                getBinding().saleCountUp.setSelected(true);
                sortProducts(1);
            }

            getBinding().salePriceDown.setSelected(false);
            getBinding().salePriceUp.setSelected(false);

        } else if (v == getBinding().rlPriceSort) {
            if (getBinding().salePriceDown.isSelected()) {
                getBinding().salePriceDown.setSelected(false);
                getBinding().salePriceUp.setSelected(true);
                sortProducts(3);
            } else if (getBinding().salePriceUp.isSelected()) {
                getBinding().salePriceUp.setSelected(false);
                getBinding().salePriceDown.setSelected(true);
                sortProducts(4);
            } else {
                getBinding().salePriceUp.setSelected(true);
                sortProducts(3);
            }

            getBinding().saleCountDown.setSelected(false);
            getBinding().saleCountUp.setSelected(false);

        } else if (v == getBinding().edInputProductSearch) {
            // Search opens its own screen rather than filtering this list.
            ProductSearchActivity.Companion.start(requireActivity());
        }
    }

    private void onProductItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Ignores a click on a position the list no longer holds.
        if (position < mProductInfoList.size()) {
            ProductListInfo listInfo = mProductInfoList.get(position);
            // The detail screen receives the id as a string.
            ProductDetailActivity.Companion.start(requireActivity(), String.valueOf(listInfo.getId()));
        }
    }

    public final void showAnnouncement(String announcement) {
        // Null or empty text leaves the marquee and hadAnnouncement unchanged.
        if (announcement == null || announcement.length() == 0) {
            return;
        }
        hadAnnouncement = true;
        getBinding().llMarquee.setVisibility(View.VISIBLE);
        getBinding().tvMarquee.setText(announcement);
        getBinding().tvMarquee.setSelected(true);
        getBinding().tvMarquee.startScroll();
    }

    /**
     * Sorts the product list: 1 sales ascending, 2 sales descending,
     * 3 price ascending, 4 price descending.
     */
    public final void sortProducts(int flag) {
        // An empty list returns before the flag is stored, so nothing is remembered for the next
        // load.
        if (mProductInfoList.isEmpty()) {
            return;
        }

        // Stored before sorting; a value outside 1 to 4 is still stored and reorders nothing, but
        // the adapter is still notified.
        mCurrentSortFlag = flag;

        switch (flag) {
            case 1:
                // A single item needs no sorting; sortWith is stable, so items with equal sales or
                // price keep their previous order.
                if (mProductInfoList.size() > 1) {
                    CollectionsKt.sortWith(mProductInfoList, new SalesVolumeAscComparator<>());
                }
                break;
            case 2:
                if (mProductInfoList.size() > 1) {
                    CollectionsKt.sortWith(mProductInfoList, new SalesVolumeDescComparator<>());
                }
                break;
            case 3:
                if (mProductInfoList.size() > 1) {
                    CollectionsKt.sortWith(mProductInfoList, new PriceAscComparator<>());
                }
                break;
            case 4:
                if (mProductInfoList.size() > 1) {
                    CollectionsKt.sortWith(mProductInfoList, new PriceDescComparator<>());
                }
                break;
        }
        // The whole list is notified because any position may have moved.
        if (mProductInfoAdapter != null) {
            mProductInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the marquee scroll each time the fragment starts again, but only if an
        // announcement has been shown.
        if (hadAnnouncement) {
            if (getBinding().tvMarquee != null) {
                getBinding().tvMarquee.startScroll();
            }
        }
    }

    @Override
    public FragmentProductBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the fragment machinery, not the inflater, adds the view to the
        // container.
        return FragmentProductBinding.inflate(inflater, container, false);
    }
}
