package com.tormerel.functions.impl.overview;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.OVERVIEW_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The Class OverviewMap represents the overview map service of a map service
 * group, with the permissions of the user applied.
 *
 * @param <T>
 *            the generic type
 */
public class OverviewMap<T extends ServiceMarker>
{
	/** The Constant MIN_WIDTH. */
	private static final int MIN_WIDTH = 80;

	/** The Constant MIN_HEIGHT. */
	private static final int MIN_HEIGHT = 80;

	/** The Constant MAX_WIDTH. */
	private static final int MAX_WIDTH = 320;

	/** The Constant MAX_HEIGHT. */
	private static final int MAX_HEIGHT = 320;

	/** The Constant DEFAULT_WIDTH. */
	private static final int DEFAULT_WIDTH = 160;

	/** The Constant DEFAULT_HEIGHT. */
	private static final int DEFAULT_HEIGHT = 100;

	/** The overview configuration. */
	private OVERVIEW_Config overviewConfig = null;

	/** The map service (from overview config). */
	private MapService<T> mapServiceConfig = null;

	/**
	 * The map description - cached (null when no service available or not for the
	 * user).
	 */
	private MapDocument<T> mapDescription = null;

	/** The full extent (from map description to the overview map). */
	private EnvelopeSyn fullExtent = null;

	/** The extent (view of the overview image). */
	private EnvelopeSyn extent = null;

	/**
	 * Instantiates a new overview map (gets the overview service/overview
	 * description (with the user permissions check).
	 *
	 * @param mapServiceGroup
	 *            the map service group
	 * @param userToken
	 *            the user token
	 */
	public OverviewMap(final MapServiceGroup<T> mapServiceGroup, final IUserToken userToken)
	{
		// there is no config for the overview map
		if (mapServiceGroup.getOverviewConfig() == null)
		{
			// Without an overview config every field stays null, and the getters return their
			// defaults.
			return;
		}

		// The order matters: the config must be set before the extent and the service are read,
		// and checkPermissions must set mapServiceConfig before the layers can be filtered.
		loadOverviewConfig(mapServiceGroup);
		initExtent(mapServiceGroup);
		checkPermissions(userToken);
		filterLayersByPermission(userToken);
	}

	/**
	 * Load the overview config - this is the part of the project config.
	 *
	 * @param group
	 *            the group
	 */
	private void loadOverviewConfig(final MapServiceGroup<T> group)
	{
		this.overviewConfig = group.getOverviewConfig();
	}

	/**
	 * Inits the extent.
	 *
	 * @param group
	 *            the group
	 */
	private void initExtent(final MapServiceGroup<T> group)
	{
		this.extent = MapViewUtils.toEnvelope(this.overviewConfig.getOV_DISPLAY_EXTENT(),
				group.getMapSpatialReference());
	}

	/**
	 * Filter layers by permission.
	 *
	 * @param user
	 *            the user
	 */
	private void filterLayersByPermission(final IUserToken user)
	{
		// The service is resolved again from the config here, not read from the mapServiceConfig
		// field, so filtering runs even when checkPermissions did not grant the service.
		if (user == null || this.getMapServiceConfig() == null)
		{
			return;
		}

		final MapDocument<T> doc = this.loadMapDescription();
		if (doc == null)
		{
			return;
		}

		final List<AuthorizableUserLayer> userLayers = SessionUsers.getCurrentOrThrow()
				.getAuthorizedLayers(EAuthorizableAction.DISPLAY,
						this.getMapServiceConfig());

		final Iterator<? extends TocNode> nodes = doc.getVisibleLayerIterator();
		while (nodes.hasNext())
		{
			final TocNode node = nodes.next();

			// Check if Node is enabled or disabled for the current logged
			// in User
			boolean allow = false;
			// An empty or null list of authorized layers hides every visible layer.
			if (CollectionUtils.isNotEmpty(userLayers))
			{
				for (final AuthorizableUserLayer ul : userLayers)
				{
					// Layers are matched by config ID, ignoring case, against the identifiers the
					// session user may display.
					if (ul.getIdentifier()
							.equalsIgnoreCase(node.getLayerItem().getConfigID().getId().toString()))
					{
						allow = true;
						break;
					}
				}
			}
			if (!allow)
			{
				node.getVisibility2().setVisible(false);
				Logs.USER.trace("The user can not see the layer " + node.getIdentifier()
						+ ". Excluding the layer from the the overview map.");
			}
		}
	}

	/**
	 * Checks whether the user may use the overview map service and whether the
	 * service is available.
	 *
	 * @param user
	 *            the user
	 */
	private void checkPermissions(final IUserToken user)
	{
		final MapService<T> service2 = this.getMapServiceConfig();
		if (service2 == null)
		{
			return;
		}

		final String serviceName = service2.getServiceName();
		try
		{
			// A null token allows the service; otherwise the service name must match one of the
			// user's services, ignoring case.
			boolean allowed = user == null; // no token - all services allowed
			if (!allowed)
			{
				// Check if Overview Service is allowed for User Group
				final List<IGeoService> services = user.getServices();
				for (final IGeoService usService : services)
				{
					if (StringUtils.equalsIgnoreCase(usService.getName(), serviceName))
					{
						allowed = true;
						break;
					}
				}

				// Overview Service is not Allowed for current Logged In User
				if (!allowed)
				{
					Logs.USER.debug(String.format(
							"The User Group '%s' is not allowed to use the Overview Map Service: %s",
							getAuthorizedGroupName(), serviceName));
				}
			}

			if (allowed)
			{
				final GisService<?> overviewService = GeoServerFacade.INSTANCE
						.loadRaw(service2);
				final MapServiceLayer overview2 = (MapServiceLayer) overviewService;
				// An unavailable service is only logged; it is still assigned below, so the
				// overview stays enabled.
				if (!overview2.getStatus().isAvailable())
				{
					new UncheckedException(
							String.format("The Overview Map Service '%s' is not available: %s",
									service2.toString(), overview2.getStatus()),
							null, CLIENT_ERROR_CODE.MISSING_OVERVIEW_SERVICE).log();
				}

				// Only here does mapServiceConfig get set; the getters below treat a null value as
				// no overview.
				mapServiceConfig = service2;
			}
		}
		catch (final Exception e)
		{
			throw ThrowableUtil
					.wrap("Failed to check the Permissions for the Overview Map Service: "
							+ serviceName, e);
		}
	}

	/**
	 * Gets the width or a valid default width for the overview tag.
	 *
	 * @return the width
	 */
	public int getWidth()
	{
		if (this.overviewConfig == null || this.mapServiceConfig == null)
		{
			return DEFAULT_WIDTH;
		}
		// Clamped into 80..320; for example a configured 500 gives 320 and 20 gives 80.
		return Math.min(Math.max(this.overviewConfig.getOverview_Width(), MIN_WIDTH), MAX_WIDTH);
	}

	/**
	 * Gets the height or a valid default height for the overview tag.
	 *
	 * @return the height
	 */
	public int getHeight()
	{
		if (this.overviewConfig == null || this.mapServiceConfig == null)
		{
			return DEFAULT_HEIGHT;
		}
		return Math.min(Math.max(this.overviewConfig.getOverview_Height(), MIN_HEIGHT), MAX_HEIGHT);
	}

	/**
	 * Gets the valid extent factor or the default factor (because it was
	 * misconfigured in the project config).
	 *
	 * @return the valid extent factor
	 */
	public double getValidExtentFactor()
	{
		final double factor = this.getExtentFactor();
		// Accepts factors from 1 to 10 inclusive; the -1 returned without a service also falls
		// back to the default of a fresh OVERVIEW_Config.
		if (factor < 1.0 || factor > 10)
		{
			final OVERVIEW_Config defaultConfig = new OVERVIEW_Config();
			final double extentfactor = defaultConfig.getExtentfactor();
			ThrowableUtil.logWarn(Logs.CONFIG, String.format(
					"Invalid value for dynamic overview extent factor '%s' - default value '%s' is used.",
					factor, extentfactor), null);
			return extentfactor;
		}
		return factor;
	}

	/**
	 * Gets the overview map extent factor.
	 *
	 * @return the extent factor
	 */
	public double getExtentFactor()
	{
		// -1 marks a missing overview; getValidExtentFactor maps it to the default.
		if (this.overviewConfig == null || this.mapServiceConfig == null)
		{
			return -1;
		}
		return this.overviewConfig.getExtentfactor();
	}

	/**
	 * Checks whether the overview image is calculated dynamically.
	 *
	 * @return true, if is dynamic overview
	 */
	public boolean isDynamicOverview()
	{
		if (this.overviewConfig == null || this.mapServiceConfig == null)
		{
			return false;
		}

		return this.overviewConfig.isDynamicoverview();
	}

	/**
	 * The overview configuration's switch for rendering the overview image: a dynamic overview is
	 * delivered as the service's image URL, a static one re-encoded; same as
	 * {@link #isDynamicOverview()}.
	 */
	public boolean isSplitDocument()
	{
		return isDynamicOverview();
	}

	/**
	 * Sets the full extent gathered from the main map.
	 *
	 * @param fullExtent
	 *            the new full extent
	 */
	public void setFullExtent(final EnvelopeSyn fullExtent)
	{
		this.fullExtent = fullExtent;
	}

	/**
	 * Gets the display extent for the image (with validation). Falls back to the
	 * full extent when the configured display extent is not usable.
	 *
	 * @return the display extent
	 */
	public EnvelopeSyn getDisplayExtent()
	{
		// setFullExtent or loadMapDescription must have run first, or this throws.
		if (fullExtent == null)
		{
			throw ThrowableUtil.create(
					String.format("No full Extent available for exporting the Overview Image (%s)",
							this.mapServiceConfig));
		}

		// when the overview image is calculated dynamically this value is ignored
		if (this.isDynamicOverview() || this.extent == null)
		{
			return fullExtent;
		}
		if (fullExtent.contains(extent))
		{
			return this.extent;
		}
		// inconsistency in user project configuration (problem with overview)

		LOG_ERROR_CODE code = LOG_ERROR_CODE.OV_DISPLAY_EXTENT_OUT_OF_BOUNDS;
		// The warning is recorded on the config once per code, so repeated calls do not add it
		// again.
		if (!this.overviewConfig.hasWarning(code)) // warn only once
		{
			final String message = "The OV_DISPLAY_EXTENT (" + this.extent
					+ ") that is defined for the overview map is not within the FULL_EXTENT ("
					+ this.fullExtent
					+ ") of the main map. The OV_DISPLAY_EXTENT will therefore be ignored and the main map full extent is used as substitute.";
			this.overviewConfig.addWarning(message, null, code);
		}
		return fullExtent; // default extent - will display at least the map
	}

	/**
	 * Loads the map description for the overview map (describes how the layers
	 * appear inside).
	 *
	 * @return the map description
	 */
	public MapDocument<T> loadMapDescription()
	{
		if (this.mapServiceConfig == null)
		{
			return null;
		}

		// The description is cached after the first successful load; while the service stays
		// unavailable, each call tries again.
		if (this.mapDescription != null)
		{
			return this.mapDescription;
		}

		final MapServiceLayer overview = this.getMapService();
		if (!overview.getStatus().isAvailable())
		{
			overview.ensureInitialized();
		}

		if (overview.getStatus().isAvailable())
		{
			this.mapDescription = this.getMapService()
					.withLayerTreeView(this.mapServiceConfig);
			// Loading the description also replaces any full extent set earlier, with a default
			// envelope when the service reports none.
			this.fullExtent = this.getMapService()
					.getFullExtent()
					.orElseGet(MapViewUtils::defaultEnvelope); // default full extent
		}
		return this.mapDescription;
	}

	/**
	 * Same as {@link #loadMapDescription()}.
	 *
	 * @return the map description
	 */
	public MapDocument<T> getMapDocument()
	{
		return loadMapDescription();
	}

	/**
	 * 
	 * Check if a Map Description Document is available.
	 *
	 * @return True if the Map Description is available
	 */
	public boolean hasMapDescription()
	{
		return loadMapDescription() != null;
	}

	/**
	 * Gets the map service for the overview map.
	 *
	 * @return the map service
	 */
	public MapServiceLayer<T> getMapService()
	{
		if (this.mapServiceConfig == null)
		{
			return null;
		}
		// Each call loads the service again through the facade; the result is not cached here.
		return (MapServiceLayer<T>) GeoServerFacade.INSTANCE.loadRaw(this.mapServiceConfig);
	}

	private MapService<T> getMapServiceConfig()
	{
		return (MapService<T>) OverviewServiceResolver.createMapService(this.overviewConfig);
	}

	/**
	 * Gets the authorized group name.
	 *
	 * @return The relevant GroupName
	 */
	private static String getAuthorizedGroupName()
	{
		try
		{
			// A missing group or any failure yields an empty name, so the debug log never fails.
			return Optional.ofNullable(UserGroupSession.currentUserGroup())
					.map(group -> group.getGroup().getName())
					.orElseGet(() -> "");
		}
		catch (final Exception e)
		{
			Logs.AUTHORIZATION.error(e);
		}
		return "";
	}

	/**
	 * To string. (for debug)
	 *
	 * @return the string
	 */
	@Override
	public String toString()
	{
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("overviewConfig", this.overviewConfig);
		builder.append("mapServiceConfig", this.mapServiceConfig);
		builder.append("mapDescription", this.mapDescription);
		builder.append("fullExtent", this.fullExtent);
		builder.append("extent", this.extent);
		return builder.toString();
	}

	/**
	 * Whether the overview map can be shown; see {@link #hasMapDescription()}.
	 */
	public boolean isAvailable()
	{
		return hasMapDescription();
	}

	/**
	 * Same as {@link #setFullExtent(EnvelopeSyn)}.
	 */
	public void setExtent(final EnvelopeSyn extent)
	{
		setFullExtent(extent);
	}

	/**
	 * Same as {@link #getDisplayExtent()}.
	 */
	public EnvelopeSyn getExtent()
	{
		return getDisplayExtent();
	}

	/**
	 * The map document of the overview map (loaded on first use), as {@link #loadMapDescription()};
	 * null while there is no overview service or it is unavailable.
	 *
	 * @return the map description
	 */
	public MapDocument<T> getSelectedDocument()
	{
		return loadMapDescription();
	}
}
