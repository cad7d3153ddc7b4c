/*
 * Splits one map view's layer stack into a cached group and a dynamic group, and answers questions
 * about that split. The constructor gets the layers for the view scale from the subclass and finds
 * a split index. Layers before that index become cached candidates and the rest become dynamic;
 * the display type is set last. Both groups are filled only during construction, so the accessors
 * and the lazily computed Bing and OSM flags stay consistent. filterRenderable drops layers whose
 * service reports a renderability issue and records them for getLayerOptions.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.wocomm_cs.Display_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.client.gui.GuiSessionPolicy;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.bing.BingMapService2;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.functions.impl.scale.DiscreteScales;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.pointcoll.Center;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

abstract
class MapDisplayList
implements ServiceLayerList {

	/**
	 * Resolved once from the injector when the class loads and shared by all instances;
	 * isRotatedView reads the current GUI from it.
	 */
	private static final GuiResolver clientGui = InjectorHolder.getInjector().getInstance(GuiResolver.class);
	private final List<MapDocument<?>> dynamicLayers = new ArrayList<MapDocument<?>>();
	private final List<MapDocument<?>> cachedLayers = new ArrayList<MapDocument<?>>();
	/**
	 * Holds the layers that filterRenderable rejected, each with the validity it reported; it
	 * stays empty unless that method runs.
	 */
	private final Map<MapDocument<?>,Renderability.Validity> invalidLayers = new HashMap<MapDocument<?>,Renderability.Validity>(0);
	private final DisplayOptions stackMode;
	private final MapFrame mapView;

	/**
	 * Lazy results of isTransparent and isSelectableLayers: null until first asked, then fixed,
	 * since both layer lists change only in the constructor.
	 */
	private Boolean containsBing;
	private Boolean containsOsm;
	private Display_Type_List displayType;

	MapDisplayList(DisplayOptions pStackMode, UserToc2 pDisplayLayers, MapFrame pMapView) {
		Validate.notNull(pStackMode);
		Validate.notNull(pDisplayLayers);
		Validate.notNull(pMapView);

		stackMode = pStackMode;
		mapView = pMapView;

		// buildLayerList runs inside this constructor, so subclass fields are not yet assigned;
		// only stackMode, mapView and the arguments are ready.
		List<MapDocument<?>> list = buildLayerList(pDisplayLayers,pMapView.getCenter2().getScale());
		// Distribution must come before updateDisplayType, because that method reads
		// dynamicLayers.
		int knee = findFirstHidden(list,pMapView,pStackMode);
		distributeLayers(list,knee);
		updateDisplayType(knee);
	}

	abstract
	List<MapDocument<?>> buildLayerList(UserToc2 pDisplayLayers,double pScale);

	@Override
	public List<MapDocument<?>> getLayers() {
		// These are read-only views of the live lists: getLayers shows the dynamic group and
		// getVisibleLayers the cached group.
		return Collections.unmodifiableList(dynamicLayers);
	}

	@Override
	public List<MapDocument<?>> getVisibleLayers() {
		return Collections.unmodifiableList(cachedLayers);
	}

	@Override
	public Map<MapDocument<?>, Renderability.Validity> getLayerOptions() {
		return Collections.unmodifiableMap(invalidLayers);
	}

	@Override
	public List<MapDocument<?>> filterLayers(List<MapDocument<?>> pLayers) {
		// Null or empty input gives an empty list; otherwise a reversed copy is returned, e.g. [a,
		// b, c] gives [c, b, a], and the caller's list is left untouched.
		if (CollectionUtils.isEmpty(pLayers)) return Collections.emptyList();
		List<MapDocument<?>> reversed = new ArrayList<MapDocument<?>>(pLayers);
		Collections.reverse(reversed);
		return Collections.unmodifiableList(reversed);
	}

	@Override
	public List<MapService<?>> getServices() {
		List<MapService<?>> services = new LinkedList<MapService<?>>();
		for(MapDocument<?> pos : dynamicLayers) {
			services.add(pos.getLayerTree());
		}
		return Collections.unmodifiableList(services);
	}

	@Override
	public Display_Type_List getDisplayType() {
		return displayType;
	}

	@Override
	public boolean isTransparent() {
		// True when any cached or dynamic layer's tree is a BingMapService2.
		if (null == containsBing) {
			containsBing = Boolean.FALSE;
			for(MapDocument<?> pos : cachedLayers) {
				if (pos.getLayerTree() instanceof BingMapService2) {
					containsBing = Boolean.TRUE;
					break;
				}
			}
			for(MapDocument<?> pos : dynamicLayers) {
				if (pos.getLayerTree() instanceof BingMapService2) {
					containsBing = Boolean.TRUE;
					break;
				}
			}
		}
		return containsBing.booleanValue();
	}

	@Override
	public boolean isSelectableLayers() {
		// True when any cached or dynamic layer's tree is an OsmMapService.
		if (null == containsOsm) {
			containsOsm = Boolean.FALSE;
			for(MapDocument<?> pos : cachedLayers) {
				if (pos.getLayerTree() instanceof OsmMapService) {
					containsOsm = Boolean.TRUE;
					break;
				}
			}
			for(MapDocument<?> pos : dynamicLayers) {
				if (pos.getLayerTree() instanceof OsmMapService) {
					containsOsm = Boolean.TRUE;
					break;
				}
			}
		}
		return containsOsm.booleanValue();
	}

	@Override
	public boolean isQueryableLayers() {
		return !dynamicLayers.isEmpty();
	}

	@Override
	public boolean isExportable() {
		return !cachedLayers.isEmpty();
	}

	@Override
	public boolean isLayerVisible(MapDocument<?> pLayer) {
		return dynamicLayers.contains(pLayer) || cachedLayers.contains(pLayer);
	}

	@Override
	public boolean isSearchable() {
		// True only when neither group holds a layer.
		return (dynamicLayers.isEmpty() && cachedLayers.isEmpty());
	}

	@Override
	public Set<Service_Copyright_Config> getCopyrights() {
		Set<Service_Copyright_Config> copyrights = new LinkedHashSet<Service_Copyright_Config>();
		for(MapDocument<?> pos : cachedLayers) {
			if (null != pos.getLayerTree().getCopyright()) {
				copyrights.add(pos.getLayerTree().getCopyright());
			}
		}
		for(MapDocument<?> pos : dynamicLayers) {
			if (null != pos.getLayerTree().getCopyright()) {
				copyrights.add(pos.getLayerTree().getCopyright());
			}
		}
		return Collections.unmodifiableSet(copyrights);
	}

	protected boolean isRotatedView() {
		// Rotation alone is not enough: the view also needs the current GUI to be refused by
		// GuiSessionPolicy.
		return (!mapView.getCenter2().getRotation().isZero() && !GuiSessionPolicy.isAuthorizationAllowedFor(clientGui.getCurrentGui()));
	}

	/**
	 * distribute the layers to cached and dynamic layers
	 * EXCEPT when the view is rotated, then all layers become dynamic layers
	 */
	private void distributeLayers(List<MapDocument<?>> pLayerList, int pSplitAfterIndex) {

		Center center = mapView.getCenter2();

		/*
		 * RULE ::  a rotated view uses no cached layers
		 */
		if (isRotatedView()) {
			// All layers go dynamic and the split index is ignored; updateDisplayType then also
			// reports DYNAMIC.
			dynamicLayers.addAll(pLayerList);
			return;
		}

		for (int i = 0; i < pSplitAfterIndex; i++) {
			// Removes earlier cached entries for the same service, so a service listed twice
			// before the split keeps only its later position.
			for(Iterator<MapDocument<?>> iter = cachedLayers.iterator(); iter.hasNext();) {
				if (iter.next().getLayerTree().equals(pLayerList.get(i).getLayerTree())) {
					iter.remove();
				}
			}
			SpatialService tiledService = (SpatialService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) pLayerList.get(i).getLayerTree());
			// when filtering, then check scale tolerance before using them as cache layer
			if (stackMode.isRequireScaleMatch() && !center.isNull()) {
				Lod levelOfDetail = tiledService.getSpatialCapabilities().getLevelOfDetail(center,false);
				if (null != levelOfDetail && DiscreteScales.isWithinTolerance(center.getScale(),levelOfDetail.getScale())) {
					cachedLayers.add(pLayerList.get(i));
				} else {
					ThrowableUtil.logDebug(Logs.CLIENT,String.format("FAILED :: skipping tiled map service (%s) from display, because it did not provide a LOD level for the current display scale (%s)", tiledService.getDisplayName(), center.getScale()),null);
				}
			} else {
				cachedLayers.add(pLayerList.get(i));
			}
		}

		// For example, five layers with split 2 give cached candidates 0 and 1 and dynamic layers
		// 2 to 4.
		for (int i = pSplitAfterIndex; i < pLayerList.size(); i++) {
			dynamicLayers.add(pLayerList.get(i));
		}
	}

	/**
	 * A split of zero or a rotated view means DYNAMIC, even when dynamic is also empty. CACHED applies only when
	 * there are no dynamic layers, otherwise the mix is COMBINED.
	 */
	private void updateDisplayType(int pSplitAfterIndex) {
		if (0 == pSplitAfterIndex || isRotatedView()) {
			displayType = Display_Type_List.DYNAMIC;
		} else if (CollectionUtils.isEmpty(dynamicLayers)) {
			displayType = Display_Type_List.CACHED;
		} else {
			displayType = Display_Type_List.COMBINED;
		}
	}

	/**
	 * Keeps layers whose raw service reports a valid status for this map view, and logs and
	 * records the rest in invalidLayers. Survivors come back reversed, e.g. [a, b, c] with b
	 * invalid gives [c, a].
	 */
	List<MapDocument<?>> filterRenderable(List<MapDocument<?>> pLayers) {
		List<MapDocument<?>> filtered = new ArrayList<MapDocument<?>>(pLayers.size());
		for(MapDocument<?> pos : pLayers) {
			MapService<?> descr = pos.getLayerTree();
			RenderableService raw = (RenderableService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor)descr);
			Renderability.Validity status = raw.checkValidity(mapView);
			if (status.isValid()) {
				filtered.add(pos);
			} else {
				ThrowableUtil.logWarn(Logs.CLIENT,String.format("FAILED :: skipping Map Service (%s) from display since it did report a renderability issue (%s)",String.valueOf(raw.getDisplayName()),status),null);
				invalidLayers.put(pos,status);
			}
		}
		Collections.reverse(filtered);
		return filtered;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE);
		builder.append("displayType",displayType);
		builder.append("stackMode",stackMode);
		builder.append("mapView",mapView);
		builder.append("mapDescDynamic",dynamicLayers.size());
		builder.append("mapDescCached",cachedLayers.size());
		builder.append("mapDescInvalid",invalidLayers.size());
		// These print null until isTransparent or isSelectableLayers has run once.
		builder.append("containsBing",containsBing);
		builder.append("containsOsm",containsOsm);
		builder.append("containsContentDynamic",isQueryableLayers());
		builder.append("containsContentCached",isExportable());
		return builder.toString();
	}

}
