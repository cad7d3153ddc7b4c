/*
 * Memberless marker for types, kept in source only and absent from compiled classes.
 */
package com.tormerel.core.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface TypeSourceMarker {

}
