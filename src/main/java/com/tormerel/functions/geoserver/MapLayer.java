/*
 * Describes one layer of a map service: its identity and hierarchy ids, type, scale range and
 * extent, which query actions it allows, and hooks that ready it for queries. Default methods add
 * scale checks, lookup of the session user's matching displayed layer, TOC lookup and wrapping for
 * query use. Several defaults return null (filter, owning service, renderer, dynamic layer), and
 * callers must handle that unless an implementation overrides them.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;

@CachedObject(name="Layers", scope=CachedObject.CacheScope.APPLI_LONG)
public interface MapLayer<T extends ServiceMarker>
extends IdentifiableResource, ScaleAware, UserTocServiceLocator {

	public static final String PATH_SEPARATOR = "//";
	public static final String NO_ID = "-1";

	public static enum QueryAction { FIND,IDENTIFY,SELECT,SCALESYMBOLS; }

	@Override
	public ScaleRange<Double> getScaleRange();

	@Override
	public default boolean isWithinScale(double pScale) {
		// A NO_LIMIT range accepts every scale without calling contains; any other range decides
		// through contains.
		return ScaleRange.NO_LIMIT.equals(getScaleRange()) ? true : getScaleRange().contains(pScale);
	}

	public String getUid();

	public Layer_Type_List getType();

	public String getRootLayerID();

	public String getParentLayerID();

	public LayerDescriptor getConfigID();

	public String getName();

	public String getDescription();

	public boolean isComposite();

	public boolean isFeatureEditLayer();

	public EnvelopeSyn getExtent(ISpatialReference pDestRef);

	public boolean isEnabledFor(QueryAction pPlace);

	public void prepareToAcceptQueries();

	public void prepareToQueryDistinctValues();

	public String getVerboseLayerName();

	public String getVerboseLayerAndServiceName();

	public default String getFilter() {
		return null;
	}

	public default AuthorizableUserLayer findDisplayedLayer(MapService<?> pDisplayedService) {
		// Goes through the layers the current session user may DISPLAY for this service and skips
		// those whose data source has a different service id (two null ids compare equal). Returns
		// the first layer whose named layer id matches this layer's, or null when none does.
		for(AuthorizableUserLayer pos : SessionUsers.getCurrentOrThrow().getAuthorizedLayers(EAuthorizableAction.DISPLAY,pDisplayedService)) {
			if (!java.util.Objects.equals(pos.getDataSource2().getServiceId(), pDisplayedService.getServiceId())) continue;
			if (getConfigID().getNamedLayerId().equals(pos.getServiceLayer().getConfigID().getNamedLayerId()))
				return pos;
		}
		return null;
	}

	public default UserTocNode<?> getTocEntry() {
		// Looks the node up by the owning service's identifier and this layer's identifier. It
		// therefore needs getMapServiceConfig to return non-null, which the default below does
		// not.
		return
			getUserTocService()
			.getToc()
			.findNode(getMapServiceConfig().getIdentifier(), getIdentifier())
			;
	}

	public default MapService<T> getMapServiceConfig() {
		return null;
	}

	public default LayerRenderer<T> getRenderer() {
		return null;
	}

	public default Type_Dynamic_Layer_Syn getDynamicLayer() {
		return null;
	}

	public default AuthorizableUserLayer wrapFor(MapService<T> pOwnerService) {
		return new StubQueryLayer<T>(pOwnerService,this);
	}

	/**
	 * The node of the layer in the user TOC, as {@link #getTocEntry()}.
	 */
	public default UserTocNode<?> getTocNode() {
		return getTocEntry();
	}
}
