/*
 * Memberless marker, kept at runtime, that Guice accepts as a binding annotation to tell bindings
 * apart.
 */
package com.tormerel.core.util.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface BindingMarker {

}
