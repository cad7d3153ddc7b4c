/*
 * Memberless annotation, kept at runtime and registered with Guice as a binding annotation for
 * qualifying injected bindings.
 */
package com.tormerel.core.util.annotation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigBinding { }
