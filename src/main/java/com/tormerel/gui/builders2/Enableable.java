/*
 * Marks types that can be switched off; isEnabled reports true unless an implementation overrides
 * it.
 */
package com.tormerel.gui.builders2;

public interface Enableable {

	default boolean isEnabled() {
		return true;
	}
}
