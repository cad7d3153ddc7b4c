/*
 * Lets form elements report whether they are blank; the shown implementations make hasContent the
 * negation of isBlank.
 */
package com.tormerel.functions.impl.formfield.api;

public interface Blankable {

	boolean isBlank();

	boolean hasContent();

}
