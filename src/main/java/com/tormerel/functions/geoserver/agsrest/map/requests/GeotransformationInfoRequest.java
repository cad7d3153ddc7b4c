/*
 * Asks a map service to resolve a list of geotransformations and keeps the results keyed by the
 * original objects. getHigh packs every geotransformation into one subrequest, tags each entry
 * with a freshly created id and remembers which geotransformation that id belongs to.
 * processSubresponses later matches the returned entries back through those ids, so it only works
 * after getHigh has run on the same instance. Entries with a resolved wkid go into the map
 * returned by getMapLayers. Entries the service marks as unknown are described by wkid or wkt and
 * reported together in one warning.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Geotransformation_Info;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Geotransformation_Info;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.config.tracking.ParameterTracker;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.util.StringUtil;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.log4j.Level;

/**
 * obtains additional information about the given geotransformations.
 */
public class GeotransformationInfoRequest extends AbstractSscOperation {

	private final List<GeoTransformation> geotransformations;
	/**
	 * Filled by getHigh and read by collectFailures. It is never cleared, so calling getHigh twice
	 * leaves the ids from both calls resolvable.
	 */
	private final Map<String, GeoTransformation> geotransformationBySynId;
	/**
	 * Results keyed by the requested geotransformation; only entries whose returned wkid is not -2
	 * are stored here.
	 */
	private final Map<GeoTransformation, com.tormerel.functions.geoserver.agsrest.map.SynGeoTransformation> mapLayers = new HashMap<GeoTransformation, com.tormerel.functions.geoserver.agsrest.map.SynGeoTransformation>();
	/** for logging purpose */
	private final ParameterTracker projectConfig;


	/**
	 * @param mapService	connection to the service
	 * @param geotransformations		geotransformations to be queried
	 * @param projectConfig (for logging purpose)
	 */
	public GeotransformationInfoRequest(final PingableRestService mapService, final List<GeoTransformation> geotransformations,
																			final ParameterTracker projectConfig) {
		super(mapService);
		this.geotransformations = ListCopier.copy(geotransformations);
		this.geotransformationBySynId = new HashMap<>();
		this.projectConfig = projectConfig;
	}


	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		final Type_Subrequest_Geotransformation_Info geotransformationSubrequest = new Type_Subrequest_Geotransformation_Info();
		for (final GeoTransformation layer : geotransformations) {
			// A new id per entry lets each response entry be matched back by id rather than by
			// position or content.
			final String synId = StringUtil.createUID();
			final Type_Geotransformation_Syn syn = GeometryRestUtil.toGeotransformationSyn(layer);
			syn.setSyn_Id(synId);
			this.geotransformationBySynId.put(synId, layer);
			geotransformationSubrequest.getGeotransformations().add(syn);
		}
		// All geotransformations travel in a single subrequest; an empty list still yields one
		// subrequest with no entries.
		return new Type_Subrequest_Ssc[] { geotransformationSubrequest };
	}


	@Override
	protected void processSubresponses(final List<Type_Subresponse_Ssc> responses) {
		// A null or empty response list leaves mapLayers empty and logs nothing.
		if (CollectionUtils.isNotEmpty(responses)) {
			this.processResponses(responses);
		}
	}


	private void processResponses(final List<Type_Subresponse_Ssc> responses) {
		final Set<String> failedLayers = new HashSet<>();
		for (int i = 0; i < responses.size(); i++) {
			final Type_Subresponse_Ssc response = responses.get(i);
			// Subresponses of other types are ignored. Failures from all matching ones are pooled
			// into one set, so a description shared by several entries is warned about once.
			if (response instanceof Type_Subresponse_Geotransformation_Info) {
				collectFailures((Type_Subresponse_Geotransformation_Info) response, failedLayers);
			}
		}
		if (!failedLayers.isEmpty()) {
			this.logFailures(failedLayers);
		}
	}


	private void collectFailures(final Type_Subresponse_Geotransformation_Info response, final Set<String> failedLayers) {
		final List<Type_Geotransformation_Syn> geotransformations = response.getGeotransformations();
		for (final Type_Geotransformation_Syn geotransformation : geotransformations) {
			final GeoTransformation layer = this.geotransformationBySynId.get(geotransformation.getSyn_Id());
			if (layer != null) {
				// A wkid of -2 marks the entry as unknown, while a null wkid counts as resolved.
				if (isUnknownWkid(geotransformation)) {
					// get the epsg/wkt code to log it as unknown
					describeGeotransformation(layer).ifPresent(failedLayers::add);
				} else {
					// If a later entry carries the same id, it overwrites the earlier result for
					// that geotransformation.
					this.mapLayers.put(layer, new com.tormerel.functions.geoserver.agsrest.map.SynGeoTransformation(geotransformation));
				}
			} else {
				// An id that getHigh never issued is reported through UncheckedException and
				// otherwise skipped, so it neither resolves nor counts as a failure.
				UncheckedException.thisShouldNeverHappen(geotransformation.getSyn_Id()).log();
			}
		}

	}


	private static boolean isUnknownWkid(final Type_Geotransformation_Syn synLayer) {
		boolean unknownWkId = false;
		if (synLayer.getWkid() != null && synLayer.getWkid().intValue() == -2) {
			unknownWkId = true;
		}
		return unknownWkId;
	}

	/**
	 * Logs a <code>warning</code> listing the project name, each geotransformation
	 * that could not be loaded and the config nodes it is referenced in.
	 */
	protected void logFailures(final Set<String> unknown) {
		// The message is built only when warnings are enabled, which avoids the per-code report
		// lookups otherwise.
		if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
			final StringBuilder error = new StringBuilder();
			error.append("Project \"" + this.projectConfig.getName() + "\": ");
			error.append("failed to load the following geotransformations:");
			for (final String epsgCode : unknown) {
				error.append(FileUtil.NEW_LINE).append("epsg or wkt: " + epsgCode);
				// The description string itself is passed to report, so a wkt is looked up by its
				// unescaped text.
				error.append(FileUtil.NEW_LINE).append(" in config node(s): " + this.projectConfig.report(epsgCode));
			}
			ThrowableUtil.logWarn(Logs.GEOSERVER, error.toString(), null);
		}
	}

	/**
	 * @return either the wkid or the unescaped wkt or empty, if none of both given.
	 */
	protected static Optional<String> describeGeotransformation(final GeoTransformation layer) {
		// The wkid is used only when EpsgUtil says it is explicitly not unknown; a null
		// answer falls through to the wkt.
		if (BooleanUtils.isFalse(EpsgUtil.isUnknown(layer.getWkid()))) {
			return Optional.of(String.valueOf(layer.getWkid()));
		}
		if (StringUtils.isNotBlank(layer.getWkt())) {
			// The wkt is XML-unescaped, so for example &lt; becomes <. A blank wkt yields empty,
			// and that geotransformation is left out of the warning entirely.
			return Optional.of(StringEscapeUtils.unescapeXml(layer.getWkt()));
		}
		return Optional.empty();
	}


	/**
	 * @return	the resolved geotransformations by requested geotransformation
	 */
	public Map<GeoTransformation, com.tormerel.functions.geoserver.agsrest.map.SynGeoTransformation> getMapLayers() {
		// Returns the internal map itself, which stays empty until responses have been processed.
		return this.mapLayers;
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.GeotransformationInfo;
	}
}
