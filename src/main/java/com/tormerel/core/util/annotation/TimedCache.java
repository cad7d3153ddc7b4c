/*
 * Type annotation, visible at runtime, that carries a duration and its time unit; both elements
 * are required because neither declares a default.
 */
package com.tormerel.core.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TimedCache {

    long duration();

    TimeUnit timeUnit();
}
