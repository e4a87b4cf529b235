/*
 * Keeps the selection in two arrays indexed by level, from 0 province to 3 street. mTabViews holds
 * the tab labels and mSelected holds the picked areas, while mLevel marks the level whose list is
 * on show. show loads provinces straight from the listener's return value. Deeper levels arrive
 * later through setList, after onAreaClick has advanced the level and cleared the list. showLevel
 * is the only method that moves mLevel, and it drops the picks at the new level and deeper.
 */
package com.obbevex.foods.weidget.areaselect;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obbevex.common.BaseDialog;
import com.obbevex.foods.R;

import java.util.List;

/**
 * 省市区街道选择: one tab per level above a list. Each pick hands the area to the
 * {@link OnSelectorItemClickListener}, which loads the next level and passes it in through
 * {@link Builder#setList}. After the street, or when a level has no children, the picked names go
 * to the {@link OnSelectedResultListener} and the dialog closes. Tapping an earlier tab picks
 * that level again.
 */
public final class AreaSelectorDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public final TextView[] mTabViews = new TextView[4];
        public final AreaBean[] mSelected = new AreaBean[4];
        public final QuickAdapter<AreaBean> mAdapter;
        //当前选择的级别 0省 1市 2区 3街道
        public int mLevel;
        public OnSelectorItemClickListener mItemClickListener;
        public OnSelectedResultListener mResultListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.selector_dialog);
            mTabViews[0] = findViewById(R.id.tv_selector_province);
            mTabViews[1] = findViewById(R.id.tv_selector_city);
            mTabViews[2] = findViewById(R.id.tv_selector_area);
            mTabViews[3] = findViewById(R.id.tv_selector_street);
            mAdapter = new QuickAdapter<AreaBean>(context, android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseAdapterHelper helper, AreaBean item) {
                    TextView textView = helper.getView(android.R.id.text1);
                    textView.setText(item.getName());
                }
            };
            ListView listView = findViewById(R.id.lv_selector_list);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onAreaClick(position));
            setOnClickListener(mTabViews);
            showLevel(0);
        }

        public Builder setOnSelectorItemClickListener(OnSelectorItemClickListener listener) {
            mItemClickListener = listener;
            return this;
        }

        public Builder setOnSelectedResultListener(OnSelectedResultListener listener) {
            mResultListener = listener;
            return this;
        }

        @Override
        public BaseDialog show() {
            BaseDialog dialog = super.show();
            // Provinces are requested only while the dialog sits at level 0, so reopening after a
            // partial pick keeps the current list.
            if (mLevel == 0 && mItemClickListener != null) {
                setList(mItemClickListener.setProvinceList());
            }
            return dialog;
        }

        /**
         * The areas of the current level. An empty list below the province level means the pick
         * is complete.
         */
        public void setList(List<AreaBean> list) {
            // A null list counts as empty. At level 0 an empty list just leaves the list blank. At
            // a deeper level it ends the pick: an empty list at level 2 reports the province and
            // city names, with "" for area and street.
            mAdapter.data.clear();
            if (list != null) {
                mAdapter.data.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            if (mAdapter.data.isEmpty() && mLevel > 0) {
                finishSelect();
            }
        }

        public void onAreaClick(int position) {
            AreaBean area = mAdapter.getItem(position);
            // The listener is told before the level moves on. A list handed to setList during this
            // call would be cleared by the two lines at the end, so the next level is expected
            // after this method returns.
            mSelected[mLevel] = area;
            mTabViews[mLevel].setText(area.getName());
            if (mItemClickListener != null) {
                switch (mLevel) {
                    case 0:
                        mItemClickListener.setOnProvinceSelected(area, position);
                        break;
                    case 1:
                        mItemClickListener.setOnCitySelected(area, position);
                        break;
                    case 2:
                        mItemClickListener.setOnAreaSelected(area, position);
                        break;
                    // Level 3 falls to default and reports a street.
                    default:
                        mItemClickListener.setOnStreetSelected(area, position);
                        break;
                }
            }
            if (mLevel == 3) {
                finishSelect();
                return;
            }
            // The next level's list arrives through setList.
            showLevel(mLevel + 1);
            mAdapter.data.clear();
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Makes level the current one: its tab asks for a choice, later tabs are hidden.
         */
        public void showLevel(int level) {
            mLevel = level;
            for (int i = 0; i < mTabViews.length; i++) {
                if (i >= level) {
                    // Picks at this level and deeper are dropped. For example, showLevel(1) clears
                    // city, area and street, keeps the province, shows tabs 0 and 1, and hides 2
                    // and 3.
                    mSelected[i] = null;
                }
                mTabViews[i].setVisibility(i <= level ? View.VISIBLE : View.GONE);
            }
            mTabViews[level].setText("请选择");
        }

        public void finishSelect() {
            dismiss();
            if (mResultListener != null) {
                // Levels never picked come out as empty strings through getName.
                mResultListener.SelectedData(getName(0), getName(1), getName(2), getName(3));
            }
        }

        public String getName(int level) {
            return mSelected[level] == null ? "" : mSelected[level].getName();
        }

        @Override
        public void onClick(View view) {
            // Only tabs before the current level react; tapping the current tab does nothing. For
            // example, from level 3 a tap on the city tab returns to level 1, clears the list, and
            // asks the listener for the province's cities again.
            for (int i = 0; i < mLevel; i++) {
                if (view == mTabViews[i]) {
                    AreaBean parent = i == 0 ? null : mSelected[i - 1];
                    showLevel(i);
                    // Asks again for the areas of that level.
                    if (parent == null) {
                        setList(mItemClickListener == null ? null : mItemClickListener.setProvinceList());
                    } else {
                        mAdapter.data.clear();
                        mAdapter.notifyDataSetChanged();
                        reloadChildren(i - 1, parent);
                    }
                    return;
                }
            }
        }

        /**
         * Repeats the listener call that loads the children of parent. The original list position
         * is not kept, so 0 is passed in its place.
         */
        public void reloadChildren(int parentLevel, AreaBean parent) {
            if (mItemClickListener == null) {
                return;
            }
            if (parentLevel == 0) {
                mItemClickListener.setOnProvinceSelected(parent, 0);
            } else if (parentLevel == 1) {
                mItemClickListener.setOnCitySelected(parent, 0);
            } else {
                mItemClickListener.setOnAreaSelected(parent, 0);
            }
        }
    }
}
