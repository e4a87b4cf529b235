/*
 * Callback contract for a province, city, area and street picker; each selection method receives
 * the tapped AreaBean and its list position.
 */
package com.obbevex.foods.weidget.areaselect;

import java.util.List;

/**
 * 点击事件处理
 */
public interface OnSelectorItemClickListener {

    /**
     * 点击省份
     */
    void setOnProvinceSelected(AreaBean area, int position);

    /**
     * Returns the province list, despite the set prefix.
     */
    List<AreaBean> setProvinceList();

    /**
     * 点击城市事件处理
     */
    void setOnCitySelected(AreaBean area, int position);

    /**
     * 区域事件处理
     */
    void setOnAreaSelected(AreaBean area, int position);

    /**
     * 街道点击事件处理
     */
    void setOnStreetSelected(AreaBean area, int position);


}
