/*
 * Binds saved delivery addresses to item_location_list rows and forwards taps to a single
 * OnChildClickListener. convert attaches click listeners to each row's edit text, delete button
 * and main area. Edit and delete both call onChildClick and are told apart by the isDelete flag,
 * while the row area calls onItemClick, each with the holder's current adapter position. If no
 * listener is set, taps are ignored.
 */
package com.obbevex.foods.me.presentantion;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obbevex.foods.R;
import com.obbevex.foods.me.domain.bean.ReceiverLocationList;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import kotlin.jvm.internal.Intrinsics;

public final class LocationListAdapter extends BaseQuickAdapter<ReceiverLocationList, BaseViewHolder> {
    /**
     * Set through setChildClickListener; it can stay null, and every click handler checks for
     * that.
     */
    public OnChildClickListener mChildClick;

    public LocationListAdapter() {
        super(R.layout.item_location_list);
    }

    public static final void onEditClick(LocationListAdapter locationListAdapter, BaseViewHolder baseViewHolder, View view) {
        Intrinsics.checkNotNullParameter(locationListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
        OnChildClickListener onChildClickListener = locationListAdapter.mChildClick;
        if (onChildClickListener != null) {
            // The position is read at click time, so it reflects moves since binding; it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            onChildClickListener.onChildClick(false, baseViewHolder.getAdapterPosition());
        }
    }

    public static final void onDeleteClick(BaseViewHolder baseViewHolder, LocationListAdapter locationListAdapter, View view) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(locationListAdapter, "this$0");
            // Closes the swipe menu before reporting. If itemView is not a SwipeMenuLayout, the
            // cast fails, the exception is only printed, and the delete still reaches the
            // listener.
            try {
                ((SwipeMenuLayout) baseViewHolder.itemView).quickClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        OnChildClickListener onChildClickListener = locationListAdapter.mChildClick;
        if (onChildClickListener != null) {
            onChildClickListener.onChildClick(true, baseViewHolder.getAdapterPosition());
        }
    }

    public static final void onRowClick(LocationListAdapter locationListAdapter, BaseViewHolder baseViewHolder, View view) {
        Intrinsics.checkNotNullParameter(locationListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(baseViewHolder, "$holder");
        OnChildClickListener onChildClickListener = locationListAdapter.mChildClick;
        if (onChildClickListener != null) {
            onChildClickListener.onItemClick(baseViewHolder.getAdapterPosition());
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ReceiverLocationList receiverLocationList) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(receiverLocationList, "item");
        CardView cardView = baseViewHolder.getView(R.id.default_tip);
        int visibility = View.VISIBLE;
        // The default tag shows only when isDefault() equals "1", and any other value, including
        // null, hides it.
        if (!Intrinsics.areEqual("1", receiverLocationList.isDefault())) {
            visibility = View.GONE;
        }
        cardView.setVisibility(visibility);
        // Parts are joined with spaces, as in the edit screen's prefill; a null part shows as the
        // text "null".
        baseViewHolder.setText(R.id.province_info, receiverLocationList.getProvince() + ' ' + receiverLocationList.getCity() + ' ' + receiverLocationList.getDistrict());
        baseViewHolder.setText(R.id.location_detail_info, receiverLocationList.getReceiverDetailArea());
        baseViewHolder.setText(R.id.location_name_phone, receiverLocationList.getReceiver() + ' ' + receiverLocationList.getReceiverPhone());


        TextView textView = baseViewHolder.getView(R.id.location_edit);
        // Listeners are set again on every bind, replacing the ones from the row's previous item.
        textView.setOnClickListener(v->
                onEditClick(this, baseViewHolder, v)
        );

        Button btn_delete = baseViewHolder.getView(R.id.btnDelete);
        btn_delete.setOnClickListener(v->
                onDeleteClick(baseViewHolder, this, v)
        );

        LinearLayout linearLayout = baseViewHolder.getView(R.id.ll_location);
        linearLayout.setOnClickListener(v -> {
            onRowClick(this, baseViewHolder, v);
        });
    }


    public final void setChildClickListener(OnChildClickListener onChildClickListener) {
        Intrinsics.checkNotNullParameter(onChildClickListener, "click");
        this.mChildClick=onChildClickListener;
    }
    /**
     * onChildClick gets isDelete true from the delete button and false from edit.
     */
    public interface OnChildClickListener {
        void onChildClick(boolean isDelete, int pos);
        void onItemClick(int pos);
    }
}
