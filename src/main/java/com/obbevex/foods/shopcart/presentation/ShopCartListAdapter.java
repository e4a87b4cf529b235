/*
 * Shows one shopping-cart row per Cart: convert fills in the image, title, selection state,
 * quantity and price, and attaches click handlers to the row's controls. The select, decrease,
 * increase and delete handlers pass the adapter position and the cart id to the
 * ChildClickListener, and a tap on the product area passes the product id to the
 * ProductItemClickListener. Both listeners are optional, and a click is ignored while its listener
 * is unset. convert never changes a Cart, so any change to the list has to come from whoever
 * handles these callbacks.
 */
package com.obbevex.foods.shopcart.presentation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.shopcart.domian.bean.Cart;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.utils.CommonUtils;

public final class ShopCartListAdapter extends BaseQuickAdapter<Cart, BaseViewHolder> {

    public Context mContext;
    @Nullable
    public ChildClickListener mChildClick;
    @Nullable
    public ProductItemClickListener mProductItemClick;

    public ShopCartListAdapter(@NonNull Context context) {
        // Every row uses the item_shop_cart_info layout, and no initial data list is passed in.
        super(R.layout.item_shop_cart_info, null);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Cart item) {

        ImageView productImage = holder.getView(R.id.iv_product);
        // The adapter stores the Context so it can be handed to the image loader on each bind.
        CommonUtils.INSTANCE.loadImage(mContext, item.getProductImgUrl(), productImage);

        holder.setText(R.id.product_desc, item.getProductTitle());
        holder.getView(R.id.item_select).setSelected(item.isSelected());
        final int count = item.getCount();
        holder.setText(R.id.product_count,String.valueOf(count));
        // The sale price is shown exactly as Cart returns it, with only a "￥" prefix and no
        // formatting.
        holder.setText(R.id.price_product,"￥"+ item.getProductSalePrice());

        //点击事件
        //选择
        holder.getView(R.id.item_select).setOnClickListener(view -> {
            if (mChildClick != null) {
                // The position is read when the click happens rather than when the row is bound,
                // so it follows rows that have moved since binding. While a row is being removed,
                // RecyclerView reports it as NO_POSITION (-1).
                mChildClick.onSelectClick(holder.getAdapterPosition(), item.getId());
            }
        });
        //购物车减数量
        holder.getView(R.id.cut_cart_count).setOnClickListener(view -> {
            if (mChildClick != null) {
                mChildClick.onCountChanged(true, holder.getAdapterPosition(), item.getId());
            }
        });
        //购物车加数量
        TextView addTv = holder.getView(R.id.add_cart_count);
        // The plus button stays clickable only while the count is below the usable stock; a count
        // of 3 with 3 usable disables it, and a count of 2 enables it. A disabled TextView
        // delivers no clicks, so the handler below does not fire.
        addTv.setEnabled(count < item.getUsableAmount());//可用库存不足则不可点击

        addTv.setOnClickListener(view -> {
            if (mChildClick != null) {
                mChildClick.onCountChanged(false, holder.getAdapterPosition(), item.getId());
            }
        });
        //删除
        holder.getView(R.id.shop_delete).setOnClickListener(view -> {

            //先关闭侧滑菜单
            try {
                ((SwipeMenuLayout)holder.itemView).quickClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This line runs whether or not the menu closed: if the row root is not a
            // SwipeMenuLayout, the cast error is caught and printed and the delete is still
            // reported.
            if (mChildClick != null) {
                mChildClick.onDeleteClick(holder.getAdapterPosition(), item.getId());
            }
        });

        //商品项点击
        holder.getView(R.id.product_item).setOnClickListener(view -> {
            if (mProductItemClick != null) {
                // The product id is a String, while the cart id used by the other callbacks is an
                // int.
                mProductItemClick.onProductClick(item.getProductId());
            }
        });

    }


    public final void setChildClickListener(@NonNull ChildClickListener click) {
        mChildClick = click;
    }


    public final void setProductItemClickListener(@NonNull ProductItemClickListener click) {
        mProductItemClick = click;
    }


    public interface ProductItemClickListener {
        void onProductClick(String productId);
    }


    /**
     * In every callback, the id is the cart id of the bound Cart and the position is taken at
     * click time.
     */
    public interface ChildClickListener {
        /**
         * position is the adapter position at click time, id is the cart id.
         */
        void onSelectClick(int position, int id);

        /**
         * 加减数量
         *
         * @param minus true 为减
         */
        void onCountChanged(boolean minus, int position, int id);

        void onDeleteClick(int position, int id);
    }

}
