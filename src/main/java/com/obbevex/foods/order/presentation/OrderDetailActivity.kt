/*
 * Shows one order and acts on it. start passes the id under ORDER_ID; initView reads it, attaches
 * the two adapters and routes the three buttons to onClick. initData checks login and id, builds
 * the ViewModel, observes its three LiveData and calls loadOrder. Load results go to
 * onOrderLoaded, which on success fills the views and picks the visible buttons; cancel and
 * confirm results go to onOrderOperated, which broadcasts a list refresh and loads again. mOrder
 * is set only by a successful load, and onClick needs it.
 */
package com.obbevex.foods.order.presentation

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obbevex.common.BaseDialog
import com.obbevex.foods.App
import com.obbevex.foods.BaseActivity
import com.obbevex.foods.R
import com.obbevex.foods.databinding.ActivityOrderDetailBinding
import com.obbevex.foods.order.domain.OrderViewModel
import com.obbevex.foods.order.domain.bean.Detail
import com.obbevex.foods.order.domain.bean.DetailList
import com.obbevex.foods.order.domain.bean.OrderFootTipInfo
import com.obbevex.foods.order.domain.bean.OrderListInfo
import com.obbevex.foods.order.domain.bean.ShopCustAddress
import com.obbevex.foods.weidget.MessageDialog
import com.obbevex.http.common.CommonDataResponse
import app.dialog.DialogCallback
import app.dialog.state.StateItem
import app.event.RefreshOrderListEvent
import app.utils.CommonUtils
import org.greenrobot.eventbus.EventBus

/**
 * 订单详情: progress steps, receiver, products, fees and times of one order, with the same
 * actions as the order list (cancel, confirm receipt, pay).
 */
class OrderDetailActivity : BaseActivity<ActivityOrderDetailBinding>() {

    companion object {
        /**
         * A null orderId is stored as is and makes initData show the login toast without loading.
         */
        fun start(activity: Activity, orderId: String?) {
            val intent = Intent(activity, OrderDetailActivity::class.java)
            intent.putExtra("ORDER_ID", orderId)
            activity.startActivity(intent)
        }
    }

    private var mOrderId: String? = null
    /**
     * Null until a load succeeds, and onClick ignores clicks until then.
     */
    private var mOrder: DetailList? = null
    private var mOrderViewModel: OrderViewModel? = null

    private val mProductAdapter =
        object : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_order_detail_product) {
            override fun convert(holder: BaseViewHolder, item: Detail) {
                CommonUtils.loadImage(context, item.productImgUrl, holder.getView<ImageView>(R.id.iv_product))
                holder.setText(R.id.product_desc, item.productName)
                // The count is turned into an Int and prefixed with x, so 3 shows as x3.
                holder.setText(R.id.product_sale_count, "x" + item.count.toInt())
                holder.setText(R.id.product_price, "￥" + item.productPrice)
            }
        }

    private val mFootTipAdapter =
        object : BaseQuickAdapter<OrderFootTipInfo, BaseViewHolder>(R.layout.item_foot_order_tip) {
            override fun convert(holder: BaseViewHolder, item: OrderFootTipInfo) {
                holder.setText(R.id.tip_title, item.title)
                holder.setText(R.id.tip_value, item.titleValue)
            }
        }

    override fun createBinding(): ActivityOrderDetailBinding {
        return ActivityOrderDetailBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mOrderId = intent.getStringExtra("ORDER_ID")
        binding.rvProduct.adapter = mProductAdapter
        binding.rvFootTip.adapter = mFootTipAdapter
        setOnClickListener(binding.cancelOrder, binding.confirmOrder, binding.listGoPay)
    }

    override fun initData() {
        // A userId of -1 is treated as not logged in. In that case, or when there is no id, the
        // ViewModel is never created, so every later mOrderViewModel?. call does nothing.
        if (App.userId == -1 || mOrderId == null) {
            showToast(R.string.login_avoid)
            return
        }
        // NewInstanceFactory builds a plain instance outside any ViewModelStore, so it is not kept
        // when the activity is recreated, and the order then loads again.
        mOrderViewModel = ViewModelProvider.NewInstanceFactory().create(OrderViewModel::class.java)
        mOrderViewModel?.apply {
            // The observers follow this activity's lifecycle; cancel and confirm share one
            // handler.
            orderInfo.observe(this@OrderDetailActivity) { onOrderLoaded(it) }
            cancelOrder.observe(this@OrderDetailActivity) { onOrderOperated(it) }
            confirmOrder.observe(this@OrderDetailActivity) { onOrderOperated(it) }
        }
        loadOrder()
    }

    private fun loadOrder() {
        // The dialog opened here is closed by whichever observer receives the answer.
        showProgressDialog()
        // The list query with an id returns just that order.
        mOrderViewModel?.queryOrderList(App.userId, null, mOrderId, 1)
    }

    private fun onOrderLoaded(response: CommonDataResponse<OrderListInfo>) {
        dismissProgressDialog()
        if (!response.isSuccess()) {
            showToast(response.msg)
            return
        }
        // A missing or empty list returns here with the dialog already closed and mOrder
        // unchanged.
        val order = response.data?.list?.firstOrNull() ?: return
        mOrder = order
        binding.stepView.setStepViewTexts(getSteps(order))
        binding.receiverNamePhone.text = order.receiver + "  " + order.receiverPhone
        // Gson may leave the address out although the bean declares it non-null.
        val address: ShopCustAddress? = order.shopCustAddress
        // The address parts are joined without separators. With no address object, order.shopAddr
        // is shown instead.
        binding.receiverLocation.text = if (address == null) order.shopAddr else
            address.province + address.city + address.district + address.receiverDetailArea
        mProductAdapter.setList(order.detailList)
        mFootTipAdapter.setList(getFootTips(order))
        binding.totalPrice.text = "￥" + order.totalAmount
        // Same buttons as the order list: finished or cancelled orders have none, unpaid ones may be
        // cancelled or paid, paid ones may be confirmed.
        if (TextUtils.equals("50", order.orderSts) || TextUtils.equals("60", order.orderSts)) {
            // Status 50 or 60 is tested before paySts, so an order with status 60 shows no button
            // even when paySts is 0.
            binding.cancelOrder.visibility = View.GONE
            binding.listGoPay.visibility = View.GONE
            binding.confirmOrder.visibility = View.GONE
        } else if ("0" == order.paySts) {
            binding.cancelOrder.visibility = View.VISIBLE
            binding.listGoPay.visibility = View.VISIBLE
            binding.confirmOrder.visibility = View.GONE
        } else {
            // Any paySts other than "0", including null, shows only the confirm button.
            binding.cancelOrder.visibility = View.GONE
            binding.listGoPay.visibility = View.GONE
            binding.confirmOrder.visibility = View.VISIBLE
        }
    }

    private fun getSteps(order: DetailList): List<StateItem> {
        val steps = mutableListOf(StateItem("提交订单", 1))
        // Status 60 yields two steps and any other status three. For example, paySts "1" with
        // status "20" gives second values 1, 1, 0.
        if (TextUtils.equals("60", order.orderSts)) {
            steps.add(StateItem("已取消", 1))
        } else {
            steps.add(StateItem("已付款", if ("0" == order.paySts) 0 else 1))
            steps.add(StateItem("已完成", if (TextUtils.equals("50", order.orderSts)) 1 else 0))
        }
        return steps
    }

    private fun getFootTips(order: DetailList): List<OrderFootTipInfo> {
        // Number, status and order time are always added, even when empty. Each extra fee follows
        // with a yuan sign, then the optional rows.
        val tips = mutableListOf(
            OrderFootTipInfo("订单编号", order.orderNum),
            OrderFootTipInfo("订单状态", order.orderStsStr),
            OrderFootTipInfo("下单时间", order.addTime)
        )
        // A null fee list adds nothing.
        order.shopOrderOtherFeeList?.forEach { tips.add(OrderFootTipInfo(it.feeName, "￥" + it.feeAmount)) }
        addTip(tips, "支付方式", order.payTypeStr)
        addTip(tips, "支付时间", order.payTime)
        addTip(tips, "收货时间", order.harvestTime)
        addTip(tips, "订单备注", order.remark)
        return tips
    }

    private fun addTip(tips: MutableList<OrderFootTipInfo>, title: String, value: String?) {
        // isEmpty is true for null and for an empty string, so value!! cannot throw here.
        if (!TextUtils.isEmpty(value)) tips.add(OrderFootTipInfo(title, value!!))
    }

    private fun onOrderOperated(response: CommonDataResponse<Any>) {
        dismissProgressDialog()
        // On success, posts RefreshOrderListEvent(true) on the default EventBus and reloads, which
        // reopens the progress dialog. On failure, only the message is shown.
        if (response.isSuccess()) {
            EventBus.getDefault().post(RefreshOrderListEvent(true))
            loadOrder()
        } else {
            showToast(response.msg)
        }
    }

    /**
     * As in the order list, the dialog's cancel button carries the action.
     */
    private fun showConfirmDialog(isCancel: Boolean, orderId: Int) {
        MessageDialog.Builder(this)
            .setTitle("提示")
            .setMessage(if (isCancel) "是否取消订单?" else "是否确认收货?")
            .setCancel(if (isCancel) "直接取消" else "确认")
            .setConfirm(if (isCancel) "再想想" else "取消")
            .setTextColor(R.id.tv_ui_cancel, ContextCompat.getColor(this, R.color.app_text_color_666))
            .setListener(object : DialogCallback {
                // The confirm button does nothing here.
                override fun onConfirm(dlg: BaseDialog?) {
                }

                override fun onCancel(dlg: BaseDialog?) {
                    // The dialog opened here is closed in onOrderOperated once the matching
                    // LiveData answers.
                    showProgressDialog(R.string.commit_tip)
                    if (isCancel) {
                        mOrderViewModel?.cancelOrder("1", 2, orderId)
                    } else {
                        mOrderViewModel?.orderConfirm("1", null, orderId)
                    }
                }
            })
            .show()
    }

    override fun onClick(view: View?) {
        val order = mOrder ?: return
        when (view) {
            binding.cancelOrder -> showConfirmDialog(true, order.id)
            binding.confirmOrder -> showConfirmDialog(false, order.id)
            binding.listGoPay -> {
                // The pay screen gets the numeric id as a string, and finish removes this screen
                // from the back stack.
                PayOrderActivity.launch(this, order.id.toString())
                finish()
            }
        }
    }
}
