package com.obbevex.foods.weidget.areaselect;

public interface OnSelectedResultListener {
    /**
     * @param province       省份名称
     * @param city           城市名称
     * @param area           区名字
     * @param street            街道描述
     */
    void SelectedData(String province, String city, String area,
                      String street);
}
