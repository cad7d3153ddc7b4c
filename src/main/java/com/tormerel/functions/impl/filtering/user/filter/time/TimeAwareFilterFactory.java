/*
 * Builds time filters for one user layer, map-service table or feature-service table. Each public
 * method first asks TimeAwareHelper for the time-aware REST service behind the item. It then wraps
 * that item's own time-aware config, if any, in a TimeAwareSource and checks whether the item's
 * service has a service-level config. All of this goes to resolveTimeSettings, and a filter is
 * built only when that yields settings. In every other case, including an UncheckedException from
 * the filter constructor, the caller gets an empty Optional.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.TIME_AWARENESS_Config;
import com.tormerel.core.config.project.TIME_AWARE_LAYER_Config;
import com.tormerel.core.config.project.TIME_AWARE_SERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.filtering.user.tablefilter.TableTimeFilter;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerTimeFilter;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

import java.util.Map;
import java.util.Optional;

public class TimeAwareFilterFactory {
	/**
	 * Shared by every call: it is passed to the service lookup and collects the warning that
	 * resolveTimeSettings writes for items it cannot use.
	 */
	private TimedAction timedLog;

	public TimeAwareFilterFactory(TimedAction timedLog) {
		this.timedLog = timedLog;
	}

	public Optional<LayerTimeFilter> createLayerFilter(TimeAwareness timeAwareness, TIME_AWARENESS_Config timeAwareConfig,
	        AuthorizableUserLayer userLayer,
	        Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> hasServiceConfig,
	        Map<AuthorizableUserLayer, TIME_AWARE_LAYER_Config> layerConfigs, GroupProject project) {
		LayerTimeFilter layerFilter = null;
		// A null result means no time-aware service was found, and the method returns an empty
		// Optional without reading any config.
		RestTableLayer restTableInfo = TimeAwareHelper.findTimeAwareService(userLayer, timedLog);

		if (restTableInfo != null) {
			// Null when the layer has no entry in layerConfigs, because forLayerConfig returns
			// null for a null config; then only the service's own timeInfo can enable the filter.
			TimeAwareSource tasrc = TimeAwareSource.forLayerConfig(layerConfigs.get(userLayer));
			// The service config map is keyed by service, so the layer's source is looked up, not
			// the layer itself.
			boolean hasServiceConfig2 = hasServiceConfig.containsKey(userLayer.getLayerSource());
			TimeAwareSettings settings = resolveTimeSettings(timeAwareConfig, restTableInfo.getTimeInfo(), tasrc,
			        hasServiceConfig2, userLayer);
			// Null settings mean time awareness is off or unusable for this layer.
			if (settings != null) {
				try {
					layerFilter = new LayerTimeFilter(timeAwareness, userLayer, settings, project);
				} catch (UncheckedException err) {
					// A failing filter constructor does not abort the caller: the error goes to
					// ErrorUtil and, if that call returns, layerFilter stays null.
					ErrorUtil.handleThrowable(err);
				}
			}
		}
		return Optional.ofNullable(layerFilter);
	}

	public Optional<TableTimeFilter> createMapServiceFilter(TimeAwareness timeAwareness,
	        TIME_AWARENESS_Config timeAwareConfig, MapServiceTableView mapServiceTable,
	        Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> hasServiceConfig,
	        Map<MapServiceTableView, TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config> mapServiceDataSource,
	        GroupProject project) {
		TableTimeFilter tableFilter = null;
		// Same flow as createLayerFilter, but the config lookup and the service key use the table
		// view and its queryable service, which also becomes the filter's query target.
		RestTableLayer restTableInfo = TimeAwareHelper.findTimeAwareService(mapServiceTable, timedLog);

		if (restTableInfo != null) {
			TimeAwareSource tasrc = TimeAwareSource.forMapServiceConfig(mapServiceDataSource.get(mapServiceTable));
			boolean hasServiceConfig3 = hasServiceConfig.containsKey(mapServiceTable.getQueryableService());

			TimeAwareSettings settings = resolveTimeSettings(timeAwareConfig, restTableInfo.getTimeInfo(), tasrc,
			        hasServiceConfig3, mapServiceTable);
			if (settings != null) {
				try {
					tableFilter = new TableTimeFilter(timeAwareness, mapServiceTable, settings,
					        mapServiceTable.getQueryableService(), project);
				} catch (UncheckedException err) {
					ErrorUtil.handleThrowable(err);
				}
			}
		}
		return Optional.ofNullable(tableFilter);
	}

	public Optional<TableTimeFilter> createFeatureServiceFilter(TimeAwareness timeAwareness,
	        TIME_AWARENESS_Config timeAwareConfig, FeatureServiceTableView featureServiceTable,
	        Map<MapServiceLayer<ServiceVariants.ServiceVariantF>, TIME_AWARE_SERVICE_Config> hasServiceConfig,
	        Map<FeatureServiceTableView, TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config> dataSources,
	        GroupProject project) {

		TableTimeFilter tableFilter = null;
		// Same as createMapServiceFilter, except that the per-table config comes from the
		// feature-service map.
		RestTableLayer restTableInfo = TimeAwareHelper.findTimeAwareService(featureServiceTable, timedLog);

		if (restTableInfo != null) {
			TimeAwareSource tasrc = TimeAwareSource
			        .forFeatureServiceConfig(dataSources.get(featureServiceTable));
			boolean hasServiceConfig2 = hasServiceConfig.containsKey(featureServiceTable.getQueryableService());

			TimeAwareSettings settings = resolveTimeSettings(timeAwareConfig, restTableInfo.getTimeInfo(), tasrc,
			        hasServiceConfig2, featureServiceTable);
			if (settings != null) {
				try {
					tableFilter = new TableTimeFilter(timeAwareness, featureServiceTable, settings,
					        featureServiceTable.getQueryableService(), project);
				} catch (UncheckedException err) {
					ErrorUtil.handleThrowable(err);
				}
			}
		}
		return Optional.ofNullable(tableFilter);
	}

	/**
	 * Decides whether time filtering applies and which time definition to use. An item config with
	 * a start or end field wins and returns at once, with a time info built from those fields.
	 * Otherwise the service's REST timeInfo is used when the item has a config with neither field
	 * set, when time awareness is enabled globally, or when the service has its own config.
	 * Returns null when none of these holds, or when an item config asks for time awareness but
	 * the service gives no usable timeInfo.
	 */
	private TimeAwareSettings resolveTimeSettings(TIME_AWARENESS_Config timeAwareConfig,
	        Type_Time_Info timeInfo, TimeAwareSource dataSource, boolean hasServiceConfig,
	        UserQuerySource restVariants) {
		boolean isEnabled = false;
		TimeAwareSettings result = new TimeAwareSettings();
		if (dataSource != null) {
			// custom datasource found for layer or table
			if (dataSource.getStartTimeField() == null && dataSource.getEndTimeField() == null) {
				// The profile flags set in this branch stay in the settings returned further down,
				// because only timeInfo and mode are set later.
				isEnabled = true;
				// config is created, because there should be some settings. If later in the
				// code, there is a valid timeInfo,
				// this might be overwritten.
				result.setCreateProfile(dataSource.createProfile());
				result.setProfileAsDefault(dataSource.createProfile());
			} else {
				// Custom fields mean the service timeInfo is ignored. For example, a config with a
				// start field and live data on yields mode WEBOFFICE; with live data off it yields
				// NONE.
				ServiceKind kind = dataSource.hasLiveData() ? ServiceKind.WEBOFFICE : ServiceKind.NONE;
				result.setTimeInfo(TimeAwareHelper.createTimeInfo(dataSource));
				result.setCreateProfile(dataSource.createProfile());
				result.setProfileAsDefault(dataSource.createProfile());
				result.setMode(kind);
				return result;
			}
		}
		// Skipped when an empty item config has already enabled filtering, so the global switch
		// and the service config are read only when the item has no config of its own.
		if (!isEnabled && TimeAwareFilter.hasTimeInfo(timeInfo)) {
			// no datasource config, but the service provides a time info
			if (timeAwareConfig.isEnable_Globally()) {
				isEnabled = true;
			}
			if (hasServiceConfig) {
				isEnabled = true;
			}
		}
		if (isEnabled) {
			if (TimeAwareFilter.hasTimeInfo(timeInfo)) {
				result.setTimeInfo(timeInfo);
				// isHasLiveData is compared with Boolean.TRUE, so a null flag gives NONE instead
				// of throwing.
				result.setMode(Boolean.TRUE.equals(timeInfo.isHasLiveData()) ? ServiceKind.ESRI : ServiceKind.NONE);
				return result;
			} else {
				// enable from configuration, so message is shown
				String msg = TimeAwareHelper.describeLayer(restVariants)
				        + " does not define a 'startTimeField' in the 'timeInfo' that is provided over the Esri REST API. It will therefore be ignored even though TimeAwareness was configured to be used.";
				// Reached only through an item config with neither field set, since every other
				// way to enable filtering requires timeInfo. The message goes to the TimedAction
				// and, with a hint appended, to the config log.
				timedLog.addMessage(new String[]{msg});
				ThrowableUtil.logWarn(Logs.CONFIG, msg + " Please optimize the WebOffice config to avoid this warning.", null);
			}
		}
		return null;
	}
}
