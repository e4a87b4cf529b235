package com.obbevex.foods.weidget.areaselect;

/**
 * One province, city, area or street of the register screen's area selector
 * (login/getAddressById); its id is the pid that asks for its children.
 */
public class AreaBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
