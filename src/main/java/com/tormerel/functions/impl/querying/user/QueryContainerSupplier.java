/*
 * Gives access to the query container an object belongs to.
 */
package com.tormerel.functions.impl.querying.user;

@FunctionalInterface
public interface QueryContainerSupplier {
	UserQuerySource getContainer();
}
