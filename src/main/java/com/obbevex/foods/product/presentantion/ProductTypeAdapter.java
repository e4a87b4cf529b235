/*
 * Binds product channel rows, each showing the channel name. Its selected state comes from the
 * item's own flag, so the highlighted channel follows whatever selection the caller stores in the
 * list.
 */
package com.obbevex.foods.product.presentantion;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.product.domain.bean.ProductType;

public final class ProductTypeAdapter extends BaseQuickAdapter<ProductType, BaseViewHolder> {

    public ProductTypeAdapter() {
        super(R.layout.item_product_type);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ProductType productType) {
        TextView tvType = baseViewHolder.getView(R.id.tv_type);
        tvType.setText(productType.getProductChannelName());
        tvType.setSelected(productType.isSelected());
    }
}
