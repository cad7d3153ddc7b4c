/*
 * Geocodes through a geolocator service and exposes the results as a spatial table of point
 * features. A query is routed by its condition: a BooleanExpression is read as an x/y pair and
 * reverse-geocoded, an address value starts a forward search with one GeolocatorThread per
 * accepted source country, all waiting on a shared latch, and anything else resolves identifiers
 * from featureCache. Every forward or reverse result with an identifier is cached, and is
 * registered with its feature type description when it has one, so later identifier queries can
 * find it. runSearch then sorts unprojected results, cuts them to the query's row limit and wraps
 * them in a GeolocatorResultSet.
 */
package com.tormerel.functions.geoserver.geolocator2;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.core.config.project.Extent;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.PostalCountry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.SpatialTable;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.geolocator.GeolocatorEndpoint;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.geolocator.GeocodeReverseRequest;
import com.tormerel.functions.geoserver.geolocator.GeolocatorThread;
import com.tormerel.functions.geoserver.geolocator.description.GeolocatorDescriptionCache;
import com.tormerel.functions.geoserver.geolocator.description.GeolocatorFeatureTypeDescription;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class Geolocator implements SpatialTable, Tracker {

	/**
	 * Separates an address from a magic key in search text, so 'Main St 1::abc' is sent as address
	 * 'Main St 1' plus magicKey 'abc' (see buildParameters).
	 */
	public static final String KEY_SEPARATOR = "::";
	private static final Pattern keySeparatorPattern = Pattern.compile(KEY_SEPARATOR);

	/**
	 * Splits a sourceCountry value such as 'AUT|DEU' into pieces; each accepted piece gets its own
	 * search thread.
	 */
	private static final Pattern pipePattern = Pattern.compile("\\|");

	private static final String MAX_LOCATIONS_PARAM = "maxLocations";
	private static final String SOURCE_COUNTRY_PARAM = "sourceCountry";
	private static final String MAGIC_KEY_PARAM = "magicKey";
	private static final String BBOX_PARAM = "bbox";

	private static final GenIdentifier GEOLOCATOR_IDENTIFIER = GenIdentifier.of("ESRI_Geolocator");

	/**
	 * Column list shared by every instance, in the enum's declaration order.
	 */
	private static final FixedList<GeolocatorField> ALL_FIELDS = new FixedList<>(GeolocatorField.values());

	// decimal coordinate pairs, optionally with a hemisphere letter before or after each value
	private static final Pattern coordinatePairPattern = Pattern.compile("[+]?([-]?[0-9][0-9.,]*)[ ,;]+[+]?([-]?[0-9][0-9.,]*)");
	/**
	 * Letter-first form: groups 1 and 3 are the hemisphere letters and groups 2 and 4 the numbers,
	 * as in 'N 48.3 E 16.3'.
	 */
	private static final Pattern hemisphereFirstPattern = Pattern.compile("([nNeEoOsSwW]) ?[+]?([-]?[0-9][0-9.,]*)[ ,;]*([nNeEoOsSwW]) *[+]?([-]?[0-9][0-9.,]*)");
	/**
	 * Letter-after form: groups 1 and 3 are the numbers and groups 2 and 4 the hemisphere letters,
	 * as in '48.3 N 16.3 E'.
	 */
	private static final Pattern hemisphereSuffixPattern = Pattern.compile("[+]?([-]?[0-9][0-9.,]*) *([nNeEoOsSwW])[ ,;]*[+]?([-]?[0-9][0-9.,]*) *([nNeEoOsSwW])");

	/** associated service */
	private final GeolocatorService2 service;

	/**
	 * Holds the getWkid() value of the last thread read by searchThreaded; stays -1 until a search
	 * has read a thread.
	 */
	private int lastResultCount = -1;

	/**
	 * Maps a feature identifier to the feature found by a forward or reverse search;
	 * findByIdentifier can only return features that are still held here.
	 */
	private final Cache<Comparable, GeocodeFeature> featureCache;

	public Geolocator(final GeolocatorService2 service) {
		this.service = service;
		featureCache = CacheFactory.create("Geolocator features", GeocodeFeature.class);
	}

	/**
	 * @return possible values for a specific field or null.
	 * @param dataColumn the DataColumn to search for
	 * @param filter the filter restricting the values, may not be null
	 */
	@Override
	public ValueList getPossibleValues(final DataColumn dataColumn, final ResultDescription config, final Filter2 filter) {
		// Only the country column has a value list; any other column, or a filter that rejects
		// every code, yields null.
		if (GeolocatorField.country.getName9().equals(dataColumn.getName9())) {

			final ArrayList<String> countryCodes = new ArrayList<>();

			// A null condition, from an empty filter, lets every postal country code through.
			final AbstractColumnCondition constrictingCondition = toCondition(filter);

			for (final String countryCode : PostalCountry.getCountryCodes()) {
				if (constrictingCondition == null || constrictingCondition.matches2(countryCode)) {
					countryCodes.add(countryCode);
				}
			}

			if (!countryCodes.isEmpty()) {
				Collections.sort(countryCodes);
				return ValueList.ofStrings(dataColumn, countryCodes.toArray(new String[countryCodes.size()]));
			}
		}
		return null;
	}

	private static AbstractColumnCondition toCondition(final Filter2 queryFilter) {
		// An empty filter becomes null, meaning no restriction; a non-empty one is cast to
		// AbstractColumnCondition.
		return queryFilter.isEmpty() ? null : (AbstractColumnCondition) queryFilter.getCondition();
	}

	@Override
	public boolean isSpatialContainer() {
		return true;
	}

	@Override
	public boolean canBeVisualizedOnMap() {
		return true;
	}

	@Override
	public String getName() {
		return service.getIdentifier();
	}

	@Override
	public String getNativeIdentifier() {
		throw UncheckedException.ni();
	}

	public FixedList<GeolocatorField> getFields() {
		return ALL_FIELDS;
	}

	public GeolocatorField getField(final String originalName) {
		return GeolocatorField.valueOf(originalName);
	}

	public GeolocatorField getPrimaryField() {
		return GeolocatorField.identifier;
	}

	public GeolocatorField getDisplayField() {
		return GeolocatorField.address;
	}

	@Override
	public GenIdentifier getNewGenIdentifier() {
		return GEOLOCATOR_IDENTIFIER;
	}

	/**
	 * Sorting runs before limiting, so with maxRows 5 and 8 unprojected candidates the five kept
	 * are the first five in the features' natural order.
	 */
	public GeolocatorResultSet runSearch(final Query2<?> query) {
		final List<GeocodeFeature> candidates = queryCandidates(query);
		sortResultsIfUnprojected(query, candidates);
		return createResultSet(query, limitResults(query, candidates));
	}

	private static GeolocatorResultSet createResultSet(final Query2<?> query, final List<GeocodeFeature> candidates) {
		// The result set receives the GeolocatorFeatureQuery that is the authorized user's data
		// source.
		return new GeolocatorResultSet(candidates, (GeolocatorFeatureQuery) query.getAuthorizedUser().getDataSource());
	}

	/**
	 * Limits the result as requested by the query.
	 */
	private static List<GeocodeFeature> limitResults(final Query2<?> query, final List<GeocodeFeature> candidates) {

		final int resultCount = query.getQuery().getMaxRows().intValue();
		if (candidates.size() > resultCount) {
			// Returns a subList view backed by the candidate list, not a copy; for example,
			// maxRows 3 on 10 candidates keeps indexes 0 to 2.
			return candidates.subList(0, resultCount);
		}
		return candidates;
	}

	private List<GeocodeFeature> queryCandidates(final Query2<?> query) {
		// A compound condition is taken as an x/y pair for reverse geocoding; any other condition
		// is an address or identifier lookup.
		if (query.getCondition() instanceof BooleanExpression) {
			return findByCoordinates(query);
		} else {
			return findByAddress(query);
		}
	}

	/**
	 * Clears the sort order and sorts the candidates naturally if the field set is a {@link ResultFieldsQueryNoProject}.
	 */
	private static void sortResultsIfUnprojected(final Query2<?> query, final List<GeocodeFeature> candidates) {
		if (!(query.getFieldSet() instanceof ResultFieldsQueryNoProject)) {
			return;
		}

		// With the query's sort order cleared, the natural ordering of GeocodeFeature is the only
		// ordering applied.
		query.getQuery().setSortOrder((RecordComparator) null);
		if (candidates.size() > 1) {
			Collections.sort(candidates);
		}
	}

	private List<GeocodeFeature> findByAddress(final Query2<?> query) {
		String source = null;
		final int requestedResultCount = query.getQuery().getMaxRows().intValue();
		// Only a single-value comparison on the address column supplies search text; anything else
		// falls through to an identifier lookup.
		Condition condition = query.getCondition().withColumn(GeolocatorField.address);
		if (condition instanceof CompOneParam) {
			source = (String) ((CompOneParam) condition).getResolvedValue();
		}
		if (source != null) {
			final GEOLOCATOR_Config geolocatorConfig = (GEOLOCATOR_Config) query.getConfigParameter();
			// The country filter comes from the GEOLOCATOR_Config ancestor of the user's query
			// configuration, while the extent comes from the query's own config parameter.
			return search(source, requestedResultCount, query.getAuthorizedUser().getQueryConfig().getAncestor(GEOLOCATOR_Config.class).getCountry(), geolocatorConfig.getMBR());
		}
		return findByIdentifier(query);
	}

	private List<GeocodeFeature> findByIdentifier(final Query2<?> query) {
		final List<GeocodeFeature> ret = new ArrayList<>();
		Condition condition = query.getCondition().withColumn(GeolocatorField.identifier);
		if (condition != null) {
			// The identifier condition is assumed to be a CompChoice; an id that is not cached
			// is skipped.
			for (final Comparable id : ((CompChoice) condition).getValues()) {
				final GeocodeFeature cached = featureCache.get(id);
				if (cached != null) {
					ret.add(cached);
				}
			}
		} else {
			// Without an identifier condition the query does not fail; it logs a warning and
			// returns the empty list.
			ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("invalid geolocator query syntax '%s', no results returned. Please check for invalid characters like '*'.", query.getCondition()), null);
		}
		return ret;
	}

	private List<GeocodeFeature> findByCoordinates(final Query2<?> query) {
		// Both coordinates are expected as CompOneParam conditions holding Double values. They are
		// interpreted in the spatial reference of the session's map service group.
		final double x = (Double) ((CompOneParam) query.getCondition().withColumn(GeolocatorField.x)).getResolvedValue();
		final double y = (Double) ((CompOneParam) query.getCondition().withColumn(GeolocatorField.y)).getResolvedValue();
		return findByPoint(PointCollPoint.singlepart(Coordinate.xy(x, y), MapServiceGroup.<ServiceMarker>fromCurrentSession().getSpatialReference()));
	}

	/**
	 * Runs a wildcard search limited to a single location.
	 */
	public void searchAll(final MapServiceGroup<? extends ServiceMarker> mapServices) {
		// The returned list is discarded; the call still fills featureCache, registers geometries
		// and updates lastResultCount.
		searchThreaded("*", 1, null, null, mapServices);
	}

	/**
	 * Performs a reverse geocoding of the given point.
	 *
	 * @param pointColl the location to look up
	 * @return a list of features found at the specified location, will never be null
	 */
	public List<GeocodeFeature> findByPoint(final IPointCollSinglepoint pointColl) {

		final ISpatialReference wgs84 = SpatialReferenceRegistry.wgs84Reference();

		final GeometryOperations<?> layerQueries = MapServiceGroup.fromCurrentSession().getLayerQueries();
		// The input point is reprojected to WGS84 first, because the reverse request is built from
		// a WGS84 REST point.
		final Type_Point wgs84Point = (Type_Point) GeometryRestUtil.toGeometry(wgs84, layerQueries.reprojectPair(pointColl, wgs84).getRight());

		final GeocodeReverseRequest request = new GeocodeReverseRequest(getService(), wgs84Point);

		request.execute();

		// No response is reported as an empty list rather than null.
		if (request.getResponse() == null) {
			return Collections.emptyList();
		}

		final GeocodeFeature feature = new GeocodeFeature(request.getResponse(), this);
		// The returned location is in WGS84 and is moved back into the caller's reference before
		// it is registered.
		attachGeometry(feature, pointColl.getSpatialReference(), wgs84, layerQueries);
		if (feature.getIdentifier() == null) {
			return Collections.emptyList();
		}

		// Caching lets a later identifier query resolve this reverse-geocoded feature.
		featureCache.put(feature.getIdentifier(), feature);

		return Collections.singletonList(feature);
	}

	/**
	 * Registers the feature's location in its feature type description, reprojected from
	 * sourceReference to targetReference. Nothing happens when there is no description or when it
	 * already has an entry for the identifier.
	 */
	private static void attachGeometry(final GeocodeFeature feature, final ISpatialReference targetReference, final ISpatialReference sourceReference, final GeometryOperations<?> layerQueries) {
		final GeolocatorFeatureTypeDescription geolocatorFtd = feature.getFeatureSource();

		if (geolocatorFtd != null) {
			if (!geolocatorFtd.hasFeatureDescription(feature.getIdentifier())) {
				// Only the x and y of the first node are used, tagged with sourceReference.
				final IPointCollSinglepoint point = PointCollPoint.singlepart(Coordinate.xy(feature.getLocation().getFirstNode().getX(), feature.getLocation().getFirstNode().getY()), sourceReference);
				final Pair locationPair = layerQueries.reprojectPair(point, targetReference);
				// When reprojection yields no pair, the feature gets no registered geometry.
				if (locationPair != null) {
					final IPointCollSinglepoint reprojectedLocation = (IPointCollSinglepoint) locationPair.getRight();
					geolocatorFtd.addFeature(feature.getIdentifier(), reprojectedLocation, GeometryMode.EXACT_GEOMETRY);
					geolocatorFtd.getFeatureDescription(feature.getIdentifier()).setGeometry(reprojectedLocation, GeometryMode.EXACT_GEOMETRY);
				}
			}
		}
	}

	public List<GeocodeFeature> search(final String source, final int requestedResultCount, final String sourceCountry, final Extent mbr) {
		return searchThreaded(source, requestedResultCount, sourceCountry, mbr, MapServiceGroup.fromCurrentSession());
	}

	/**
	 * Sends one find request per source country, waits for all of them, then merges, caches and
	 * batch-reprojects the results. The TimedAction collects progress messages and is flushed in
	 * every case.
	 */
	private List<GeocodeFeature> searchThreaded(final String source, final int requestedResultCount, final String sourceCountry, final Extent mbr, final MapServiceGroup<? extends ServiceMarker> mapServices) {

		final TimedAction action = new TimedAction("Geolocator search", Logs.UTIL);

		UncheckedException pr = null;
		final List<GeocodeFeature> ret = new ArrayList<>();
		try {
			try {
				// Probes the description cache: a missing session attribute is tolerated so the
				// search can still run, and any other failure aborts it.
				GeolocatorDescriptionCache.getInstance();
			} catch (final UncheckedException geolocatorNotInitialized) {
				if (geolocatorNotInitialized.getUserMessage().getErrorCode() == LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION) {
					// tolerated: the description cache is not in the session
				} else {
					throw geolocatorNotInitialized;
				}
			}
			final List<String> sourceCountryParams = splitSourceCountries(sourceCountry);

			// The latch counts one per country entry. Each GeolocatorThread receives it, and the
			// await below blocks until it reaches zero.
			final CountDownLatch workers = new CountDownLatch(sourceCountryParams.size());
			final ArrayList<GeolocatorThread> threads = new ArrayList<>();

			final GeolocatorEndpoint geolocator = getService().getRequestContext();
			// Every thread calls the endpoint's 'find' operation URL.
			final String url = geolocator.buildIdentifier().getOperationURL("find");

			// The normalized text and shared parameters are built once. Each thread gets a shallow
			// clone, so adding its sourceCountry does not leak into the other threads' lists.
			final ArrayList<NvParameter> baseParameters = buildParameters(normalizeCoordinates(source), requestedResultCount, mbr, mapServices, action, geolocator);

			for (final String param : sourceCountryParams) {
				final ArrayList<NvParameter> threadParameters = (ArrayList<NvParameter>) baseParameters.clone();
				if (param != null) {
					threadParameters.add(new NvParameter(SOURCE_COUNTRY_PARAM, param));
				}
				final GeolocatorThread thread = new GeolocatorThread(workers, action, this, url, threadParameters);
				threads.add(thread);
				thread.start();
			}

			try {
				workers.await();
			} catch (final InterruptedException e) {
				// On interrupt the flag is restored, and collection goes on with whatever each
				// thread holds.
				ErrorUtil.handleThrowable(e);
				action.addMessage(new String[] { "Thread interrupted" });
				Thread.currentThread().interrupt();
			}

			final List<FeatureDescription> featuresToReproject = new ArrayList<>();
			// Without map services there is no target reference, and the batch reprojection below
			// is skipped.
			final ISpatialReference targetReference = mapServices != null ? mapServices.getSpatialReference() : null;
			ISpatialReference sourceReference = null;

			for (final GeolocatorThread t : threads) {
				try {
					// Threads are read in country order, so lastResultCount ends with the last
					// thread's value.
					lastResultCount = t.getWkid();
					for (final GeocodeFeature feature : t.getResults()) {
						final GeolocatorFeatureTypeDescription geolocatorFtd = feature.getFeatureSource();
						if (geolocatorFtd != null) {
							// The location is registered only once per identifier.
							if (!geolocatorFtd.hasFeatureDescription(feature.getIdentifier())) {
								geolocatorFtd.addFeature(feature.getIdentifier(), feature.getLocation(), GeometryMode.EXACT_GEOMETRY);
							}
						}
						// Features without an identifier are neither returned nor cached.
						if (feature.getIdentifier() != null) {
							final FeatureDescription featureDescription = feature.getFeatureDescription();
							if (featureDescription != null && featureDescription.getGeometry() != null) {
								if (!SpatialReferenceRegistry.isCompatible(featureDescription.getGeometry().getSpatialReference(), targetReference)) {
									// reproject to match the map services
									if (sourceReference == null) {
										sourceReference = featureDescription.getGeometry().getSpatialReference();
									}
									// A feature in another reference is logged and left out of the
									// batch, but the code below still returns it with its original
									// geometry.
									if (SpatialReferenceRegistry.isCompatible(sourceReference, featureDescription.getGeometry().getSpatialReference())) {
										featuresToReproject.add(featureDescription);
									} else {
										// different source reference
										// cannot handle this
										ThrowableUtil.logWarn(Logs.GEOSERVER, "mixed epsg geometries not supported (srcSpatialReference: " + sourceReference + ", featureSpatialReference: " + featureDescription.getGeometry().getSpatialReference() + "), ignoring feature", null);
									}
								}
							}

							action.addMessage(new String[] { "Parsed " + feature.evaluate(GeolocatorField.address) });
							// The feature is returned and cached whether or not its geometry was
							// queued for reprojection.
							ret.add(feature);
							featureCache.put(feature.getIdentifier(), feature);
						}
					}
				} catch (final UncheckedException t1) {
					// A failing thread does not stop the loop. The last failure is kept and set on
					// the service, then rethrown after the flush, which discards ret even if other
					// threads succeeded.
					pr = t1;
					service.setError(pr);
					action.setInfoLevel();
				}
			}

			if (!featuresToReproject.isEmpty() && mapServices != null) {
				final List<IPointColl> geometries = new ArrayList<>();
				for (final FeatureDescription featureDescription : featuresToReproject) {
					geometries.add(featureDescription.getGeometry());
				}
				// reproject if necessary
				final Map reprojectedPoints = mapServices.getLayerQueries().reprojectAll(geometries, targetReference);

				for (final FeatureDescription featureDescription : featuresToReproject) {
					final IPointColl reprojectedPointColl = (IPointColl) reprojectedPoints.get(featureDescription.getGeometry());
					// A geometry missing from the map keeps its original reference.
					if (reprojectedPointColl != null) {
						featureDescription.setGeometry(reprojectedPointColl, featureDescription.getQuery());
					}
				}
			} else {
				// Logged both when nothing needed reprojection and when there are no map services.
				action.addMessage(new String[] { "No reprojection" });
			}
		} finally {
			// Flushing in finally logs the action even when the probe, parameter building or a
			// thread throws.
			action.flush(Logs.GEOSERVER);
		}

		if (pr != null) {
			throw pr;
		}

		return ret;
	}

	/**
	 * Pre-processes a search string to contain a comma separated pair of coordinates.
	 * Coordinates in hemisphere notation are signed by their hemisphere, and put in latitude,longitude order
	 * when the second hemisphere is N or S.
	 * @param input address string to process
	 * @return the processed string
	 */
	protected static final String normalizeCoordinates(final String input) {
		// Blank input, including null, is returned unchanged.
		if (StringUtils.isBlank(input)) {
			return input;
		}
		final String inputString = input.trim();

		String a1 = null;
		String a2 = null;
		String h1 = null;
		String h2 = null;

		// try to find lat,lng
		// 48.34639, 16.39361
		if (Pattern.matches(coordinatePairPattern.pattern(), inputString)) {
			final Matcher matcher = coordinatePairPattern.matcher(inputString);
			// The loop keeps the groups of the last match found.
			while (matcher.find()) {
				a1 = matcher.group(1);
				a2 = matcher.group(2);
			}
		}

		// try to find N,E / E,N hemisphere
		// N 48.34639 E 16.39361
		// E 16.39361 N 48.34639
		if (Pattern.matches(hemisphereFirstPattern.pattern(), inputString)) {
			final Matcher matcher = hemisphereFirstPattern.matcher(inputString);
			while (matcher.find()) {
				a1 = matcher.group(2);
				h1 = matcher.group(1);
				a2 = matcher.group(4);
				h2 = matcher.group(3);
			}
		}

		// try to find N,E / E,N hemisphere at the end
		// 48.34639 N 16.39361 E
		if (Pattern.matches(hemisphereSuffixPattern.pattern(), inputString)) {
			final Matcher matcher = hemisphereSuffixPattern.matcher(inputString);
			while (matcher.find()) {
				a1 = matcher.group(1);
				h1 = matcher.group(2);
				a2 = matcher.group(3);
				h2 = matcher.group(4);
			}
		}

		// Text that fits none of the three forms is returned as passed in, untrimmed.
		if (a1 == null && h1 == null && a2 == null && h2 == null) {
			// no coordinates found
			return input;
		}

		if (StringUtils.isNotBlank(a1) && StringUtils.isNotBlank(a2)) {

			// turn ',' into '.' for euro cases
			// and remove trailing '.' caused by separators

			a1 = a1.replace(',', '.');
			// Continuing the first example, '48.34639,' becomes '48.34639.' and then '48.34639';
			// the loop also strips several trailing dots.
			while (a1 != null && a1.endsWith(".")) {
				a1 = a1.substring(0, a1.length() - 1);
			}
			a2 = a2.replace(',', '.');
			while (a2 != null && a2.endsWith(".")) {
				a2 = a2.substring(0, a2.length() - 1);
			}

		}

		if (StringUtils.isNotBlank(h1)) {
			// check if a1 needs to be made negative
			final String h1Upper = h1.toUpperCase(Locale.ENGLISH);
			// Only S and W flip the sign; N, E and O leave it unchanged, and negating a value that
			// already has a minus removes it.
			if ("S".equals(h1Upper) || "W".equals(h1Upper)) {
				a1 = negate(a1);
			}
		}

		if (StringUtils.isNotBlank(h2)) {
			// check if a2 needs to be made negative
			h2 = h2.toUpperCase(Locale.ENGLISH);
			if ("S".equals(h2) || "W".equals(h2)) {
				a2 = negate(a2);
			}
		}

		boolean reverseAngles = false;
		if (StringUtils.isNotBlank(h2)) {
			// A second letter of N or S means the latitude came second, so the pair is swapped: 'E
			// 16.39361 N 48.34639' becomes '48.34639, 16.39361'.
			if ("N".equals(h2) || "S".equals(h2)) {
				reverseAngles = true;
			}
		}

		// reverse and normalize order
		if (!reverseAngles) {
			return a1 + ", " + a2;
		} else {
			return a2 + ", " + a1;
		}
	}

	/**
	 * Flips the sign as text: '-12.5' becomes '12.5', '12.5' becomes '-12.5', and blank input is
	 * returned as it is.
	 */
	private static String negate(final String coordinate) {
		if (StringUtils.isBlank(coordinate)) {
			return coordinate;
		} else if (coordinate.startsWith("-")) {
			return coordinate.substring(1, coordinate.length());
		} else {
			return new StringBuilder().append("-").append(coordinate).toString();
		}
	}

	/**
	 * Builds the parameters shared by every country thread: the address under the endpoint's
	 * selection field name, an optional magicKey, maxLocations and an optional bbox.
	 */
	private static ArrayList<NvParameter> buildParameters(final String source, final int requestedResultCount, final Extent mbr, final MapServiceGroup<? extends ServiceMarker> mapServices, final TimedAction action, final GeolocatorEndpoint geolocator) {

		final ArrayList<NvParameter> ret = new ArrayList<>();

		// strip magicKey
		String magicKey = null;
		String address;
		// Text before the separator is the address and text after it the magic key.
		if (source.contains(KEY_SEPARATOR)) {
			final String[] keyWithMagicKey = keySeparatorPattern.split(source);
			address = keyWithMagicKey[0];
			magicKey = keyWithMagicKey[1];
		} else {
			address = source;
		}
		action.addMessage(new String[] { "Searching for '" + address + "'..." });

		ret.add(new NvParameter(geolocator.getSelfield(), address));
		if (magicKey != null) {
			ret.add(new NvParameter(MAGIC_KEY_PARAM, magicKey));
		}
		ret.add(new NvParameter(MAX_LOCATIONS_PARAM, String.valueOf(requestedResultCount)));

		// A magic key suppresses the bbox, so a key-based lookup is not constrained by the extent.
		if (mbr != null && magicKey == null) {
			final Type_Envelope envelope = new Type_Envelope();
			envelope.setXmin(mbr.getXmin());
			envelope.setXmax(mbr.getXmax());
			envelope.setYmin(mbr.getYmin());
			envelope.setYmax(mbr.getYmax());

			// apply requested sr
			if (mapServices != null) {
				// Without map services the envelope carries no spatial reference.
				envelope.setSpatialReference(GeometryRestUtil.toSpatialReference(mapServices.getSpatialReference()));
			}
			try {
				// The envelope is serialized to JSON text; any failure is wrapped and thrown,
				// which aborts the search.
				ret.add(new NvParameter(BBOX_PARAM, AJaxbBean.unbindJO(RequestContext.getInstance(), envelope).toString()));
			} catch (final Exception e) {
				throw ThrowableUtil.wrap("unable to parse geolocation extent to JSON", e);
			}
		}

		return ret;
	}

	/**
	 * Pieces rejected by PostalCountry.matchesIso3 are dropped. When none remain, a single null
	 * entry makes one request without a sourceCountry parameter.
	 */
	private static List<String> splitSourceCountries(final String sourceCountry) {
		final List<String> ret = new ArrayList<>();
		if (!StringUtils.isBlank(sourceCountry)) {
			for (final String param : pipePattern.split(sourceCountry)) {
				if (PostalCountry.matchesIso3(param)) {
					ret.add(param);
				}
			}
		}
		if (ret.isEmpty()) {
			ret.add(null);
		}
		return ret;
	}

	/**
	 * @return the service
	 */
	public GeolocatorService2 getService() {
		return service;
	}

	/**
	 * True when any configuration file name of the service equals the identifier of the root
	 * configuration file above the given config.
	 */
	public boolean isForConfig(final GEOLOCATOR_Config config) {
		for (final String configFileName : service.getConfig().getConfigFileNames()) {
			if (configFileName.equals(config.getParent().getRoot().getConfigFile().getIdentifier())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void track() {
		// Tags the current log context with this table's generic identifier and with its service.
		LogContext.setValue(LogContextKey.RESOURCE, getNewGenIdentifier().toString());
		LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(getService()));
	}

	@Override
	public String toString() {
		return getNewGenIdentifier().toString();
	}

	/**
	 * @return the lastResultCount
	 */
	public int getLastResultCount() {
		return lastResultCount;
	}

	public GeolocatorField getGeometryField() {
		return GeolocatorField.location;
	}

	@Override
	public ShapeType getGeometryType() {
		return ShapeType.POINT;
	}

	@Override
	public IAxisAware.EGeometryStatus getIDStatus() {
		return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public IAxisAware.EGeometryStatus getMStatus() {
		return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public IAxisAware.EGeometryStatus getZStatus() {
		return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
	}

	@Override
	public RowIterator query(final Query2 query) {
		// Delegates to runSearch; the result set serves as the row iterator.
		return runSearch(query);
	}

	@Override
	public DataColumn getDisplayColumn() {
		return getDisplayField();
	}

	@Override
	public DataColumn getPrimaryColumn() {
		return getPrimaryField();
	}

	@Override
	public DataColumn getColumn(final String originalName) {
		return getField(originalName);
	}

	@Override
	public List getColumns() {
		return getFields();
	}

	@Override
	public DataColumn getShapeField() {
		return getGeometryField();
	}
}
