/*
 * Loads one product for the signed-in user and keeps a local cart count. initView reads the
 * product id from the launch intent. initData attaches two observers before asking the
 * ProductViewModel for the detail, so each answer lands in onDetailLoaded or onAddResult. The add
 * and buy buttons share addToCart; the isBuyNow flag set just before it decides whether a
 * successful add closes the page. needSendMessage and needGoCar are read only in onDestroy, which
 * decides whether an event goes out at all.
 */
package com.obbevex.foods.product.presentantion

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.obbevex.foods.App
import com.obbevex.foods.BaseActivity
import com.obbevex.foods.R
import com.obbevex.foods.databinding.ActivityProductDetailBinding
import com.obbevex.foods.product.domain.ProductViewModel
import com.obbevex.foods.product.domain.bean.ProductDatailImgUrlsObj
import com.obbevex.foods.product.domain.bean.ProductDetailInfo
import com.obbevex.foods.weidget.NumIndicator
import com.obbevex.http.common.CommonDataResponse
import com.youth.banner.Banner
import app.event.SearchShopCartEvent
import app.utils.CommonUtils
import org.greenrobot.eventbus.EventBus

/**
 * 商品详情: banner of images and videos, title, price, tag, remark, attributes, long image and the
 * cart count. Adding to the cart raises the count; on leaving, MainActivity gets the new total
 * through SearchShopCartEvent (fromDetail, so it replaces the badge).
 */
class ProductDetailActivity : BaseActivity<ActivityProductDetailBinding>() {

    companion object {
        /**
         * The extra key must match the one initView reads; a null id is caught only later, in
         * initData.
         */
        fun start(activity: Activity, productId: String) {
            val intent = Intent(activity, ProductDetailActivity::class.java)
            intent.putExtra("PRODUCT_ID", productId)
            activity.startActivity(intent)
        }
    }

    private var mProductId: String? = null
    private var mProductImgUrl: String? = null
    private var mProductViewModel: ProductViewModel? = null
    private val mAttrsAdapter = ProductDetailAttrsAdapter()

    //购物车商品总数
    private var mCartsCount = 0
    //加购成功过，离开时通知首页
    private var needSendMessage = false
    //离开时切到购物车
    private var needGoCar = false
    //立即购买：加购成功后去购物车
    private var isBuyNow = false

    override fun createBinding(): ActivityProductDetailBinding {
        return ActivityProductDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mProductId = intent.getStringExtra("PRODUCT_ID")
        binding.rvProductAttrs.adapter = mAttrsAdapter
        setOnClickListener(binding.fbBack, binding.detailAdd, binding.detailBuy, binding.ivCarIcon)
    }

    override fun initData() {
        // Without a user or a product id there is nothing to load.
        if (App.userId == -1 || mProductId == null) {
            showToast(R.string.login_avoid)
            return
        }
        mProductViewModel = ViewModelProvider.NewInstanceFactory().create(ProductViewModel::class.java)
        mProductViewModel?.apply {
            // Both answers come back through these observers; each handler closes the progress
            // dialog shown here or in addToCart.
            productDetailInfo.observe(this@ProductDetailActivity) { onDetailLoaded(it) }
            add2ShopCartResult.observe(this@ProductDetailActivity) { onAddResult(it) }
        }
        showProgressDialog()
        // The check at the top has already returned when the id is null, so the non-null assertion
        // holds here.
        mProductViewModel?.queryProductDetail(App.userId, mProductId!!)
    }

    /**
     * Fills the page from a query answer. A failed answer only shows its message. A missing data
     * part stops at once; a missing product detail stops only after the cart count has been
     * updated.
     */
    private fun onDetailLoaded(response: CommonDataResponse<ProductDetailInfo>) {
        dismissProgressDialog()
        if (!response.isSuccess()) {
            showToast(response.msg)
            return
        }
        val info = response.data ?: return
        updateCartCount(info.cartsCount)
        val detail = info.productDetail ?: return
        mProductImgUrl = detail.productImgUrl
        @Suppress("UNCHECKED_CAST")
        val banner = binding.detailBanner as Banner<ProductDatailImgUrlsObj, DetailBannerAdapter>
        banner.setAdapter(DetailBannerAdapter(this, detail.productDatailImgUrlsObj))
            .addBannerLifecycleObserver(this)
            .setIndicator(NumIndicator(this))
            .isAutoLoop(false)
        binding.productTitle.text = detail.productTitle
        binding.productPrice.text = "￥" + CommonUtils.formatPrice(detail.productSalePrice)
        binding.productTag.text = detail.productTags
        binding.productTag.visibility = if (TextUtils.isEmpty(detail.productTags)) View.GONE else View.VISIBLE
        binding.productRemark.text = detail.remark
        binding.cardRemark.visibility = if (TextUtils.isEmpty(detail.remark)) View.GONE else View.VISIBLE
        val attrs = detail.attrsJson
        binding.cardAttrs.visibility = if (attrs.isNullOrEmpty()) View.GONE else View.VISIBLE
        mAttrsAdapter.setList(attrs)
        if (TextUtils.isEmpty(detail.prouctDetailLongImgUrl)) {
            binding.productLongIv.visibility = View.GONE
        } else {
            binding.productLongIv.visibility = View.VISIBLE
            CommonUtils.loadImage(this, detail.prouctDetailLongImgUrl, binding.productLongIv)
        }
    }

    /**
     * Handles an add-to-cart answer. Success raises the local count by one, so 3 becomes 4, and
     * marks the home page for an update. With buy-now it also sets needGoCar and closes the page,
     * so onDestroy sends both. Failure clears isBuyNow, so the page stays open.
     */
    private fun onAddResult(response: CommonDataResponse<Any>) {
        dismissProgressDialog()
        if (response.isSuccess()) {
            showToast(R.string.add_shop_cart)
            needSendMessage = true
            updateCartCount(mCartsCount + 1)
            if (isBuyNow) {
                needGoCar = true
                finish()
            }
        } else {
            isBuyNow = false
            showToast(response.msg)
        }
    }

    /**
     * The one place that stores the count and draws the badge; a count of 0 or less hides it, and
     * 1 shows "1".
     */
    private fun updateCartCount(count: Int) {
        mCartsCount = count
        binding.shopCount.text = count.toString()
        binding.shopCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing until initData has made the view model. The image url comes from the loaded
     * detail and stays null if the detail has not arrived.
     */
    private fun addToCart() {
        val id = mProductId ?: return
        if (mProductViewModel == null) return
        showProgressDialog(R.string.commit_tip)
        mProductViewModel?.addToCart(App.userId, id, mProductImgUrl, binding.detailAdd)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.fbBack -> finish()
            binding.detailAdd -> {
                isBuyNow = false
                addToCart()
            }
            binding.detailBuy -> {
                isBuyNow = true
                addToCart()
            }
            binding.ivCarIcon -> {
                // Leaving through the cart icon posts an event even without an add, asking the
                // home page to switch to the cart.
                needGoCar = true
                finish()
            }
        }
    }

    /**
     * super runs first. The event is posted only when an add succeeded or the cart was asked for;
     * after two successful adds from a count of 3, it carries 5.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The detail page knows the cart total, so the event replaces the badge count.
        if (needSendMessage || needGoCar) {
            EventBus.getDefault().post(SearchShopCartEvent(needSendMessage, mCartsCount, true, needGoCar))
        }
    }
}
