/*
 * Declares an empty public class with no members of its own.
 */
package com.tormerel.gui.empty;

public class Dummy
{
}
