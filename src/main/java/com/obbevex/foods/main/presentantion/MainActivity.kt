/*
 * Hosts the app's five-tab main screen: a tab bar drives a ViewPager2 whose swiping is turned off,
 * so pages change only through tab taps, selectTab or selectOrderTab. Results from MainViewModel
 * update the screen: add-to-cart success plays a fly-to-cart animation and bumps the cart badge,
 * the version check opens an update dialog or queries an announcement for the product page, and
 * download progress goes to that dialog. The needRefreshShopCart flag records cart changes until
 * the cart tab (index 2) is shown, which then posts RefreshShopCartEvent. EventBus registration in
 * initViewModel is paired with unregistering in onDestroy.
 */
package com.obbevex.foods.main.presentantion;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.obbevex.foods.App;
import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityMainBinding;
import com.obbevex.foods.home.presentation.HomeFragment;
import com.obbevex.foods.main.domain.MainViewModel;
import com.obbevex.foods.main.domain.bean.ShopCartComplete;
import com.obbevex.foods.main.domain.bean.TabEntity;
import com.obbevex.foods.me.presentantion.MeFragment;
import com.obbevex.foods.order.presentation.OrderFragment;
import com.obbevex.foods.product.presentantion.ProductFragment;
import com.obbevex.foods.shopcart.presentation.ShopCartFragment;
import com.obbevex.foods.weidget.UpdateDialog;

import app.common.core.dialog.AddCartAnimManager;
import app.event.RefreshShopCartEvent;
import app.event.SearchShopCartEvent;
import app.titlebar.TitleBarClickHandler;
import app.utils.ActivityStack;
import app.utils.CommonUtils;
import shared.lib.app.utils.CacheManager;

import app.common.base.click.ClickDispatcher;
import lib.widget.tablayout.listener.CustomTabEntity;
import lib.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object{
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
    }

    private lateinit var mOrderFragment: OrderFragment
    private lateinit var mProductFragment: ProductFragment

    /**
     * Titles and both icon arrays are parallel by index: 2 is the cart tab, 3 the order tab and 4
     * the tab that hides the title bar.
     */
    private val mTitles: Array<String> = arrayOf("首页", "商品", "购物车", "订单", "我的")

    private val mIconUnSelectIds =
        intArrayOf(R.mipmap.home_un_select, R.mipmap.product_un_select, R.mipmap.shop_cart_un_select, R.mipmap.order_un_select, R.mipmap.me_un_select)
    private val mIconSelectIds =
        intArrayOf(R.mipmap.home_select, R.mipmap.product_select, R.mipmap.shop_cart_select, R.mipmap.order_select, R.mipmap.me_select)


    private val mFragment: ArrayList<Fragment> = arrayListOf()

    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private var firstTime: Long = 0
    var mainViewModel: MainViewModel? = null
    private var updateDialog: UpdateDialog.Builder? = null
    private var animManager: AddCartAnimManager? = null

    /**
     * Set when the cart contents change and cleared when a RefreshShopCartEvent is posted, so each
     * pending change causes one refresh.
     */
    var needRefreshShopCart: Boolean = false
    /**
     * Count shown in the cart tab badge, kept in step by updateCartBadge and onMessageEvent.
     */
    private var productCount = 0


    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initViewModel() {
        ActivityStack.getInstance().addActivity(this)
        EventBus.getDefault().register(this)

        // Reads the same index from all three arrays, so they must keep equal lengths or this
        // throws.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }
        // initData reads mainViewModel and mTabEntities, so both depend on this method having run
        // first; if mainViewModel were still null, no observers would be attached.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
    }

    override fun initData() {

        // -1 marks the user id as not yet loaded, so it is reloaded from prefs.
        App.userId.apply {
            if (this == -1)
                App.userId = CacheManager.getInstance().getInt("USER_ID")
        }

        this.mFragment.add(HomeFragment())
        this.mProductFragment = ProductFragment()
        this.mFragment.add(mProductFragment)
        this.mFragment.add(ShopCartFragment())
        this.mOrderFragment = OrderFragment()
        this.mFragment.add(mOrderFragment)
        this.mFragment.add(MeFragment())

        binding.tabMain.setTabData(mTabEntities)
        binding.tabMain.currentTab = 0

        binding.vpMain.adapter = CustomFragmentAdapter(this, mFragment)

        // Swiping is off, so the page changes only when the code sets it.
        binding.vpMain.isUserInputEnabled = false
        // With a limit equal to the page count, ViewPager2 creates and keeps every page, not just
        // the visible one.
        binding.vpMain.offscreenPageLimit = mFragment.size
        binding.vpMain.setCurrentItem(0, true)

        binding.tabMain.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.vpMain.setCurrentItem(position, false)

                /**是否隐藏标题栏*/
                if (4 == position) {
                    binding.mainTitle.visibility = View.GONE
                } else {
                    binding.mainTitle.visibility = View.VISIBLE
                    // Clearing the flag before posting means reselecting the cart tab later does
                    // not refresh again unless a new change set it.
                    if (2 == position && needRefreshShopCart) {//购物车刷新数据
                        needRefreshShopCart = false
                        EventBus.getDefault().post(RefreshShopCartEvent(true))
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // Pads the title view for the status bar height.
        ImmersionBar.with(this).statusBarView(binding.mainTitle).init()

        mainViewModel?.apply {

            // 监听加入购物车的结果
            add2ShopCartResult.observe(this@MainActivity) {
                if (it.isSuccess()) {
                    needRefreshShopCart = true//添加购物车了，那需要刷新一下购物车的数据
                    showShortToast(R.string.add_shop_cart)
                    //加购效果
                    it.data?.apply {
                        if (this is ShopCartComplete) {
                            // The start view and image URL come from the ShopCartComplete payload;
                            // other payload types get the toast but no animation.
                            playAddToCartAnimation(startView, imageUrl)
                        }

                    }
                } else {
                    showShortToast(it.msg)
                }
            }

            updateVersionResult.observe(this@MainActivity) {
                if (it.isSuccess()) {
                    it.data?.apply {
                        //后台的版本号大于本地的版本号，认定为需要更新
                        if (versionNumber > CommonUtils.getVersionCode()) {
                            updateDialog = UpdateDialog.Builder(this@MainActivity).apply {
                                versionName = it.data?.version
                                // Only the exact string "1" marks the update as forced.
                                isForceUpdate = "1" == it.data?.isMust
                                content = it.data?.versionDesc
                                downloadUrl = it.data?.packageUrl
                                show()
                                // The dialog gets the view model after it is shown;
                                // apkDownloadResult progress reaches it through updateDialog.
                                setMainViewModel(this@MainActivity.mainViewModel)
                            }
                        } else {
                            // With no newer version, needTip picks between a toast and querying
                            // the announcement; the startup check below passes false.
                            if (needTip) {
                                showShortToast("已经是最新版本了~")
                            }else{
                                //查询公告
                                queryAnnounce()
                            }
                        }
                    }
                } else {
                    showShortToast(it.msg)
                }
            }

            announceResult.observe(this@MainActivity){
                if (it.isSuccess()){
                    // mProductFragment is assigned earlier in initData, before this observer is
                    // attached.
                    mProductFragment.showAnnouncement(it.data?.content)
                }
            }

            apkDownloadResult.observe(this@MainActivity) {
                // Progress is dropped when no update dialog has been created.
                updateDialog?.updateProgress(it)
            }

            checkUpdate(false)
        }
    }

    // 切换到订单页，并选中订单页内对应的标签
    fun selectOrderTab(position: Int) {
        binding.mainTitle.visibility = View.VISIBLE
        binding.tabMain.currentTab = 3
        binding.vpMain.setCurrentItem(3, false)
        // Passes the inner position on to the order page after switching to it.
        mOrderFragment.selectTab(position)
    }

    /**
     * Uses the same title-bar rule as the tab listener but does not refresh the cart;
     * onMessageEvent does that itself after calling this.
     */
    fun selectTab(position: Int) {
        /**是否隐藏标题栏*/
        if (4 == position) {
            binding.mainTitle.visibility = View.GONE
        } else {
            binding.mainTitle.visibility = View.VISIBLE
        }
        binding.tabMain.currentTab = position
        binding.vpMain.setCurrentItem(position, false)
    }


    override fun onBackPressed() {

        val secondTime = System.currentTimeMillis()
        // Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 ms is
        // 1500 ms later, so it removes this activity from the stack instead.
        if (secondTime - firstTime > 2000) {
            showShortToast("再按一次返回桌面")
            firstTime = secondTime
        } else
        //退出应用程序
            ActivityStack.getInstance().removeActivity(this)
    }

    override fun onClick(view: View?) {
        ClickDispatcher.handleClick(this, view)
    }

    override fun onDestroy() {
        super.onDestroy()
        animManager?.release()
        // Pairs with the register call in initViewModel.
        EventBus.getDefault().unregister(this)
        ActivityStack.getInstance().removeActivity(this)
    }

    override fun onLeftClick(view: View) {
        TitleBarClickHandler.handleLeftClick(this, view)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchShopCartEvent) {
        if (event.refresh) {
            needRefreshShopCart = true
            // fromDetail replaces the count and otherwise adds to it: with productCount 3 and
            // addCount 2, the badge shows 2 or 5.
            productCount = if (event.fromDetail)
                event.addCount
            else
                productCount.plus(event.addCount)
            updateCartBadge(productCount)
        }
        // Switches to the cart tab and uses up any pending refresh at once, as a tab tap would.
        if (event.needGoCar) {
            selectTab(2)
            if (needRefreshShopCart) {
                needRefreshShopCart = false
                EventBus.getDefault().post(RefreshShopCartEvent(true))
            }
        }

    }

    override fun onRightClick(view: View) {
        TitleBarClickHandler.handleRightClick(this, view)
    }

    override fun onTitleClick(view: View) {
        TitleBarClickHandler.handleTitleClick(this, view)
    }

    fun updateCartBadge(count: Int) {

        binding.tabMain.apply {
            // Any count of 0 or less shows as 0.
            if (count > 0) {
                showMsg(2, count)
            } else {
                showMsg(2, 0)
            }
            // Stores the shown count so later additions start from it.
            productCount = count
            setMsgMargin(2, -10F, 0F)
        }
    }

    fun playAddToCartAnimation(startView: View?, imageUrl: String?) {

        // With no start view or an empty URL, nothing plays and the badge is not bumped here,
        // because that bump happens only in onAnimEnd.
        if (startView != null && !TextUtils.isEmpty(imageUrl)) {
            val endIconView = binding.tabMain.getIconView(2)
            // Each call replaces animManager, and onDestroy releases the one held last.
            animManager = AddCartAnimManager.Builder()
                .setActivity(this@MainActivity)
                .setAnimType(AddCartAnimManager.AnimType.BIG_CIRCLE)
                .setStartView(startView)
                .setEndView(endIconView)
                .setAnimListener(object : AddCartAnimManager.AnimCallback {
                    override fun onAnimStart(animManager: AddCartAnimManager?) {


                    }

                    override fun onAnimEnd(animManager: AddCartAnimManager?) {
                        // When the flying item lands, the cart icon drops 20 pixels and bounces
                        // back over 700 ms, then the badge goes up by one.
                        val translateAnimation = TranslateAnimation(0f, 0f, 20F, 0F)
                        translateAnimation.interpolator = BounceInterpolator()
                        translateAnimation.duration = 700
                        endIconView?.startAnimation(translateAnimation)
                        updateCartBadge(productCount.plus(1))
                    }
                })
                .setImageUrl(imageUrl)
                .build()
            animManager?.start()
        }
    }
}
