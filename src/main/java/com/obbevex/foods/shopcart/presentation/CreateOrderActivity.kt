/*
 * Builds an order from the user's shopping cart. On start it asks ShopCartViewModel for a
 * pre-order summary and shows the result in a list. The list's header holds the delivery address
 * and its footer holds item count, price, extra items and a remark field. The pre-order observer
 * resets and refills the shared fields mProductList, mOtherFreeList and mTotalPrice, and
 * onActivityResult overwrites mAddressId. onClick checks those fields and sends a
 * CreateOrderRequest, whose result either opens the payment screen or shows a MessageDialog whose
 * confirm action depends on a type code.
 */
package com.obbevex.foods.shopcart.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.obbevex.common.BaseDialog
import com.obbevex.common.widget.ClearEditText
import com.obbevex.common.widget.NoScrollRecyclerView
import com.obbevex.foods.App
import com.obbevex.foods.BaseActivity
import com.obbevex.foods.R
import com.obbevex.foods.databinding.ActivityCreateOrderBinding
import com.obbevex.foods.me.domain.bean.ReceiverLocationList
import com.obbevex.foods.me.presentantion.ReceiveLocationActivity
import com.obbevex.foods.order.presentation.PayOrderActivity
import com.obbevex.foods.shopcart.domian.ShopCartViewModel
import com.obbevex.foods.shopcart.domian.bean.PreCart
import com.obbevex.foods.shopcart.domian.bean.PreCreateOrderInfo
import com.obbevex.foods.shopcart.domian.bean.ResultList
import com.obbevex.foods.weidget.MessageDialog
import com.hjq.bar.OnTitleBarListener

import app.event.RefreshShopCartEvent
import app.titlebar.timeout.MethodTimeout
import app.utils.ActivityStack
import app.shared.core.utils.StatusBarHelper
import app.dialog.DialogCallback
import app.shared.core.order.request.CreateOrderItem
import app.shared.core.order.request.CreateOrderRequest

import org.greenrobot.eventbus.EventBus

import kotlin.math.roundToLong

class CreateOrderActivity : BaseActivity<ActivityCreateOrderBinding>() {
    /**
     * Created directly by NewInstanceFactory rather than through a provider bound to this
     * activity, so it is not retained across configuration changes; onClick and
     * MessageDialogListener both read it.
     */
    private var mShopCartViewModel: ShopCartViewModel? = null
    /**
     * These header TextViews stay null until initData inflates the header, and they remain null if
     * the user is not logged in.
     */
    private var preOrderNamePhone: TextView? = null
    private var preOderProvince: TextView? = null
    private var preOderDetailInfo: TextView? = null
    private var footRemark: ClearEditText? = null
    /**
     * Taken from totalAmount of the pre-order result; a value of 0.0 blocks submission in onClick.
     */
    private var mTotalPrice = 0.0
    /**
     * -1 means no address chosen yet; it is set from the first returned address or from the picker
     * result, and onClick refuses to submit while it is -1.
     */
    private var mAddressId = -1
    /**
     * This same list instance is handed to the product adapter, so clearing and refilling it
     * followed by notifyDataSetChanged redraws the rows.
     */
    private val mProductList = mutableListOf<PreCart>()
    /**
     * Shared with the footer adapter through setNewInstance and also sent as resultList in the
     * order request.
     */
    private val mOtherFreeList = mutableListOf<ResultList>()

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // Resizes the window when the keyboard opens so the footer remark field can stay visible,
        // and keeps the keyboard hidden on entry.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        StatusBarHelper.setup(this)
        binding.orderCreateTitle.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                ActivityStack.getInstance().finishActivity(this@CreateOrderActivity)
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
            }
        })
        // userId -1 is treated as not logged in; returning here skips all adapter and view-model
        // setup, so the product list stays empty and submit only shows a toast.
        if (App.userId == -1) {
            showToast(R.string.login_avoid)
            return
        }

        val preOrderProductInfoAdapter = PreOrderProductInfoAdapter(this@CreateOrderActivity)
        val headView = layoutInflater.inflate(R.layout.item_pre_order_head, null, false)
        val headRlParent = headView.findViewById<RelativeLayout>(R.id.rl_head_parent)
        preOrderNamePhone = headView.findViewById(R.id.pre_order_name_phone)
        preOderProvince = headView.findViewById(R.id.pre_order_province)
        preOderDetailInfo = headView.findViewById(R.id.pre_order_detail_area)
        // Tapping the header opens the address picker; a chosen address comes back through
        // onActivityResult under request code 102.
        headRlParent.setOnClickListener {
            ReceiveLocationActivity.Companion.launch(
                this@CreateOrderActivity,
                true
            )
        }
        preOrderProductInfoAdapter.addHeaderView(headView)
        val footView = layoutInflater.inflate(R.layout.pre_order_foot, null, false)
        val footTotalCount = footView.findViewById<TextView>(R.id.foot_total_count)
        val footTotalPrice = footView.findViewById<TextView>(R.id.foot_total_price)
        val footRlOtherFreeRv =
            footView.findViewById<NoScrollRecyclerView>(R.id.other_free_rv)
        val otherFreeAdapter = PreOrderOtherFreeAdapter()
        footRlOtherFreeRv.adapter = otherFreeAdapter
        otherFreeAdapter.setNewInstance(mOtherFreeList)
        footRemark = footView.findViewById(R.id.foot_bark)
        preOrderProductInfoAdapter.addFooterView(footView)
        binding.rvPrOrder.adapter = preOrderProductInfoAdapter
        mShopCartViewModel =
            ViewModelProvider.NewInstanceFactory().create(ShopCartViewModel::class.java)
        mShopCartViewModel?.run {
            // On success the old state is cleared first; if data is null the observer returns with
            // fields cleared and no message shown.
            getPreCreateOrder().observe(this@CreateOrderActivity) {
                dismissProgressDialog()
                var msg: String? = null
                if (it.isSuccess()) {
                    mTotalPrice = 0.0
                    mProductList.clear()
                    mOtherFreeList.clear()
                    val data: PreCreateOrderInfo? = it.data
                    data ?: return@observe
                    // With no saved addresses the prompt dialog appears only when no address was
                    // picked yet, so an address already chosen in the picker is kept.
                    if (data.addresses.isEmpty()) {
                        if (mAddressId == -1) {
                            preOderProvince?.text = "尚未设置收货地址,快去新建一个吧"
                            showMessageDialog("尚未设置收货地址,快去新建一个吧", 1)
                        }
                    } else {
                        // The first address is applied only when none is chosen, so a refresh
                        // after picking does not replace the user's choice.
                        if (mAddressId == -1) {
                            val address = data.addresses[0]
                            mAddressId = address.id
                            preOrderNamePhone?.text =
                                "${address.receiver} ${address.receiverPhone}"
                            val provinceContent =
                                "${address.province} ${address.city} ${address.district}"
                            preOderProvince?.text = provinceContent
                            preOderDetailInfo?.text = address.receiverDetailArea
                        }
                    }
                    footTotalCount.text = "共${data.carts.size}件商品"
                    // The submitted price comes from totalAmount while the footer shows money; the
                    // bottom pay value also shows totalAmount.
                    mTotalPrice = data.totalAmount
                    footTotalPrice.text = "${data.money}"
                    data.resultList?.let { list ->
                        mOtherFreeList.addAll(list)
                    }
                    otherFreeAdapter.notifyDataSetChanged()
                    binding.realPayValue.text = data.totalAmount.toString()
                    // A success with carts returns early without a toast; a success with an empty
                    // cart falls through to the failure toast.
                    if (data.carts.isNotEmpty()) {
                        mProductList.addAll(data.carts)
                        preOrderProductInfoAdapter.setNewInstance(mProductList)
                        preOrderProductInfoAdapter.notifyDataSetChanged()
                        return@observe
                    }
                    msg = "加载失败,请稍后重试"
                } else {
                    msg = it.msg
                }
                showToast(msg)
            }
            // Code 300 maps to dialog type 2, which offers a data refresh; any other failure maps
            // to type 3, a plain confirmation.
            getCreateOrder().observe(this@CreateOrderActivity) {
                dismissProgressDialog()
                if (it.isSuccess()) {
                    EventBus.getDefault().post(RefreshShopCartEvent(true))
                    val info = it.data
                    // The payment screen gets the id of the created order, which may be null, and
                    // this screen is then finished.
                    PayOrderActivity.launch(this@CreateOrderActivity, info?.id)
                    ActivityStack.getInstance().finishActivity(this@CreateOrderActivity)
                } else {
                    val code = it.code
                    val msg = it.msg
                    showMessageDialog(msg, if (null != code && 300 == code) 2 else 3)
                }
            }
            // The progress dialog is shown before the request, and each observer dismisses it when
            // its result arrives.
            showProgressDialog(R.string.commit_tip)
            preCreateOrder(App.userId)
        }
        setOnClickListener(binding.submitOrder)
    }

    /**
     * Type 1 labels the confirm button for creating an address, type 2 for refreshing data, and
     * any other type gets a plain confirmation label.
     */
    fun showMessageDialog(msg: String?, type: Int) {
        val okStr = when (type) {
            1 -> "去新建"
            2 -> "刷新数据"
            else -> "确定"
        }
        MessageDialog.Builder(this@CreateOrderActivity)
            .setTitle("提示")
            .setMessage(msg)
            .setConfirm(okStr)
            .setCancel(R.string.common_cancel)
            .setTextColor(
                R.id.tv_ui_cancel,
                ContextCompat.getColor(this@CreateOrderActivity, R.color.app_text_color_666)
            )
            .setListener(MessageDialogListener(type, this@CreateOrderActivity))
            .show()

    }


    override fun pushToStack() {
        ActivityStack.getInstance().addActivity(this)
    }

    override fun createBinding(): ActivityCreateOrderBinding {
        return ActivityCreateOrderBinding.inflate(layoutInflater)
    }

    /**
     * Only request code 102 with non-null data is handled; it updates the header and mAddressId
     * but does not reload the pre-order data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (102 == requestCode && data != null) {
            val info = data.getParcelableExtra<ReceiverLocationList>("REQUEST_LOCATION_INFO")
            info?.run {
                mAddressId = id
                preOrderNamePhone?.text = "$receiver $receiverPhone"
                preOderProvince?.text = "$province $city $district"
                preOderDetailInfo?.text = receiverDetailArea
            }
        }
    }

    @MethodTimeout
    override fun onClick(v: View?) {
        // The checks run in order and the first match wins: an empty product list is reported
        // before a missing address, which is reported before a zero price.
        if (v == binding.submitOrder) {
            var msg: String?
            when {
                mProductList.isEmpty() -> msg = "商品列表为空,无法下单"
                -1 == mAddressId -> msg = "请选择地址"
                0.0 == mTotalPrice -> msg = "商品总价为零,无法下单"
                else -> msg = null
            }
            if (msg == null) {
                // Each cart line becomes one CreateOrderItem carrying product id, quantity and
                // sale price.
                val list = mProductList.map {
                    CreateOrderItem(
                        it.productId,
                        it.count,
                        it.productSalePrice
                    )
                }
                // Random number in 1000..2000 followed by the current time
                val orderRelationCode: String =
                    "" + ((Math.random() + 1) * 1000).roundToLong() +
                            System.currentTimeMillis()
                // productCount is the number of cart lines, not the sum of their quantities.
                val request = CreateOrderRequest(
                    totalAmount = mTotalPrice, addressId = mAddressId,
                    orderRelationCode = orderRelationCode, productCount = mProductList.size,
                    userId = App.userId, products = list,
                    remark = footRemark?.text.toString(), resultList = mOtherFreeList
                )
                showProgressDialog(R.string.commit_tip)
                // The outcome arrives in the getCreateOrder observer registered in initData.
                mShopCartViewModel?.createOrder(request)
            } else {
                showToast(msg)
            }
        }

    }

    /**
     * Holds the activity and the dialog type so the confirm button can act on this screen's view
     * model.
     */
    class MessageDialogListener(
        private val type: Int,
        private val activity: CreateOrderActivity
    ) :
        DialogCallback {
        override fun onCancel(dialog: BaseDialog?) {
        }

        override fun onConfirm(dialog: BaseDialog?) {
            // The follow-up action for types 1 and 2 runs in onConfirm. onCancel does nothing.
            when (type) {
                1 -> {
                    ReceiveLocationActivity.Companion.launch(
                        activity,
                        true
                    )
                }
                // Re-runs preCreateOrder, whose observer rebuilds both lists; mAddressId is kept
                // because it is no longer -1.
                2 -> {
                    activity.showProgressDialog("刷新数据中...", false)
                    activity.mShopCartViewModel?.preCreateOrder(App.userId)
                }
                else -> {
                }
            }
        }


    }


    /**
     * Calls finishActivity on the stack for this activity, pairing with addActivity in
     * pushToStack.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().finishActivity(this)
    }

    companion object {
        /**
         * Starts the screen with no extras; all data is loaded from the view model using
         * App.userId.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CreateOrderActivity::class.java))
        }
    }
}
