/*
 * Presents a geolocator configuration as a read-only, non-spatial table view whose query target is
 * the locator of the configured geolocator service. The constructor wraps the configuration in a
 * GeolocatorConfigParameter for the base view. Each call to getGeolocator looks the service up
 * again through GeoServerFacade. createTarget returns that locator directly, and createQuery
 * returns it wrapped in a GeolocatorFeatureQuery. getName7 reads the identifier of the user query
 * that attachTo stores.
 */
package com.tormerel.functions.geoserver.geolocator.query;

import com.tormerel.functions.geoserver.geolocator2.GeolocatorField;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.table.GeolocatorConfigParameter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.table.view.AbstractTableView;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.user.UserQuery;

public class GeolocatorTypeQuery extends AbstractTableView<Queryable, GEOLOCATOR_Config> implements
		com.tormerel.functions.geoserver.geolocator.query.source.GeolocatorSource {

	/**
	 * The column of the x coordinate of a located address.
	 */
	public static final DataColumn x = GeolocatorField.x;

	/**
	 * The column of the y coordinate of a located address.
	 */
	public static final DataColumn y = GeolocatorField.y;

	public GeolocatorTypeQuery(final GEOLOCATOR_Config typeQuery) {
		super(new GeolocatorConfigParameter(typeQuery));
	}

	protected GeolocatorFeatureQuery createQueryAdapter(String query) {
		// The query string is ignored, so every adapter wraps the same locator, fetched again
		// through getGeolocator.
		return new GeolocatorFeatureQuery(getGeolocator().getLocator());
	}

	protected String buildQueryKey(Geolocator target) {
		// Returns null for any target, so getPrimaryColumnName also yields null.
		return null;
	}

	public String getName7() {
		return getUserQuery().getIdentifier();
	}

	@Override
	public String getIdentifier() {
		return "user feature type query geolocator";
	}

	@Override
	public boolean isSpatial() {
		return false;
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	protected Geolocator getResource() {
		return getGeolocator().getLocator();
	}

	/**
	 * Attaches the user query (e.g. the matching WFS feature type query) to this view, as
	 * {@link #setUserQuery(UserQuery)}.
	 */
	public void attachTo(final UserQuery userQuery) {
		setUserQuery(userQuery);
	}

	public GeolocatorService2 getGeolocator() {
		// Each call builds a new GeolocatorService from the configured service value and passes it
		// to the facade, which supplies the GeolocatorService2 that is used.
		GeolocatorService2 service = GeoServerFacade.INSTANCE.getGeolocatorService(
			new GeolocatorService(((GEOLOCATOR_Config) getConfig3()).getGEOLOCATOR_SERVICE()));
		UncheckedException error = service.getError();
		// When the service holds an error, that UncheckedException is thrown instead of returning
		// the service, so getResource, createTarget and createQueryAdapter fail with it too.
		if (error != null) {
			throw error;
		}
		return service;
	}

	public boolean canQuery() {
		return false;
	}

	@Override
	protected Queryable createQuery(String queryKey) {
		return createQueryAdapter(queryKey);
	}

	@Override
	protected Queryable createTarget() {
		return getResource();
	}

	@Override
	protected String getPrimaryColumnName(final Queryable queryable) {
		// The cast expects the queryable to be a Geolocator, such as the one createTarget returns.
		return buildQueryKey((Geolocator) queryable);
	}

	/**
	 * The project configuration of the query (the geolocator configuration).
	 */
	protected ProjectConfigParameter getConfig3() {
		return getProjectConfig();
	}

	@Override
	public String getSourceIdentifier() {
		return getIdentifier();
	}
}
