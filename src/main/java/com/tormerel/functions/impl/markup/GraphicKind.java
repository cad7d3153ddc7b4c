/*
 * Three graphic kinds, with no fields or behaviour of their own.
 */
package com.tormerel.functions.impl.markup;

public enum GraphicKind {

	SELECTION, BUFFER, MAPTIP;
}
