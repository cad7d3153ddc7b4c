package com.tormerel.functions.impl.toc;

import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;

/**
 * <p>
 * This interface represents the state of a {@link TocEntry}, which is: if it is
 * expanded and if it is visible.
 * </p>
 */
public interface TocItemState {

	/**
	 * Whether the project item is expanded or not. Default implementation:
	 * returns {@link LayerDescriptorFactory#isExpandedByDefault()}
	 * 
	 * @return <code>true</code> if it is expanded
	 */
	default boolean isExpanded() {
		// The default comes from a static lookup, so every implementation that does not override
		// this shares one global expansion default.
		return LayerDescriptorFactory.isExpandedByDefault();
	}

	/**
	 * Sets whether the project item is expanded or not. Default implementation
	 * does nothing.
	 * 
	 * @param expanded
	 *            <code>true</code> to expand the item
	 */
	default void setExpanded(boolean expanded) {
	}

	/**
	 * Whether the project item is visible at the moment. Default
	 * implementation always returns <code>true</code>.
	 * 
	 * @return <code>true</code> if it is visible
	 */
	default boolean isVisible() {
		// Paired with the no-op setter above, items without their own state are always treated as
		// visible.
		return true;
	}

	/**
	 * Whether the project item is enabled. Default implementation always returns
	 * <code>true</code>, as {@link #setEnabled(boolean)} stores nothing.
	 *
	 * @return <code>true</code> if it is enabled
	 */
	default boolean isEnabled() {
		return true;
	}

	/**
	 * Enables or disables the item. Default implementation does nothing.
	 *
	 * @param enabled
	 *            <code>true</code> to enable the item
	 */
	default void setEnabled(boolean enabled) {
	}
}
