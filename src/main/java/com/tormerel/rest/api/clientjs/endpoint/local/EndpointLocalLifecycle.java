/*
 * Marks an endpoint type with how long its instances live; kept at runtime so the value can be
 * read from the class by reflection.
 */
package com.tormerel.rest.api.clientjs.endpoint.local;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates the lifecycle of an endpoint.
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EndpointLocalLifecycle
{
	Duration value();

	public static enum Duration
	{
		PROJECT, USER, SESSION;
	}
}
