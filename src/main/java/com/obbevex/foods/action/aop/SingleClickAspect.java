package com.obbevex.foods.action.aop;

import org.aspectj.lang.annotation.Aspect;

/**
 * Drops a repeated click on the same view within a method's @MethodTimeout interval. Its advice is
 * already woven into the onClick methods that carry the annotation; those read and write the last
 * accepted click here, through aspectOf() and the ajc accessors.
 */
@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect ajc$perSingletonInstance = new SingleClickAspect();

    /**
     * Time of the last accepted click, in milliseconds.
     */
    public long mLastTime;

    /**
     * Id of the view of the last accepted click.
     */
    public int mLastId;

    public static SingleClickAspect aspectOf() {
        return ajc$perSingletonInstance;
    }

    public static long ajc$inlineAccessFieldGet$com_obbevex_foods_action_aop_SingleClickAspect$com_obbevex_foods_action_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_obbevex_foods_action_aop_SingleClickAspect$com_obbevex_foods_action_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static int ajc$inlineAccessFieldGet$com_obbevex_foods_action_aop_SingleClickAspect$com_obbevex_foods_action_aop_SingleClickAspect$mLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void ajc$inlineAccessFieldSet$com_obbevex_foods_action_aop_SingleClickAspect$com_obbevex_foods_action_aop_SingleClickAspect$mLastId(SingleClickAspect aspect, int value) {
        aspect.mLastId = value;
    }
}
