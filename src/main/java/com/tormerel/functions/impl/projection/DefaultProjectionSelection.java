/*
 * Holds a list of projections together with the identifier of the selected one. The identifier is
 * kept only when the selected projection is non-null and contained in that list.
 */
package com.tormerel.functions.impl.projection;

import java.util.List;
import java.util.Optional;

class DefaultProjectionSelection implements ProjectionSelection
{
	private final Optional<String> selectedIdentifier;
	private final List<Projection> projections;

	DefaultProjectionSelection( Projection selectedProjection, List<Projection> projections )
	{
		super();
		this.projections = projections;

		// contains relies on Projection equality. A selected projection missing from the list
		// leaves the selection empty instead of failing.
		if( selectedProjection != null && this.projections.contains( selectedProjection ) )
		{
			selectedIdentifier = Optional.of( selectedProjection.getIdentifier() );
		}
		else
		{
			selectedIdentifier = Optional.empty();
		}
	}

	@Override
	public Optional<String> getSelectedIdentifier()
	{
		return selectedIdentifier;
	}

	@Override
	public List<Projection> getProjections()
	{
		return projections;
	}

}
