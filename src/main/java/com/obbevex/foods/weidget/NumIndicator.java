/*
 * Draws a banner page indicator that reads "current / total" in white on a translucent rounded
 * rectangle. The rectangle is 30 × 15 dp, and onMeasure and onDraw share its size through mWidth
 * and mHeight. When the banner reports one page or none, nothing is drawn and the size measured by
 * BaseIndicator is left unchanged.
 */
package com.obbevex.foods.weidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * Banner的数字指示器，以“当前 / 总数”的形式显示
 */
public final class NumIndicator extends BaseIndicator {

    public int mWidth;
    public int mHeight;

    //矩形背景圆角半径
    public final int radius;

    public NumIndicator(Context context) {
        this(context, null, 0);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setTextSize(BannerUtils.dp2px(10));//字体大小
        mPaint.setTextAlign(Paint.Align.CENTER);

        mWidth = BannerUtils.dp2px(30);
        mHeight = BannerUtils.dp2px(15);

        // The 20 dp corner radius is larger than half of the 15 dp height.
        radius = BannerUtils.dp2px(20f);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();//指示器的个数
        if (count <= 1) return;

        //画圆角矩形背景
        RectF rect = new RectF(0, 0, mWidth, mHeight);
        mPaint.setColor(Color.parseColor("#70000000"));//透明度:0x70/0xff*100%=44%的透明度
        canvas.drawRoundRect(rect, radius, radius, mPaint);
        //下面的文字
        String text = (config.getCurrentPosition() + 1) + " / " + config.getIndicatorSize();
        mPaint.setColor(Color.WHITE);//画笔颜色重置
        // Since the text is centre-aligned, x = mWidth / 2 centres it horizontally. y is the text
        // baseline at 70% of the height, which is 10.5 dp for a 15 dp box.
        canvas.drawText(text, mWidth / 2, (float) (mHeight * 0.7d), mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = config.getIndicatorSize();//指示器的个数
        if (count <= 1) return;
        // The fixed size applies only when there is more than one page, which matches the case
        // where onDraw actually draws.
        setMeasuredDimension(mWidth, mHeight);
    }

}
