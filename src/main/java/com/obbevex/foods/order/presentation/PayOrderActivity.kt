/*
 * Shows an order's amount and payment deadline, lets the user pick WeChat or Alipay, and starts
 * the payment. initData queries the order only when mOrderId, set by initView from the intent, is
 * non-null, so it relies on initView running first. A successful query stores the order number and
 * enables submit. Submitting asks the view model for payment parameters: the WeChat branch sends a
 * PayReq, while Alipay runs payV2 on a worker thread and posts its result back through mHandler.
 * An Alipay status of "9000" or a successful OrderPayEvent opens the order detail screen and
 * finishes this one.
 */
package com.obbevex.foods.order.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alipay.sdk.app.PayTask
import com.obbevex.foods.BaseActivity
import com.obbevex.foods.R
import com.obbevex.foods.databinding.ActivityPayOrderBinding
import com.obbevex.foods.order.domain.OrderViewModel
import com.obbevex.foods.order.domain.bean.OrderInfoByPay
import com.obbevex.foods.order.domain.bean.OrderPay
import com.obbevex.http.common.CommonDataResponse
import com.hjq.bar.OnTitleBarListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.event.OrderPayEvent
import app.event.RefreshOrderListEvent
import app.pay.PayResult
import app.titlebar.TitleBarClickHandler
import app.titlebar.timeout.MethodTimeout
import app.utils.ActivityStack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单支付界面
 *
 */
class PayOrderActivity : BaseActivity<ActivityPayOrderBinding>(), OnTitleBarListener {
    //订单id
    var mOrderId: String? = null
    //支付类型
    var mPayType = 2
    /**
     * Set only by a successful order-info response; submit does nothing while it is null.
     */
    var mOrderNum: String? = null
    /**
     * Stays null when no order id was passed, so the safe calls on it become no-ops.
     */
    var mOrderViewModel: OrderViewModel? = null

    /**
     * Clearing queued messages keeps a late Alipay result from showing a toast or opening the
     * detail screen after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        ActivityStack.getInstance().finishActivity(this)
    }

    override fun createBinding(): ActivityPayOrderBinding {
        return ActivityPayOrderBinding.inflate(layoutInflater)
    }

    override fun initData() {
        //发布刷新列表的消息
        EventBus.getDefault().post(RefreshOrderListEvent(true))
        // With no id, nothing loads, mOrderNum stays null and submit stays disabled.
        if (mOrderId != null) {
            mOrderViewModel = ViewModelProvider.NewInstanceFactory().create(OrderViewModel::class.java)
            //查询支付信息
            mOrderViewModel?.orderInfoByPay?.observe(this) {
                onOrderInfoLoaded(it)
            }
            //订单支付
            mOrderViewModel?.orderPay?.observe(this) {
                onPayInfoLoaded(it)
            }
            // onOrderInfoLoaded dismisses this dialog. The next call's toInt throws on a
            // non-numeric id.
            showProgressDialog()
            //查询订单信息
            mOrderViewModel?.queryOrderInfo(mOrderId!!.toInt())
        }
        setOnClickListener(
            binding.llWxPay,
            binding.llAlipay,
            binding.paySubmit
        )
    }

    override fun initView() {
        ActivityStack.getInstance().addActivity(this)
        EventBus.getDefault().register(this)
        mOrderId = intent.getStringExtra("ORDER_ID")
        // Enabled only after order info loads successfully.
        binding.paySubmit.isEnabled = false
        // Matches the default mPayType of 2, which is Alipay.
        binding.alipaySelect.isSelected = true
    }

    override fun onReady() {
        super.onReady()
        // Back on this bar finishes the screen through ActivityStack. The activity's own title-bar
        // overrides are not the listener attached here.
        binding.orderPayTitle.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                ActivityStack.getInstance().finishActivity(this@PayOrderActivity)
            }

            override fun onRightClick(view: View?) {}

            override fun onTitleClick(view: View?) {}
        })
    }

    /**
     * 查询支付信息后,显示支付信息
     */
    private fun onOrderInfoLoaded(orderInfoByPayCommonDataResponse: CommonDataResponse<OrderInfoByPay>) {
        dismissProgressDialog()
        if (orderInfoByPayCommonDataResponse.isSuccess()) {
            val data = orderInfoByPayCommonDataResponse.data
            if (data != null) {
                mOrderNum = data.orderNum
                // onClick later refuses to pay while this text is empty.
                binding.payPrice.text = data.totalAmount.toString()
                //设置支付截止时间
                binding.payEndTime.text = "请于" + data.addTime + "之前支付"
                //设置支付按钮可点击
                binding.paySubmit.isEnabled = true
            }
        } else {
            // On failure the submit button stays disabled.
            showToast(orderInfoByPayCommonDataResponse.msg)
        }
    }

    /**
     * Shared end of both payment paths: the Alipay handler and the OrderPayEvent subscriber.
     */
    fun returnToOrderDetail() {
        //跳转到订单详情
        OrderDetailActivity.start(this@PayOrderActivity, mOrderId)
        //弹出自身
        ActivityStack.getInstance().finishActivity(this@PayOrderActivity)
    }

    /**
     * 后台返回支付信息
     */
    private fun onPayInfoLoaded(payCommonDataResponse: CommonDataResponse<OrderPay>) {
        // Closes the dialog that onClick shows before requesting payment.
        dismissProgressDialog()
        if (payCommonDataResponse.isSuccess()) {
            val pay = payCommonDataResponse.data
            // For Alipay, only the sign field is used, passed to payV2 as the whole order string.
            if (pay != null) {
                // 调起微信支付
                if (1 == mPayType) {
                    //微信支付
                    val api = WXAPIFactory.createWXAPI(this@PayOrderActivity, null)
                    // Each field is copied from the server response; packages goes into
                    // packageValue.
                    val req = PayReq()
                    req.appId = pay.appId
                    req.partnerId = pay.partnerId
                    req.prepayId = pay.prepayId
                    req.packageValue = pay.packages
                    req.nonceStr = pay.nonceStr
                    req.timeStamp = pay.timeStamp
                    req.sign = pay.sign
                    //请求支付
                    api.sendReq(req)
                } else {
                    //调起支付宝支付
                    startAlipay(pay.sign)
                }
            }
        } else {
            showToast(payCommonDataResponse.msg)
        }
    }

    fun startAlipay(orderInfo: String?) {
        // payV2 blocks until the user finishes, so it runs off the main thread.
        Thread { startAlipayPayment(orderInfo) }.start()
    }

    private fun startAlipayPayment(orderInfo: String?) {
        val alipay = PayTask(this@PayOrderActivity)
        val result = alipay.payV2(orderInfo, true)
        val msg = Message()
        // Must equal the code mHandler checks, or the result is ignored.
        msg.what = 2
        msg.obj = result
        mHandler.sendMessage(msg)
    }

    /**
     * Created during construction with no explicit Looper, so it binds to the creating thread, and
     * its callback runs there, not on the payment thread.
     */
    val mHandler = android.os.Handler(android.os.Handler.Callback { msg ->
        if (2 == msg.what) {
            //获取支付结果
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            // Only this status leads anywhere. Any other status is dropped without a message.
            if ("9000" == payResult.resultStatus) {
                showToast("支付成功")
                returnToOrderDetail()
            }
        }
        // Returning true marks the message as handled.
        true
    })

    @MethodTimeout
    override fun onClick(v: View?) {
        if (v == binding.llWxPay) {
            //选择微信支付
            mPayType = 1
            binding.wxSelect.isSelected = true
            binding.alipaySelect.isSelected = false
        } else if (v == binding.llAlipay) {
            //选择支付宝支付
            mPayType = 2
            binding.wxSelect.isSelected = false
            binding.alipaySelect.isSelected = true
        } else if (v == binding.paySubmit) {
            // Ignored until order info has loaded; the button is also disabled until then.
            if (mOrderNum != null) {
                if (binding.payPrice.text.isEmpty()) {
                    showToast("支付金额为空,无法支付")
                    return
                }
                // onPayInfoLoaded dismisses this dialog.
                showProgressDialog(R.string.commit_tip)
                //支付
                mOrderViewModel?.orderPay(mOrderNum!!, mPayType)
            }
        }
    }

    /**
     * The activity's own title-bar callbacks all delegate to TitleBarClickHandler.
     */
    override fun onLeftClick(v: View?) {
        TitleBarClickHandler.handleLeftClick(this, v)
    }

    override fun onTitleClick(v: View?) {
        TitleBarClickHandler.handleTitleClick(this, v)
    }

    override fun onRightClick(v: View?) {
        TitleBarClickHandler.handleRightClick(this, v)
    }

    /**
     * 接收支付成功的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OrderPayEvent) {
        // The WeChat branch waits for no result itself. A success event from any sender moves to
        // the detail screen, and failures are ignored.
        if (event.success) {
            returnToOrderDetail()
        }
    }

    companion object {
        /**
         * orderId goes under the ORDER_ID key that initView reads. A null id opens a screen that
         * never loads an order.
         */
        fun launch(activity: Activity, orderId: String?) {
            val intent = Intent(activity, PayOrderActivity::class.java)
            val bundle = Bundle()
            bundle.putString("ORDER_ID", orderId)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
