/*
 * Binds each ProductX to a fixed-width cell showing its image, title and price. A tap on the
 * add-cart text is reported to an optional OnAddCartClickListener, with the tapped view, the id as
 * a string and the image URL.
 */
package com.obbevex.foods.home.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.obbevex.foods.R;
import com.obbevex.foods.home.domain.bean.ProductX;

import app.utils.CommonUtils;

public final class HomeSecondItemAdapter extends BaseQuickAdapter<ProductX, BaseViewHolder> {

    public Context mContext;
    public OnAddCartClickListener mClickListener;
    public int widthParam;

    public interface OnAddCartClickListener {
        void onAddCartClick(View view, String productId, String imageUrl);
    }

    public HomeSecondItemAdapter(@NonNull Context context) {
        super(R.layout.item_home_second_list, null);
        this.mContext = context;
        // The width is computed once per adapter with integer division. For example, a screen
        // width of 1080 gives (1080 - 60) / 3 = 340, so three cells span the width with 60 left
        // over.
        this.widthParam = (CommonUtils.INSTANCE.getScreenWidth() - 60) / 3;
    }

    @Override
    public void convert(BaseViewHolder holder, ProductX item) {
        LinearLayout llRoot = holder.getView(R.id.ll_second);
        ViewGroup.LayoutParams params = llRoot.getLayoutParams();
        // Every cell gets the same width, whatever width the layout file declares.
        params.width = widthParam;
        llRoot.setLayoutParams(params);
        ShapeableImageView imageView = holder.getView(R.id.item_second_iv);
        CommonUtils.INSTANCE.loadImage(mContext, item.getProductImgUrl(), imageView);

        holder.setText(R.id.product_desc, item.getProductTitle());
        holder.setText(R.id.price_product, "￥" + item.getProductSalePrice());

        TextView addCart = holder.getView(R.id.add_cart);
        // The listener is set again on each bind, so a recycled cell always reports the item it
        // currently shows. A tap is ignored while no listener has been set.
        addCart.setOnClickListener((View view) -> {
            if (mClickListener != null) {
                mClickListener.onAddCartClick(addCart, String.valueOf(item.getId()), item.getProductImgUrl());
            }
        });
    }

    public void setClickListener(@NonNull OnAddCartClickListener click) {
        this.mClickListener = click;
    }
}
