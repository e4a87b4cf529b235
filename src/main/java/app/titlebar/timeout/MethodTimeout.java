package app.titlebar.timeout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法超时注解
 */
@Retention(RetentionPolicy.RUNTIME)
//作用到方法上
@Target(ElementType.METHOD)
public @interface MethodTimeout {
    /**
     * 超时时长，默认1000
     */
    long value() default 1000;
}
