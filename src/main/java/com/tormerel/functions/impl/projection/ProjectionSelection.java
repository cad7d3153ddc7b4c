package com.tormerel.functions.impl.projection;

import java.util.List;
import java.util.Optional;

/**
 * Pairs the available projections with the identifier of the active one, which may be empty.
 */
public interface ProjectionSelection
{

	/**
	 * the active projection identifier
	 *
	 * @return the identifier
	 */
	public Optional<String> getSelectedIdentifier();

	/**
	 * list of available {@link Projection}
	 *
	 * @return list of {@link Projection}
	 */
	public List<Projection> getProjections();

}
