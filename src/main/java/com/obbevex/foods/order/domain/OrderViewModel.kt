/*
 * Runs order actions for the UI and publishes each result through LiveData. Each public method
 * launches a coroutine in viewModelScope, looks up the order service through ServiceLocator, and
 * runs the request inside CommonUtils.apiCall. It then posts the response to the one LiveData
 * field that method owns. Repeated calls to the same method overwrite that field, so observers see
 * the latest posted result. Only the list query changes its response, tagging successful data with
 * a query type.
 */
package com.obbevex.foods.order.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.CommonUtils
import app.core.feature.order.api.AddressDeleteRequest
import app.core.feature.order.api.OrderApi
import app.core.feature.order.api.OrderListRequest
import app.core.feature.order.api.OrderPayBody
import app.core.feature.order.api.OrderSrcRequest
import app.http.ServiceLocator
import com.obbevex.foods.order.domain.bean.OrderInfoByPay
import com.obbevex.foods.order.domain.bean.OrderListInfo
import com.obbevex.foods.order.domain.bean.OrderPay
import com.obbevex.http.common.CommonDataResponse
import kotlinx.coroutines.launch

class OrderViewModel : ViewModel() {

    val confirmOrder: MutableLiveData<CommonDataResponse<Any>> = MutableLiveData()

    val cancelOrder: MutableLiveData<CommonDataResponse<Any>> = MutableLiveData()

    /**
     * Written only by queryOrderList; on success its data carries queryOrderType.
     */
    val orderInfo: MutableLiveData<CommonDataResponse<OrderListInfo>> = MutableLiveData()

    /**
     * Written by queryOrderInfo, not by orderPay.
     */
    val orderInfoByPay: MutableLiveData<CommonDataResponse<OrderInfoByPay>> = MutableLiveData()

    val orderPay: MutableLiveData<CommonDataResponse<OrderPay>> = MutableLiveData()


    /**
     * The request list always holds exactly the one given id, and a null type is passed through
     * unchanged.
     */
    fun cancelOrder(orderSrc: String, type: Int?, orderId: Int) {
        val list: MutableList<AddressDeleteRequest> = mutableListOf();
        list.add(AddressDeleteRequest(orderId))
        viewModelScope.launch {
            val r = CommonUtils.apiCall {
                // If the service lookup returns null, the safe call makes the block return null
                // instead of calling cancel.
                return@apiCall ServiceLocator.getInstance().getService(OrderApi::class.java)?.cancel(
                        OrderSrcRequest(
                                orderSrc,
                                type,
                                list
                        )
                )
            }
            // The cancel result goes to the cancelOrder LiveData, which shares its name with this
            // method.
            cancelOrder.postValue(r)
        }

    }

    fun orderConfirm(orderSrc: String, type: Int?, orderId: Int) {
        val list: MutableList<AddressDeleteRequest> = mutableListOf();
        list.add(AddressDeleteRequest(orderId))
        viewModelScope.launch {
            val r = CommonUtils.apiCall {
                // Builds the same one-id OrderSrcRequest as cancelOrder but calls confirm.
                return@apiCall ServiceLocator.getInstance().getService(OrderApi::class.java)?.confirm(
                        OrderSrcRequest(
                                orderSrc,
                                type,
                                list
                        )
                )
            }
            confirmOrder.postValue(r)
        }
    }

    fun orderPay(orderNum: String, type: Int) {

        viewModelScope.launch {
            val r = CommonUtils.apiCall {
                return@apiCall ServiceLocator.getInstance().getService(OrderApi::class.java)?.pay(
                        OrderPayBody(
                                type,
                                orderNum
                        )
                )
            }
            orderPay.postValue(r)

        }

    }

    /**
     * Sends only the id, wrapped in AddressDeleteRequest by its named argument.
     */
    fun queryOrderInfo(orderId: Int) {
        viewModelScope.launch {
            val r = CommonUtils.apiCall {
                return@apiCall ServiceLocator.getInstance().getService(OrderApi::class.java)?.queryInfo(
                        AddressDeleteRequest(
                                orderId = orderId
                        )
                )
            }
            orderInfoByPay.postValue(r)
        }
    }

    /**
     * Without arguments for them, id is null and page is 1.
     */
    fun queryOrderList(
            userId: Int,
            type: Int?,
            id: String? = null,
            page: Int = 1
    ) {
        viewModelScope.launch {
            val r = CommonUtils.apiCall {
                return@apiCall ServiceLocator.getInstance().getService(OrderApi::class.java)?.queryList(
                        OrderListRequest(
                                userId,
                                type,
                                id,
                                page
                        )
                )
            }
            // Only a non-null, successful response is tagged; failed responses are posted
            // unchanged.
            r?.let {
                if (it.isSuccess()) {
                    // a query without a type is recorded as query type 4
                    if (type == null) {
                        // This sets the field on the response's data before posting, so a null
                        // type gives 4 and type 2 gives 2.
                        it.data?.queryOrderType = 4
                    } else {
                        it.data?.queryOrderType = type
                    }
                }
            }
            // Posted whether or not the call succeeded, so observers must check success
            // themselves.
            orderInfo.postValue(r)
        }
    }
}
