/*
 * Binds each Product to a header image and a nested RecyclerView, whose HomeSecondItemAdapter
 * shows that product's ProductX entries. Taps in the nested list are passed outward. An add-cart
 * tap becomes an OnProductClickListener call with the view, id and image URL. A tap on a nested
 * item becomes an OnSecondItemClickListener call with that entry's id as a string. Both listeners
 * are optional fields read at click time, so either can be set before or after rows are bound.
 */
package com.obbevex.foods.home.presentation;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.obbevex.foods.R;
import com.obbevex.foods.home.domain.bean.Product;

import app.utils.CommonUtils;

public final class HomeInfoAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public Context mContext;
    public OnSecondItemClickListener mSecondItemClickListener;
    public OnProductClickListener mClickListener;

    public interface OnProductClickListener {
        void onProductClick(View view, String productId, String imageUrl);
    }

    public HomeInfoAdapter(@NonNull Context context) {
        super(R.layout.item_home_list, null);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Product item) {
        ShapeableImageView imageView = holder.getView(R.id.item_head_iv);

        CommonUtils.INSTANCE.loadImage(mContext, item.getImageUrl(), imageView);
        RecyclerView recyclerView = holder.getView(R.id.item_rv);
        // A fresh inner adapter and fresh listeners are made on every bind, so a recycled row
        // never keeps the previous product's list or callbacks.
        HomeSecondItemAdapter adapter = new HomeSecondItemAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(item.getProducts());
        adapter.notifyItemChanged(holder.getAdapterPosition());
        adapter.setClickListener(new HomeSecondItemAdapter.OnAddCartClickListener() {
            @Override
            public void onAddCartClick(@NonNull View view, @NonNull String productId, @Nullable String imageUrl) {
                if (mClickListener != null) {
                    mClickListener.onProductClick(view, productId, imageUrl);
                }
            }
        });
        // The position indexes the same item.getProducts() list handed to setNewInstance, so it
        // names the tapped entry of this row.
        adapter.setOnItemClickListener((madapter, v, position) -> {
            if (mSecondItemClickListener != null) {
                mSecondItemClickListener.onSecondItemClick(String.valueOf(item.getProducts().get(position).getId()));
            }
        });
    }

    public void setClickListener(@NonNull OnProductClickListener click) {
        this.mClickListener = click;
    }

    public static interface OnSecondItemClickListener {
        public void onSecondItemClick(String productID);
    }

    public void setSecondItemClickListener(@NonNull OnSecondItemClickListener click) {
        this.mSecondItemClickListener = click;
    }
}
