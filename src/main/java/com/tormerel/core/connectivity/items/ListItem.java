/*
 * Base option node that stores a value, a label, an optional style and an ordered list of
 * children, which subclasses extend with their own fields. Children can only be appended through
 * addChild and are read back as an unmodifiable view. Items sort by label.
 */
package com.tormerel.core.connectivity.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ListItem implements ConnectionOption, Comparable<Object> {
	private final Object value;
	private final String label;
	/**
	 * The list keeps insertion order and allows duplicates. getChildren wraps this list without
	 * copying it, so children added later show through a view obtained earlier.
	 */
	private final List<ConnectionOption> childElements;
	private final String style;

	public ListItem(Object value, String label) {
		this.label = label;
		this.value = value;
		childElements = new ArrayList<>();
		style = null;
	}

	public ListItem(Object value, String label, String style) {
		this.label = label;
		this.value = value;
		childElements = new ArrayList<>();
		this.style = style;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void addChild(ConnectionOption option) {
		childElements.add(option);
	}

	@Override
	public List<ConnectionOption> getChildren() {
		return Collections.unmodifiableList(childElements);
	}

	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public int compareTo(Object other) {
		// A null argument or one that is not a ConnectionOption sorts before this item, because
		// the method returns 1.
		if (other == null || !(other instanceof ConnectionOption)) {
			return 1;
		}
		// Requires the argument to be a ListItem and both labels to be non-null; otherwise the
		// cast or the String comparison throws. Example: "Alpha" against "Beta" gives a negative
		// number.
		ListItem item = (ListItem) other;
		return this.label.compareTo(item.label);
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("value", getValue());
		builder.append("label", getLabel());
		builder.append("style", getStyle());
		builder.append("childElements", childElements);
		return builder.toString();
	}

	/** Same as {@link #addChild(ConnectionOption)}. */
	public void addEntry(ProjectionEntry projectionEntry) {
		addChild(projectionEntry);
	}

	/** Same as {@link #getValue()}. */
	public Object getKey() {
		return getValue();
	}
}
