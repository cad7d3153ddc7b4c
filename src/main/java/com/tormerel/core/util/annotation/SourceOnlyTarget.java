/*
 * Marker for methods, parameters and local variables that is kept only in source and absent from
 * compiled classes.
 */
package com.tormerel.core.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
public @interface SourceOnlyTarget { }
