/*
 * Holds one province of a province, city and district tree for a three-level options picker. A
 * JsonBean carries a province name and its CityBean list, and each CityBean carries its AreaBean
 * list with codes and names. Only the top level implements IPickerViewData, so the picker reads
 * only province names from these objects, while city and district labels reach it through separate
 * string lists.
 */
package com.obbevex.foods.me.domain.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public final class JsonBean implements IPickerViewData {
    public static final class CityBean {

        private String name;
        private List<AreaBean> children;

        public final List<AreaBean> getChildren() {
            return children;
        }

        public final void setChildren(List<AreaBean> children) {
            this.children = children;
        }


        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }

    }

    public static final class AreaBean {

        private String code;
        private String name;

        public final String getCode() {
            return code;
        }

        public final void setCode(String code) {
            this.code = code;
        }

        public final String getName() {
            return name;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    private List<CityBean> children;

    public final List<CityBean> getChildren() {
        return children;
    }

    public final void setChildren(List<CityBean> children) {
        this.children = children;
    }

    private String name;


    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }


    @Override
    public String getPickerViewText() {
        // Maps a null or empty name to an empty string, so the picker never receives null; for
        // example, a null name gives "" and "X" gives "X".
        return name == null || name.length() == 0 ? "" : name;
    }
}
