/*
 * Memberless marker kept in class files and readable through reflection at runtime.
 */
package com.tormerel.core.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker { }
