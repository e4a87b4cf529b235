/*
 * Orders ProductListInfo items by sale price from high to low by swapping the arguments to
 * compareValues, so null prices end up last. Elements of any other type fail the cast.
 */
package com.obbevex.foods.product.presentantion;

import com.obbevex.foods.product.domain.bean.ProductListInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PriceDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        ProductListInfo firstInfo = (ProductListInfo) first;
        ProductListInfo secondInfo = (ProductListInfo) second;
        return ComparisonsKt.compareValues(secondInfo.getProductSalePrice(), firstInfo.getProductSalePrice());
    }
}
