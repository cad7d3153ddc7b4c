/*
 * Marker for parameters and methods that is kept only in source and dropped by the compiler.
 */
package com.tormerel.core.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target( { ElementType.PARAMETER, ElementType.METHOD } )
public @interface ParamMethodSource { }
