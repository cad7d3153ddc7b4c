/*
 * Declares an empty final class with no members or behaviour.
 */
package com.tormerel.functions.impl.propsbundle.data;

public final class Accessor {}
