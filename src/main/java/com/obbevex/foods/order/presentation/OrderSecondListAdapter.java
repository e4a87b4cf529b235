/*
 * Renders one product line of an order inside the nested list: an image loaded through CommonUtils
 * with the stored context, the name, the quantity and the unit price.
 */
package com.obbevex.foods.order.presentation;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.order.domain.bean.Detail;

import app.utils.CommonUtils;

public final class OrderSecondListAdapter extends BaseQuickAdapter<Detail, BaseViewHolder> {

    public Context mContext;

    public OrderSecondListAdapter(Context activity) {
        super(R.layout.item_second_order_info, null);
        this.mContext = activity;
    }

    @Override
    public void convert(BaseViewHolder holder, Detail item) {

        ImageView image = holder.getView(R.id.iv_product);
        CommonUtils.INSTANCE.loadImage(mContext, item.getProductImgUrl(), image);
        holder.setText(R.id.product_desc, item.getProductName());
        // The cast drops any fractional part of the count, so 2.0 shows as "x2".
        holder.setText(R.id.product_sale_count, "x" + (int) item.getCount());
        holder.setText(R.id.product_price, "￥" + item.getProductPrice());
    }
}
