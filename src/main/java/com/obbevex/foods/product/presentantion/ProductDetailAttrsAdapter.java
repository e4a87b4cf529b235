/*
 * Lists a product's attributes as title and value rows on the product detail screen, one row per
 * AttrsJsonBean.
 */
package com.obbevex.foods.product.presentantion;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.product.domain.bean.AttrsJsonBean;

public final class ProductDetailAttrsAdapter extends BaseQuickAdapter<AttrsJsonBean, BaseViewHolder> {
    public ProductDetailAttrsAdapter() {
        super(R.layout.item_product_detail_attrs, null);
    }

    @Override
    public void convert(BaseViewHolder holder, AttrsJsonBean item) {
        // The title gets a " :" suffix, so the title "Weight" shows as "Weight :".
        holder.setText(R.id.tip_title, item.getTitle() + " :");
        holder.setText(R.id.tip_value, item.getValue());
    }
}
