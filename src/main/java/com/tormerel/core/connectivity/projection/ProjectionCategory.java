/*
 * Declares an empty public class with no fields or methods.
 */
package com.tormerel.core.connectivity.projection;

public class ProjectionCategory {
}
