/*
 * Binds each product row of the checkout page. The product image is loaded through CommonUtils
 * with the stored context, and then title, SKU text, quantity, unit price and line total are
 * filled in. The adapter starts with no data, and the context must be non-null at construction.
 */
package com.obbevex.foods.shopcart.presentation;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.shopcart.domian.bean.PreCart;

import app.utils.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description：结算页面商品信息 适配器
 */
public final class PreOrderProductInfoAdapter extends BaseQuickAdapter<PreCart, BaseViewHolder> {

    /**
     * Context passed to the image loader for every row; it is set once in the constructor.
     */
    public Context mContext;

    public PreOrderProductInfoAdapter(Context context) {
        super(R.layout.item_pre_order_product_info, null);
        Intrinsics.checkNotNullParameter(context, "context");
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder holder, PreCart item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        ImageView productImageView = holder.getView(R.id.iv_product);
        CommonUtils.INSTANCE.loadImage(mContext, item.getProductImgUrl(), productImageView);
        holder.setText(R.id.product_desc, item.getProductTitle());
        holder.setText(R.id.product_num, item.getSkuNum());
        int count = item.getCount();
        // The count is turned into a String so that setText shows it as text instead of treating
        // it as a string resource id.
        holder.setText(R.id.product_order_count, String.valueOf(count));
        double productSalePrice = item.getProductSalePrice();
        // The unit price is printed unformatted, so 12.5 shows as ￥12.5, while the line total
        // below goes through formatPrice.
        holder.setText(R.id.price_product, "￥" + productSalePrice);
        // The line total is unit price times count before formatting; for example, 12.5 with a
        // count of 3 gives 37.5 for formatPrice.
        holder.setText(R.id.item_total_price, "￥" + CommonUtils.INSTANCE.formatPrice(productSalePrice * count));
    }


}
