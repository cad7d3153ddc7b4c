/*
 * Collects the datum strings of a project's config nodes when built, and checks later, when run as
 * a project-parsing maintenance job, whether the map service needs a geotransformation to wgs84.
 * The constructor reads seven kinds of config node and stores the trimmed strings in first-seen
 * order. It also registers each string with its node in a tracker named after the project title.
 * When run, execute binds a copied subsession, turns each string into a transformation and passes
 * them with the tracker to the service's resolver. If the service's geographic coordinate system
 * still needs a transformation, it logs a warning listing candidate transformations.
 */
package com.tormerel.functions.impl.projection;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.AGS_ONPREMISE_DYNAMIC_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_EPAPER_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_PRINT_SERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_NETWORKSERVICE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.PROJECTION_Config;
import com.tormerel.core.config.project.TOOL_GEOLOCATION_Config;
import com.tormerel.core.config.tracking.ParameterTracker;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.SafeRunnableTask;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.thread.execution.MaintenanceJob;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.projection.TransformationFactory;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.log4j.Level;

/**
 * Used to analyze a project for the necessary geotransformation service, which is used to
 * translate between the (projected) origin spatial reference of the project and
 * wgs84.
 *
 */
public class GeoTransformationInfoTask extends SafeRunnableTask
{
	/**
	 * All datum-strings of all projection configuration nodes.
	 */
	private final Set<String> datumStrings;

	/**
	 * Contains <datumString,Configuration-Nodes> pairs.
	 */
	private final ParameterTracker transformationRegistry;

	/**
	 * Resolver of the map service: it receives the datum-string queries, and the need check and
	 * the candidate list both ask it for transformations to wgs84.
	 */
	private final ProjectionResolver<?> geoTransformService;

	private final ISpatialReference spatialReference;

	/**
	 * Subsession copied from the caller; when it is null, execute returns without querying or
	 * logging anything.
	 */
	private final WebSession session;

	/**
	 * Create a new GeoTransformationInfoTask. Collects all datum strings contained in the given
	 * project.
	 *
	 * @param project
	 *            to collect the datum strings from.
	 * @param mapService
	 *            used to configure the service to receive the geo-transformation
	 *            from.
	 * @param callerSession
	 *            to create a sub-session from. May be null.
	 */
	public GeoTransformationInfoTask(final Project project, final MapServiceGroup<?> mapService,
			final WebSession callerSession)
	{
		super("delayed call to geotransformation info");
		// The copy is bound as the current holder only inside execute, and cleared there again.
		session = SubsessionManager.copySubsession(callerSession);
		geoTransformService = mapService.getResolver();
		spatialReference = mapService.getSpatialReference();
		// A LinkedHashSet drops duplicates across config kinds: a datum string found in both a
		// PROJECTION and a GEOLOCATOR node is queried only once, at its first position.
		datumStrings = new LinkedHashSet<>();
		transformationRegistry = TrackerFactory.create( project.getTitle() );

		// The order of these seven calls sets the order in which execute creates and queries the
		// transformations.
		datumStrings.addAll( collectDatumStrings( project, PROJECTION_Config.class, transformationRegistry ) );

		datumStrings.addAll( collectDatumStrings( project, AGS_ONPREMISE_DYNAMIC_SERVICE_Config.class, transformationRegistry ) );

		datumStrings.addAll( collectDatumStrings( project, AGS_ONPREMISE_PRINT_SERVICE_Config.class, transformationRegistry ) );

		datumStrings.addAll( collectDatumStrings( project, AGS_ONPREMISE_EPAPER_SERVICE_Config.class, transformationRegistry ) );

		datumStrings.addAll( collectDatumStrings( project, TOOL_GEOLOCATION_Config.class, transformationRegistry ) );

		datumStrings.addAll( collectDatumStrings( project, GEOLOCATOR_Config.class, transformationRegistry ) );

		datumStrings.addAll( collectDatumStrings( project, AGS_REST_NETWORKSERVICE_Config.class, transformationRegistry ) );

	}

	@Override
	public JobKind getExecutionType() {
		return MaintenanceJob.PROJECT_PARSING;
	}

	/**
	 * Reads the datum string of every config of the given class by calling getDatum_String through
	 * reflection. A class lacking that method logs a warning for each node instead of failing.
	 * Values rejected by Objects.isVoid are skipped, and no configs yields an empty set.
	 */
	private static <S extends ProjectConfigParameter> Set<String> collectDatumStrings(
			Project project, Class<S> parameterClass, ParameterTracker parameterTracker
			)
	{
		// The array is only used to test for emptiness with ArrayUtils and to loop over the
		// configs.
		ProjectConfigParameter[] configs = project.getConfigParameters( parameterClass ).toArray( new ProjectConfigParameter[0] );

		Set<String> datumStrings = new LinkedHashSet<>();

		if( ArrayUtils.isNotEmpty( configs ) )
		{
			for( ProjectConfigParameter config : configs )
			{
				try
				{
					String datumString = (String) parameterClass.getMethod("getDatum_String").invoke(config);

					if (!Objects.isVoid(datumString))
					{
						// The set keeps the trimmed value, while the tracker below is given the
						// untrimmed one; for " 1234 " the set holds "1234" and the tracker key is
						// " 1234 ".
						datumStrings.add(datumString.trim());
						parameterTracker.register(datumString, config);
					}
				}
				catch (NoSuchMethodException |SecurityException |IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
				{
					// The level check avoids building the message string when WARN output is off.
					if (Logs.CONFIG.isEnabledFor(Level.WARN))
					{
						ThrowableUtil.logWarn(
							Logs.CONFIG,
							"Could not get the datumString from config node: \"" + config
								+ "\" by reflection, possibly the config can not have a datumString any more (xsd change?)",
							e);
					}
				}
			}
		}

		return datumStrings;
	}

	/**
	 * Returns false for an unknown spatial reference. Otherwise it returns true only when the
	 * geographic coordinate system is not compatible with wgs84 by EPSG code or WKT, and the
	 * resolver's findUnresolvedTransformation returns null for that pair.
	 */
	protected boolean needsGeoTransformation() {

		if( spatialReference.isUnknown() )
		{
			return false;
		}

		// Check, whether the geographic coordinate system of the spatialReference is compatible with wgs84
		boolean compatible = SpatialReferenceCompatibilityUtil.isCompatibleByEpsgOrWkt(spatialReference.getGeographicCoordinateSystem(),
																					   SpatialReferenceRegistry.wgs84);

		return ! compatible
				&& (this.geoTransformService.findUnresolvedTransformation(spatialReference.getGeographicCoordinateSystem(),
																		  SpatialReferenceRegistry.wgs84) == null);
	}

	protected void logRequiredGeoTransformations() {

		// Candidate transformations from the geographic coordinate system to wgs84; if the map is
		// empty, nothing is logged.
		Map<GeoTransformation, ?> transformations =
				this.geoTransformService.findGeoTransformations(spatialReference.getGeographicCoordinateSystem(),SpatialReferenceRegistry.wgs84);

		if (!transformations.isEmpty())
		{
			StringBuilder message = new StringBuilder();

			message.append("GEOTRANSFORMATION REQUIRED\n");
			message.append("there is no geotransformation configured in the project (");
			message.append(this.transformationRegistry.getName());
			message.append("), but due to the spatial reference of the project (");
			message.append(spatialReference.getEPSGCode());
			message.append(") - ");
			message.append(spatialReference.getName());
			message.append(" a geotranformation is required to ensure correct output (print, epaper, word-export, ...).\n");
			message.append("this is because the output-service's native spatial reference is 3857 - WebMercator.\n");
			message.append("- please pick the correct geotransformation for your area from the list below.\n");
			message.append("- add the correct geotransformation epsg code in WebOffice author for your ArcGIS Server Output Service (= SynOutputService) at parameter \"Geographic Transformation Code/String\".\n");

			for (GeoTransformation transformation: transformations.keySet()) {
				// The wkid is right-aligned to width 7, so the names line up in the list.
				message.append(String.format("%7s", transformation.getWkid()));
				message.append(" - ");
				message.append(transformation.getName());
				message.append("\n");
			}

			// The whole report goes out as one CONFIG warning, with no throwable attached.
			ThrowableUtil.logWarn(Logs.CONFIG, message.toString(), null);
		}
	}

	@Override
	protected void execute()
	{
		try
		{
			if (session == null)
			{
				return;
			}

			// The subsession is set before any resolver call; the finally block clears it even on
			// the early return or when a call throws.
			SubsessionManager.setHolder(SessionHolders.createUncheckedHolder(session));
			final List transformations = new ArrayList<>();

			for (String datumString : datumStrings)
			{
				transformations.add(TransformationFactory.create(datumString));
			}

			// With no datum strings the query is skipped, but the need check below still runs.
			if (!transformations.isEmpty())
			{
				geoTransformService.queryGeoTransformations(transformations, this.transformationRegistry);
			}

			// The check runs after the query, so it consults the resolver only once the project's
			// transformations have been passed to it.
			if (needsGeoTransformation()) {

				this.logRequiredGeoTransformations();
			}
		}
		finally
		{
			SubsessionManager.clearCurrent();
		}
	}
}
