package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.Tool_Base;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/** An entry in the tools configuration: a tool function together with its configuration. Identified by the id of its
 * configuration, may have a priority. */
public class ToolEntry {

	private Integer priority;
	/** the function of this tool */
	private final ITool tool;
	/** the configuration value that specifies additional settings */
	private final Tool_Base base;
	private final boolean visible;

	ToolEntry (ITool tool, Tool_Base base, boolean visible) {
		this.tool = tool;
		this.base = base;
		this.visible = visible;
	}

	void setPriority (int value) {
		priority = Integer.valueOf(value);
	}

	/** retrieve the priority.
	 * @return null if no priority is set. */
	public Integer getPriority () {
		return priority;
	}

	/** Check whether the tool has priority or not. */
	public boolean hasPriority () {
		return getPriority() != null;
	}

	public ITool getTool () {
		return tool;
	}

	public Tool_Base getBase () {
		return base;
	}

	/** Returns true if the tool is shown in the toolbar. */
	public boolean isVisible () {
		return visible;
	}

	@Override
	public int hashCode () {
		final HashCodeBuilder builder = new HashCodeBuilder();
		// Hash and equality depend only on the configuration id, so two entries with different
		// tools but the same id are equal.
		builder.append(base.getId_Tool_Base());
		return builder.hashCode();
	}

	@Override
	public boolean equals (Object o) {
		if (o == null) return false;
		if (o == this) return true;
		// Exact class comparison, so an entry never equals an instance of a subclass with the same
		// id.
		if (o.getClass() != getClass()) return false;

		final ToolEntry other = (ToolEntry) o;
		return new EqualsBuilder().append(base.getId_Tool_Base(), other.base.getId_Tool_Base()).isEquals();
	}

	@Override
	public String toString () {
		// Marks prioritized entries with " (prio)".
		String text = tool.name() + " " + base.getId_Tool_Base();
		if (hasPriority()) text += " (prio)";
		return text;
	}

	/**
	 * Whether the tool is hidden, the opposite of {@link #isVisible()}.
	 */
	public boolean isHidden () {
		return !isVisible();
	}
}
