package com.tormerel.core.client.gui;

import java.util.function.Predicate;

/**
 * Defines availability of GUIs based on the license or configuration options.
 */
public interface GuiAvailabilityPolicy {

	/**
	 * All truthful returns must reflect known available licenses.
	 */
	Predicate<EGui> licensedGuis();

	/**
	 * All truthful returns must reflect known GUIs disabled via project configuration.
	 */
	Predicate<EGui> disabledGuis(String projectName);

	/**
	 * All truthful returns must reflect that the specified project is missing.
	 */
	Predicate<EGui> projectMissing(String projectName);

	/**
	 * Predicate of the GUIs that are available at all (the licensed ones); used where no project is
	 * known yet.
	 */
	default Predicate<EGui> asPredicate() {
		return licensedGuis();
	}
}
