package com.obbevex.foods.action.aop;

import org.aspectj.lang.annotation.Aspect;

/**
 * Drops a repeated click on the same view within a method's @MethodTimeout interval. Its advice is
 * already woven into the onClick methods that carry the annotation; those read and write the last
 * accepted click here, through aspectOf().
 */
@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * Time of the last accepted click, in milliseconds.
     */
    public long mLastTime;

    /**
     * Id of the view of the last accepted click.
     */
    public int mLastId;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }
}
