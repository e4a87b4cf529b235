/*
 * Shows the home screen: a pull-to-refresh product list whose header holds an image banner and
 * shortcut labels. initData builds the adapter and header, wires the click handlers, observes the
 * view model's home info and then starts a refresh, which queries data for the resolved user id.
 * Each result ends the refresh and either fills the banner and list or shows its message as a
 * toast. Product clicks go to the hosting MainActivity's view model to add the product to the
 * cart, and shortcut clicks switch that activity's tabs.
 */
package com.obbevex.foods.home.presentation

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obbevex.foods.App
import com.obbevex.foods.BaseFragment
import com.obbevex.foods.R
import com.obbevex.foods.databinding.FragmentHomeBinding
import com.obbevex.foods.home.domain.HomeViewModel
import com.obbevex.foods.main.domain.MainViewModel
import com.obbevex.foods.main.presentantion.MainActivity
import com.obbevex.foods.product.presentantion.ProductDetailActivity
import com.obbevex.foods.product.presentantion.ProductSearchActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import app.titlebar.timeout.MethodTimeout
import shared.lib.app.utils.CacheManager

class HomeFragment : BaseFragment<FragmentHomeBinding>() {
    private var homeViewModel: HomeViewModel? = null
    private var mainViewModel: MainViewModel? = null
    /**
     * The value -1 means no known user, and initData stops early while it stays -1.
     */
    private var mUserId = -1
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun initListeners() {}

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // Calling create on NewInstanceFactory directly builds a fresh HomeViewModel that is not
        // kept in the fragment's ViewModelStore.
        homeViewModel = ViewModelProvider.NewInstanceFactory().create(HomeViewModel::class.java)
        // Uses App.userId unless it is -1, and then falls back to the cached "USER_ID"; if both
        // are -1, nothing below is wired and the screen never loads.
        mUserId = if (App.userId == -1) CacheManager.getInstance().getInt("USER_ID") else App.userId
        if (mUserId == -1) {
            return
        }
        binding.refreshLayout.setEnableLoadMore(false)
        // Each pull queries the home info again, and the observer below consumes the result.
        binding.refreshLayout.setOnRefreshListener { homeViewModel?.queryHomeInfo(mUserId) }
        // mainViewModel stays null under any other host, and product clicks then do nothing.
        if (requireActivity() is MainActivity) {
            mainViewModel = (requireActivity() as MainActivity).mainViewModel
        }
        val adapter = HomeInfoAdapter(requireActivity())
        // The header is inflated once with no parent, so the banner lookup inside the observer
        // reads from this same view.
        val headerView = layoutInflater.inflate(R.layout.head_home_layout, null, false)
        adapter.addHeaderView(headerView)
        val tvNewProduct = headerView.findViewById<TextView>(R.id.tv_new_product)
        val tvOnSale = headerView.findViewById<TextView>(R.id.tv_on_sale)
        val tvAlwaysBuy = headerView.findViewById<TextView>(R.id.tv_always_buy)
        val tvVip = headerView.findViewById<TextView>(R.id.tv_vip_point)
        tvNewProduct.setOnClickListener(this)
        tvOnSale.setOnClickListener(this)
        tvAlwaysBuy.setOnClickListener(this)
        tvVip.setOnClickListener(this)
        binding.edInputHomeSearch.setOnClickListener(this)
        binding.rvHome.adapter = adapter
        homeViewModel?.homeInfo?.observe(this) {
            // Finishing first stops the spinner on both success and failure.
            binding.refreshLayout.finishRefresh()
            if (it.isSuccess()) {
                val info = it.data
                if (info != null) {
                    val homeBanner = headerView.findViewById<Banner<String?, BannerImageAdapter<String?>>>(R.id.home_banner)
                    // A new banner adapter is built from info.bannerList on every successful
                    // result; images are loaded through Glide with 30-pixel rounded corners.
                    homeBanner.setAdapter(object : BannerImageAdapter<String?>(info.bannerList) {
                            override fun onBindView(holder: BannerImageHolder, data: String?, position: Int, size: Int) {
                                Glide.with(this@HomeFragment).load(data).apply(RequestOptions.bitmapTransform(RoundedCorners(30))).into(holder.imageView)
                            }
                        })
                        .addBannerLifecycleObserver(this@HomeFragment)
                        .setIndicator(CircleIndicator(context))
                    // Replaces the whole list with a mutable copy of productList instead of
                    // appending to it.
                    adapter.setNewInstance(info.productList.toMutableList())
                    adapter.notifyDataSetChanged()
                }
            } else {
                showToast(it.msg)
            }
        }
        adapter.setSecondItemClickListener(object : HomeInfoAdapter.OnSecondItemClickListener {
            override fun onSecondItemClick(productId: String) {
                ProductDetailActivity.start(requireActivity(), productId)
            }
        })
        adapter.setClickListener(object : HomeInfoAdapter.OnProductClickListener {
            override fun onProductClick(view: View, productId: String, imageUrl: String?) {
                if (mainViewModel != null) {
                    mainViewModel!!.add2Cart(mUserId, productId, imageUrl, view)
                }
            }
        })
        // Triggers the refresh listener, so the first query runs only after the observer and click
        // listeners are in place.
        binding.refreshLayout.autoRefresh()
    }

    @MethodTimeout
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ed_input_home_search -> ProductSearchActivity.Companion.start(requireActivity())
            // All three labels switch to tab 1, while the VIP label switches to tab 4; either
            // switch happens only under MainActivity.
            R.id.tv_new_product, R.id.tv_on_sale, R.id.tv_always_buy -> {
                if (requireActivity() is MainActivity) {
                    (requireActivity() as MainActivity).selectTab(1)
                }
            }
            R.id.tv_vip_point -> if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).selectTab(4)
            }
        }
    }
}
