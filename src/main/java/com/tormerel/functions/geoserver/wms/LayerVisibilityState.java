package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.util.IObjectCopy;
import com.tormerel.functions.geoserver.VisibilityControl;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds the visibility flag of one layer and whether its rendering must be redone; each change to
 * visibility invalidates the state.
 */
public class LayerVisibilityState implements VisibilityControl {

	private final WmsLayerDescription parent;

	private boolean visible;
	private boolean invalidated;

	/**
	 * Copies the flags but shares the parent, so a copy still resolves parent groups through the
	 * same description.
	 */
	private LayerVisibilityState(final LayerVisibilityState original) {

		parent = original.parent;
		visible = original.visible;
		invalidated = original.invalidated;
	}

	public LayerVisibilityState(final WmsLayerDescription parent) {

		this.parent = parent;
		// A new state starts visible and invalidated, so the layer is drawn on first use.
		visible = true;
		invalidated = true;
	}

	public LayerVisibilityState copyState() {
		return new LayerVisibilityState(this);
	}

	/** Defines whether the layer is visible. */
	@Override
	public void setVisible(final boolean visible) {

		this.visible = visible;
		// Setting visibility invalidates even when the value does not change.
		invalidate();
	}

	/**
	 * @return Indicates whether the layer itself is visible. The visibility of a parent group is not considered.
	 */
	@Override
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param finalDecision
	 *            If set to true, the visibility of the parent group will be checked, too. If a parent is invisible,
	 *            the method returns false.
	 * @return Indicates whether the layer is visible, including parent visibility if requested.
	 */
	public boolean isEffectivelyVisible(final boolean finalDecision) {

		if (!visible) {
			return false;
		}

		// Walks up recursively; the visibility state of every parent group must be a
		// LayerVisibilityState or the cast fails.
		if (finalDecision && parent.getParentGroup() != null) {
			return ((LayerVisibilityState) parent.getParentGroup().getVisibilityState()).isEffectivelyVisible(true);
		}

		return true;
	}

	public boolean isInvalidated() {
		return invalidated;
	}

	public void markValid(final boolean tiled) {
		// The tiled flag is ignored; any call clears the invalidation.
		invalidated = false;
	}

	public void invalidate() {
		invalidated = true;
	}

	/**
	 * Whether the rendering of the layer must be redone, as {@link #isInvalidated()}.
	 */
	@Override
	public boolean isEnabled() {
		return isInvalidated();
	}

	/**
	 * Clears the invalidation, as {@link #markValid(boolean)}.
	 */
	@Override
	public void setEnabled(final boolean tiled) {
		markValid(tiled);
	}

	/**
	 * Marks the rendering of the layer to be redone, as {@link #invalidate()}.
	 */
	@Override
	public void toggle() {
		invalidate();
	}

	@Override
	public String toString() {

		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("isVisible", visible);
		builder.append("isInvalidated", invalidated);
		return builder.toString();
	}

	@Override
	public IObjectCopy copy() {
		return copyState();
	}

}
