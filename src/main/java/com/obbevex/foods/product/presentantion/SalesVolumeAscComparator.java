package com.obbevex.foods.product.presentantion;

import com.obbevex.foods.product.domain.bean.ProductListInfo;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Sorts ProductListInfo by sales volume, smallest first. compareValues puts a null value first.
 */
public final class SalesVolumeAscComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        ProductListInfo firstInfo = (ProductListInfo) first;
        ProductListInfo secondInfo = (ProductListInfo) second;
        return ComparisonsKt.compareValues(firstInfo.getSalesVolume(), secondInfo.getSalesVolume());
    }
}
