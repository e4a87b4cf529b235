/*
 * Binds each extra-fee row of the checkout page from the item_pre_order_other_free layout, showing
 * the fee name and the amount after the yuan sign. The adapter starts with no data.
 */
package com.obbevex.foods.shopcart.presentation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.shopcart.domian.bean.ResultList;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description：结算页面其他费用适配器
 */
public final class PreOrderOtherFreeAdapter extends BaseQuickAdapter<ResultList, BaseViewHolder> {

    public PreOrderOtherFreeAdapter() {
        super(R.layout.item_pre_order_other_free, null);
    }

    @Override
    public void convert(BaseViewHolder holder, ResultList item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setText(R.id.other_free_title, item == null ? null : item.getFeeName());
        // The amount is boxed as a Double before concatenation, so 3 shows as ￥3.0 and 12.5 as
        // ￥12.5, with no rounding.
        holder.setText(R.id.other_free_value, "￥" + (item != null ? Double.valueOf(item.getFeeAmount()) : null));
    }
}
