/*
 * Carries an id, name, description and extra text for one options-picker entry, and exposes the
 * name as the picker label.
 */
package com.obbevex.foods.me.domain.bean;

import com.contrarywind.interfaces.IPickerViewData;

import kotlin.jvm.internal.Intrinsics;

public final class ProvinceBean implements IPickerViewData {

    private String description;
    private long id;
    private String name;
    private String others;

    public ProvinceBean(long id, String name, String description, String others) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.others = others;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOthers() {
        return this.others;
    }

    @Override
    public String getPickerViewText() {
        // Unlike JsonBean, this returns the name unchanged, so a null name passed to the
        // constructor reaches the picker as null.
        return this.name;
    }

    public final void setDescription(String description) {
        // The setters throw on a null argument through Kotlin's parameter check. The constructor
        // has no such check, so only the setters enforce non-null values.
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setOthers(String others) {
        Intrinsics.checkNotNullParameter(others, "<set-?>");
        this.others = others;
    }
}
