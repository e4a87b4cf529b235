/*
 * Runs the product screen's network calls, each in its own coroutine in viewModelScope, and posts
 * each result to its own LiveData field. Every call gets its API from ServiceLocator, runs inside
 * CommonUtils.apiCall, and posts with postValue, which can be called from any thread. The LiveData
 * fields are the only shared state. getProductType also calls getProductList once it has a
 * successful, non-null type list. addToCart and collectProduct overwrite the response's data
 * before posting it.
 */
package com.obbevex.foods.product.domain

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obbevex.foods.main.domain.bean.ShopCartComplete
import com.obbevex.foods.product.domain.bean.ProductDetailInfo
import com.obbevex.foods.product.domain.bean.ProductListInfo
import com.obbevex.foods.product.domain.bean.ProductType
import com.obbevex.http.common.CommonDataResponse
import app.cart.api.AddToCartRequest
import app.cart.api.AppApi
import app.home.api.HomeDataRequest
import app.http.ServiceLocator
import app.core.foods.product.api.CollectProductRequest
import app.core.foods.product.api.ProductApi
import app.core.foods.product.api.ProductDetailRequest
import app.core.foods.product.api.ProductListRequest
import app.core.foods.product.api.SearchProductRequest
import app.utils.CommonUtils
import kotlinx.coroutines.launch

class ProductViewModel : ViewModel() {

    /**
     * On success, data holds the caller's list position rather than the server payload.
     */
    val productCollect = MutableLiveData<CommonDataResponse<Int>>()
    val productTypeList = MutableLiveData<CommonDataResponse<MutableList<ProductType>>>()
    val productInfoList = MutableLiveData<CommonDataResponse<List<ProductListInfo>>>()
    val searchProductInfoList = MutableLiveData<CommonDataResponse<List<ProductListInfo>>>()
    val productDetailInfo = MutableLiveData<CommonDataResponse<ProductDetailInfo>>()
    /**
     * On success, data holds a ShopCartComplete built from the caller's view and image; on
     * failure, data is null.
     */
    val add2ShopCartResult = MutableLiveData<CommonDataResponse<Any>>()

    fun addToCart(
        shopCustId: Int, productId: String,
        imageUrl: String?, startView: View?
    ) {
        // The coroutine is tied to viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            // With ?.let, a null result from apiCall posts nothing here, unlike in collectProduct.
            // The request always asks for a quantity of 1.
            CommonUtils.apiCall {
                ServiceLocator.getInstance().getService(AppApi::class.java)
                    ?.addToCart(AddToCartRequest(shopCustId, productId, 1))
            }?.let {
                // The server's payload is dropped so observers can start their add-to-cart
                // feedback from startView and imageUrl.
                it.data = if (it.isSuccess())
                    ShopCartComplete(
                        startView,
                        imageUrl
                    ) else null
                add2ShopCartResult.postValue(it)
            }
        }
    }

    fun collectProduct(shopId: Int, productId: String, type: Int, position: Int) {
        viewModelScope.launch {
            CommonUtils.apiCall {
                ServiceLocator.getInstance()
                    .getService(ProductApi::class.java)?.collectProduct(
                        CollectProductRequest(shopId, productId, type)
                    )
            }.let {
                // A failed response keeps its original data, so observers must check success
                // before reading data as a position.
                if (it != null && it.isSuccess()) {
                    it.data = position
                }
                // posted even when the request produced no response
                productCollect.postValue(it)
            }
        }
    }

    /**
     * A null channel is what the prepended entry in getProductType asks for.
     */
    fun getProductList(userId: Int, channel: String?) {
        viewModelScope.launch {
            CommonUtils.apiCall {
                ServiceLocator.getInstance()
                    .getService(ProductApi::class.java)?.getProductList(
                        ProductListRequest(channel, userId)
                    )
            }.let { productInfoList.postValue(it) }
        }
    }

    fun getProductType(userId: Int) {
        viewModelScope.launch {
            CommonUtils.apiCall {
                ServiceLocator.getInstance()
                    .getService(ProductApi::class.java)?.getProductType(
                        HomeDataRequest(userId)
                    )
            }?.let {
                if (it.isSuccess()) {
                    // Inserting at index 0 puts a selected entry with a null channel ahead of
                    // every server type. For example, three server types become four, with the new
                    // entry first.
                    it.data?.let { data ->
                        data.add(
                            0, ProductType(
                                isSelected = true,
                                productChannel = null, productChannelName = "全部商品"
                            )
                        )
                        // This starts a separate coroutine, so its result reaches productInfoList
                        // independently of the type list posted below.
                        getProductList(userId, null)
                    }
                }
                // This posts any non-null response, successful or not.
                productTypeList.postValue(it)
            }
        }
    }

    fun getSearchProductList(userId: Int, name: String) {
        viewModelScope.launch {
            CommonUtils.apiCall {
                ServiceLocator.getInstance()
                    .getService(ProductApi::class.java)?.searchProductList(
                        SearchProductRequest(userId, name)
                    )
            }.let { searchProductInfoList.postValue(it) }
        }
    }

    fun queryProductDetail(userId: Int, productId: String) {
        viewModelScope.launch {
            CommonUtils.apiCall {
                ServiceLocator.getInstance()
                    .getService(ProductApi::class.java)?.getProductDetail(
                        ProductDetailRequest(userId, productId)
                    )
            }.let { productDetailInfo.postValue(it) }
        }
    }

}
