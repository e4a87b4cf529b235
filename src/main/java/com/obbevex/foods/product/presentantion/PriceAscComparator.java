/*
 * Orders ProductListInfo items by sale price from low to high with Kotlin compareValues, where a
 * null price sorts before any value. Elements of any other type fail the cast.
 */
package com.obbevex.foods.product.presentantion;

import com.obbevex.foods.product.domain.bean.ProductListInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PriceAscComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        ProductListInfo firstInfo = (ProductListInfo) first;
        ProductListInfo secondInfo = (ProductListInfo) second;
        return ComparisonsKt.compareValues(firstInfo.getProductSalePrice(), secondInfo.getProductSalePrice());
    }
}
