/*
 * Runs shopping-cart and order requests in viewModelScope coroutines and publishes each response
 * into its own LiveData, which the getters at the bottom expose. Every operation follows the same
 * path: look up ShopCartApi from ServiceLocator inside CommonUtils.apiCall, send one request, then
 * postValue the result. If the service lookup returns null, the block returns null without calling
 * the API. deleteShopCart and operateShopCart replace the response's data before posting, so
 * observers get list positions instead of the server's payload.
 */
package com.obbevex.foods.shopcart.domian

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.api.ShopCustIdRequest
import app.http.ServiceLocator
import app.shared.core.order.request.CreateOrderRequest
import app.core.foods.shopcart.api.DeleteShopCartRequest
import app.core.foods.shopcart.api.OperateShopCartRequest
import app.core.foods.shopcart.api.QueryCartListRequest
import app.core.foods.shopcart.api.SelectAllCartRequest
import app.core.foods.shopcart.api.ShopCartApi
import app.utils.CommonUtils
import com.obbevex.foods.shopcart.domian.bean.CreateOrderInfo
import com.obbevex.foods.shopcart.domian.bean.PreCreateOrderInfo
import com.obbevex.foods.shopcart.domian.bean.ShopCartListInfo
import com.obbevex.foods.shopcart.domian.bean.UpdateShopCartInfo
import com.obbevex.http.common.CommonDataResponse
import kotlinx.coroutines.launch

class ShopCartViewModel : ViewModel() {

    /**
     * Each field holds only the latest response for one operation. Only the coroutines below write
     * to them, and a newer call's result overwrites an older one.
     */
    private val cartInfo = MutableLiveData<CommonDataResponse<ShopCartListInfo>>()
    private val cartInfoUpdate = MutableLiveData<CommonDataResponse<UpdateShopCartInfo>>()
    private val cartInfoDelete = MutableLiveData<CommonDataResponse<Int>>()
    private val preCreateOrder = MutableLiveData<CommonDataResponse<PreCreateOrderInfo>>()
    private val createOrder = MutableLiveData<CommonDataResponse<CreateOrderInfo>>()
    private val cartListAllSelect = MutableLiveData<CommonDataResponse<Any>>()

    /**
     * 提交订单
     */
    fun createOrder(request: CreateOrderRequest){
        viewModelScope.launch {
            // Whatever apiCall returns is posted directly. info is nullable here, as the null-safe
            // handling in the delete and operate methods shows.
            val info = CommonUtils.apiCall {
                val shopCartApi: ShopCartApi =
                    ServiceLocator.getInstance().getService(ShopCartApi::class.java) ?: return@apiCall null
                shopCartApi.createOrder(request)
            }
            // postValue delivers the value to observers on the main thread. A null info is posted
            // as is.
            createOrder.postValue(info)
        }
    }
    /**
     * 删除购物车，成功时结果数据为 position，失败为 -1
     */
    fun deleteShopCart(productId: String,position: Int){
        // DeleteShopCartRequest takes a list, so the single id is wrapped in a one-element list.
        val productIds = ArrayList<String>()
        productIds.add(productId)
        viewModelScope.launch {
            val info = CommonUtils.apiCall {
                val shopCartApi: ShopCartApi =
                    ServiceLocator.getInstance().getService(ShopCartApi::class.java) ?: return@apiCall null
                val deleteShopCartRequest =DeleteShopCartRequest(productIds)
                shopCartApi.deleteShopCart(deleteShopCartRequest)
            }
            // When info is null, this block is skipped and null is posted to cartInfoDelete.
            info?.apply {
                // The server's data is discarded. For example, a successful delete of row 3 posts
                // data = 3, and a failure posts data = -1.
                info.data= if (info.isSuccess()) position else -1
            }
            cartInfoDelete.postValue(info)
        }

    }
    /**
     * 更改购物车 isChangeCount 为 true 时更改的是数量，否则是选中状态
     */
    fun operateShopCart(isChangeCount: Boolean,productId: String,count: Int, isChecked: String,position: Int){
        viewModelScope.launch {
            val info = CommonUtils.apiCall {
                val shopCartApi: ShopCartApi =
                    ServiceLocator.getInstance().getService(ShopCartApi::class.java) ?: return@apiCall null
                // The same request carries both count and isChecked whichever kind of change this
                // is. isChangeCount only decides the isCheck flag of the posted result.
                val operateShopCartRequest = OperateShopCartRequest(isChecked, productId, count)
                shopCartApi.operateShopCart(operateShopCartRequest)
            }
            info?.apply {
                if (info.isSuccess()){
                    // The flag is inverted: a count change gives isCheck = false and a
                    // check toggle gives true. Count and position are echoed back because the
                    // server's data is replaced.
                    info.data= if (isChangeCount) {
                        UpdateShopCartInfo(isCheck = false, count, position)
                    }else{
                        UpdateShopCartInfo(isCheck = true, count, position)
                    }
                }else{
                    // On failure, data is cleared, so observers see a response with null data
                    // rather than the server's payload.
                    info.data= null
                }
            }
            cartInfoUpdate.postValue(info)
        }

    }
    /**
     * 获取预提交订单
     */
    fun preCreateOrder(userId: Int){
        viewModelScope.launch {
            val info = CommonUtils.apiCall {
                val shopCartApi: ShopCartApi =
                    ServiceLocator.getInstance().getService(ShopCartApi::class.java) ?: return@apiCall null
                // The user id travels in a ShopCustIdRequest, a type from the address API package.
                shopCartApi.preCreateOrder(ShopCustIdRequest(
                    userId
                ))
            }
            preCreateOrder.postValue(info)
        }

    }
    /**
     * 购物车全选
     */
    fun selectAllCart(userId: Int,isChecked: Int){
        viewModelScope.launch {
            val info = CommonUtils.apiCall {
                val shopCartApi: ShopCartApi =
                    ServiceLocator.getInstance().getService(ShopCartApi::class.java) ?: return@apiCall null
                // Here isChecked is an Int, while operateShopCart passes it as a String.
                shopCartApi.selectAllCart(SelectAllCartRequest(
                    userId,isChecked
                ))
            }
            cartListAllSelect.postValue(info)
        }

    }
    /**
     * 获取购物车列表
     */
    fun queryCartList(userId: Int){
        viewModelScope.launch {
            val info = CommonUtils.apiCall {
                val shopCartApi: ShopCartApi =
                    ServiceLocator.getInstance().getService(ShopCartApi::class.java) ?: return@apiCall null
                shopCartApi.queryCartList(
                    QueryCartListRequest(
                    userId.toString()
                )
                )
            }
            cartInfo.postValue(info)
        }

    }

    /**
     * 获取购物车列表
     */
    fun getCartInfo(): MutableLiveData<CommonDataResponse<ShopCartListInfo>>{
        // The getters return the MutableLiveData itself, not a read-only LiveData, so callers can
        // also set values on it.
        return cartInfo
    }
    /**
     * 更改购物车的结果
     */
    fun getCartInfoUpdate(): MutableLiveData<CommonDataResponse<UpdateShopCartInfo>>{
        return cartInfoUpdate
    }
    /**
     * 删除购物车的结果
     */
    fun getCartInfoDelete(): MutableLiveData<CommonDataResponse<Int>>{
        return cartInfoDelete
    }
    /**
     * 预提交订单的结果
     */
    fun getPreCreateOrder(): MutableLiveData<CommonDataResponse<PreCreateOrderInfo>>{
        return preCreateOrder
    }
    /**
     * 提交订单的结果
     */
    fun getCreateOrder(): MutableLiveData<CommonDataResponse<CreateOrderInfo>>{
        return createOrder
    }
    /**
     * 购物车全选的结果
     */
    fun getCartListAllSelect(): MutableLiveData<CommonDataResponse<Any>>{
        return cartListAllSelect
    }
}
