/*
 * Contract for objects that report an EditabilityReason.
 */
package com.tormerel.functions.impl.editing.editability;

public interface EditabilityProvider {
	EditabilityReason getEditability();
}
