/*
 * GridView adapter showing picked media thumbnails, each with a delete button, followed by an add
 * picture tile until maxNum items are chosen. Count, item lookup and binding all read mResults,
 * which is the caller's list itself; deleting removes from it, refreshes the grid and notifies the
 * optional listener.
 */
package app.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.obbevex.foods.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    public int maxNum;
    public List<LocalMedia> mResults = new ArrayList<LocalMedia>();
    public OnItemDeleteListener mListener;

    public PhotoGridAdapter(Context context, int maxNum, List<LocalMedia> results) {
        this.mContext = context;
        this.maxNum = maxNum;
        this.mResults = results;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 根据数据源的多少返回GridView子项个数
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // With 3 of 9 chosen the count is 4, the extra slot being the add tile; at 9 of 9 there is
        // no add tile, so the count stays 9.
        if (mResults.size() == maxNum) {
            return maxNum;
        } else {
            return (mResults.size() + 1);
        }
    }

    @Override
    public LocalMedia getItem(int position) {
        // Positions past the list end, such as the add tile, yield null.
        if (position < mResults.size()) {
            return mResults.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the recycled view's holder when one is given, inflating and tagging a new view
        // only otherwise.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_phone_choose_grid, parent, false);
            holder.image = convertView.findViewById(R.id.item_grida_image);
            holder.delPic = convertView.findViewById(R.id.item_del_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LocalMedia result = getItem(position);
        // A position equal to the list size is the add tile, so its delete icon is hidden and the
        // add image is shown.
        if (position == mResults.size()) {
            holder.delPic.setVisibility(View.GONE);
            if (position == maxNum) {
                holder.image.setVisibility(View.GONE);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.icon_addpic_unfocused)
                        .into(holder.image);
            }
        } else {
            if (result != null) {
                Glide.with(mContext).load(result.getAvailablePath()).into(holder.image);
            }
            holder.delPic.setVisibility(View.VISIBLE);
        }
        // The click listener is set on every bind so the captured position matches the row
        // currently shown.
        holder.delPic.setOnClickListener(view -> deleteItem(position, view));
        return convertView;
    }

    private void deleteItem(int position, View view) {
        // This guard keeps a click at the add tile's position, which equals the list size, from
        // removing anything.
        if (position < mResults.size()) {
            mResults.remove(position);
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemDeleted();
            }
        }
    }

    public class ViewHolder {
        public ImageView image;
        public ImageView delPic;
    }

    public interface OnItemDeleteListener {
        void onItemDeleted();
    }
}
