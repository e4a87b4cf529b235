/*
 * Binds product rows in a list, showing each product's image, title, sales count and price, plus a
 * favorite toggle and an add-to-cart button whose taps go to listeners the host sets. Both
 * listeners are optional, and a tap with no listener set does nothing. The favorite button's
 * selected state mirrors the item's collection flag, so the icon only changes once the host
 * updates that flag and refreshes the row.
 */
package com.obbevex.foods.product.presentantion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.product.domain.bean.ProductListInfo;

import app.utils.CommonUtils;

public final class ProductInfoAdapter extends BaseQuickAdapter<ProductListInfo, BaseViewHolder> {

    public Context mContext;
    public FavoriteClickListener mFavoriteClickListener;
    public AddClickListener mAddClickListener;

    public interface FavoriteClickListener{
        void onFavoriteClick(String productId,int collectType,int position);
    }

    public interface AddClickListener{
        void onAddClick(String productId,View startView,String imageUrl);
    }

    public ProductInfoAdapter(Context context) {
        super(R.layout.item_product_info);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ProductListInfo item) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_product);
        CommonUtils.INSTANCE.loadImage(mContext,item.getProductImgUrl(),imageView);
        baseViewHolder.setText(R.id.product_desc,item.getProductTitle());
        baseViewHolder.setText(R.id.product_sale_count,"销量:"+item.getSalesVolume());
        // Selected state is reapplied on every bind, since a recycled row view still carries the
        // previous item's state.
        baseViewHolder.getView(R.id.add_favorite).setSelected(item.isCollection());
        baseViewHolder.setText(R.id.price_product,"￥"+item.getProductSalePrice());
        baseViewHolder.getView(R.id.add_favorite).setOnClickListener((v)->{
            // Sends collectType 2 when the item is already collected and 1 when it is not. The
            // position is read when the button is tapped, not when the row is bound.
            if (mFavoriteClickListener!=null) mFavoriteClickListener.onFavoriteClick(String.valueOf(item.getId()),item.isCollection()?2:1,baseViewHolder.getAdapterPosition());
        });
        TextView addCart = baseViewHolder.getView(R.id.add_cart);
        addCart.setOnClickListener((v)->{
            // Passes the tapped button itself as the start view, along with the product image URL.
            if (mAddClickListener!=null) mAddClickListener.onAddClick(String.valueOf(item.getId()),addCart,item.getProductImgUrl());
        });
    }

    public final void setFavoriteClickListener(FavoriteClickListener click){
        this.mFavoriteClickListener = click;
    }

    public final void setAddClickListener(AddClickListener click){
        this.mAddClickListener = click;
    }
}
