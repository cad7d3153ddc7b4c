/*
 * Memberless marker discarded by the compiler, so it exists only in source.
 */
package com.tormerel.core.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceMarker { }
