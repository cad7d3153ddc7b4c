package com.tormerel.functions.impl.output;

import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.Set;

/**
 * Defines the raw output data content with respect to the print target and job
 * configuration.
 */
public interface OutputSpec {

	/**
	 * Finds the primary content item and returns it.
	 *
	 * @return a map content containing the primary dynamic content that was
	 *         configured / requested.
	 */
	public OutputContents getPrimaryContent();

	/**
	 * Collects all map content contained in the current output job. Properties for
	 * the individual maps are set in the {@link OutputContents} members.
	 *
	 * @return the collection of all content (maps) for the table of contents.
	 */
	public Set<OutputContents> getContents();

	/**
	 * Supplies the configured output resolution.
	 *
	 * @return the configured output resolution (DPI) for the template.
	 */
	public IResolution getResolution();

	/**
	 * Supplies the unit to be used in the output map scale bar.
	 *
	 * @return the configured output length unit.
	 */
	public ILengthUnit getLengthUnit();

}
