/*
 * Name-binding annotation: SwaggerUiFilter, which carries it, runs only for resource classes or
 * methods also marked with it.
 */
package com.tormerel.rest.filter.aaa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

@NameBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface AccessibleFromSwaggerUi {
}
