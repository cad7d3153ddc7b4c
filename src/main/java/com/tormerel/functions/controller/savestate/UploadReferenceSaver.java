/*
 * Turns the uploaded layers of the active project's upload map service into at most one upload
 * container reference for a save state. buildUploadReferences gathers linkable dynamic layers per
 * upload layer descriptor through collectLayers, which also adds one extra syn per other thematic
 * style. saveReferences then links each descriptor's layers in the upload protocol and persists
 * the linked ones as a single UPLOAD_CONTAINER through StateStore. The log must be set before
 * buildUploadReferences runs with any collected layer, because saveReferences calls it without a
 * null check.
 */
package com.tormerel.functions.controller.savestate;

import com.tormerel.comm.beans.esri.Type_Layer_Source_Data;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;
import com.tormerel.comm.beans.wocomm_cs.User_Upload_Reference;
import com.tormerel.comm.beans.woupload_container.Type_Upload_Item;
import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.authorization.usermgmt.UserManagement;
import com.tormerel.core.config.project.TOOL_FAVORITES_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.state.StateStore;
import com.tormerel.core.util.state.persist.UploadContainerState;
import com.tormerel.functions.controller.upload.UploadException;
import com.tormerel.functions.controller.upload.UploadHelper;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.data.layer.LayerRegistry;
import com.tormerel.functions.geoserver.LayerState;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.layer.GeoLayer;
import com.tormerel.functions.impl.savestate.UploadLayerDescriptor;
import com.tormerel.functions.impl.thematic.ThematicStyleGroup;
import com.tormerel.functions.impl.thematic.ThematicStyleEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class UploadReferenceSaver {

	/**
	 * Given both to the upload sources created in saveReferences and, as its id, to the saved
	 * UPLOAD_CONTAINER.
	 */
	private String containerId;
	private TimedAction log;

	/**
	 * Package-private fluent setters; each returns this so both can be chained before
	 * buildUploadReferences.
	 */
	UploadReferenceSaver setContainerId(String containerId) {
		this.containerId = containerId;
		return this;
	}

	UploadReferenceSaver setLog(TimedAction log) {
		this.log = log;
		return this;
	}

	
	/**
	 * Returns an empty list when nothing is collected, which happens when the option is disabled,
	 * there is no read connection, or there are no descriptors. Otherwise it returns zero or one
	 * reference, depending on whether any descriptor could be linked.
	 */
	public List<User_Upload_Reference> buildUploadReferences() {

		// 0: collect linkable uploaded layers
		Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> mapUpload = collectLayers();
		if (MapUtils.isEmpty(mapUpload)) {
			return new ArrayList<User_Upload_Reference>();
		}

		// create references
		return saveReferences(mapUpload);
	}

	/**
	 * Keeps only the descriptors whose layers link without an UploadException and saves all of
	 * them in one container. Example: with three descriptors where the second fails, the container
	 * gets two upload items and the list holds one reference. If all three fail, nothing is saved
	 * and the list is empty.
	 */
	private List<User_Upload_Reference> saveReferences(Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> mapUpload) {

		// 1. link the upload protocol entries of the syns
		Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> mapLinked = new LinkedHashMap<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>>(
				mapUpload.size());
		List<User_Upload_Reference> resultReferences = new ArrayList<User_Upload_Reference>();

		// mapLinked is a LinkedHashMap, so the saved upload items keep the order in which the
		// descriptors were collected.
		for (Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry : mapUpload.entrySet()) {

			UploadLayerDescriptor layerInfo = keyOf(entry);
			List<Type_Dynamic_Layer_Syn> value = entry.getValue();

			// The sources are bound to containerId, the same id that is later set on the saved
			// container.
			List<UploadSource> uploadableSources = UploadHelper.toUploadSources(value, containerId);

			// use "n/a" for a blank name
			String referenceName = StringUtils.isBlank(layerInfo.getName()) ? "n/a" : layerInfo.getName();

			if (log.isEnabled()) log.addMessage("###################################################################################################");
			if (log.isEnabled()) log.addMessage(String.format("Upload Protocol :: link upload item %s :: %s :: %s", layerInfo.getId(), layerInfo.getLayerType().name(), referenceName));
			try {
				// Creating the protocol entries is what links this descriptor. The entries are
				// only logged, and the descriptor is put into mapLinked only when this call
				// returns normally.
				Collection<Type_Upload_Protocol_Entry> resultEntries = UploadHelper.createEntries(uploadableSources);
				if (log.isEnabled()) {
					for (Type_Upload_Protocol_Entry resultEntry : resultEntries) {
						log.addMessage(String.format("Upload protocol :: linked: %s", UploadHelper.describeEntry(resultEntry)));
					}
				}
				mapLinked.put(layerInfo, value);
			}
			catch (UploadException uploadException) {
				final String message = String.format("Upload protocol :: FAILED :: %s", uploadException.getMessage());
				log.addMessage(message);
				ThrowableUtil.logWarn(Logs.UTIL, message, uploadException);
			}
		}

		// 2. save upload container
		if (MapUtils.isNotEmpty(mapLinked)) {
			UploadContainerState container = saveUploadContainer(mapLinked, containerId);
			User_Upload_Reference entry = new User_Upload_Reference();
			entry.setId_Upload_Container(container.getContainerId());
			resultReferences.add(entry);
			if (log.isEnabled()) log.addMessage(String.format("Upload container reference :: saved: %s", container.getFileName()));
		}
		else {
			// Written even when the log is disabled, unlike the guarded messages above.
			log.addMessage ("Upload container reference :: nothing to save.");
		}
		return resultReferences;
	}

	/**
	 * Collects the linkable dynamic layers of the map service's upload source, grouped by
	 * upload layer descriptor. Each linkable layer is followed by the variants of its
	 * other thematic styles. Nothing is collected unless saving uploaded data is enabled
	 * in the favorites configuration.
	 */
	private static Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> collectLayers() {

		TOOL_FAVORITES_Config favColumn = loadFavoritesConfig();
		// A missing config, which loadFavoritesConfig returns when no group project is active, is
		// treated like a disabled Save_Uploaded_Data flag.
		if (null == favColumn || !favColumn.isSave_Uploaded_Data()) {
			return new HashMap<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>>(0);
		}
		
		// Collection goes ahead only when a read connection is present; when there is none an
		// empty map is returned, as it is for a disabled option.
		if (! UserManagement.hasReadConnection()) {
			return new HashMap<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>>(0);
		}
		
		// Reached only when loadFavoritesConfig found an active group project, so
		// requireGroupProject has a project to return here.
		MapService mapService = AuthorizationContext.requireGroupProject().getProject().getMapContext().getUploadSource();
		Map<UploadLayerDescriptor, List<LayerState<?>>> mapLayerStates = LayerRegistry.current().getLayerStates(mapService);
	
		Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> result = new LinkedHashMap<>(mapLayerStates.size()); 
		for (Map.Entry<UploadLayerDescriptor, List<LayerState<?>>> entry : mapLayerStates.entrySet()) {
			
			// Every descriptor from the registry gets an entry, even when none of its layer states
			// is linkable and the list stays empty. The result is therefore non-empty whenever the
			// registry returns any descriptor.
			List<Type_Dynamic_Layer_Syn> linkedSyns = new ArrayList<>(entry.getValue().size());
			for (LayerState<?> layerState : entry.getValue()) {
	
				Type_Dynamic_Layer_Syn layerSyn = layerState.getDynamicLayer ();
				// Style variants are added only for a linkable layer, directly behind it, so each
				// layer is followed by its own variants in the list.
				if (isLinkable (layerSyn)) {
					linkedSyns.add (layerSyn);
					addThematicStyles (linkedSyns, layerSyn, layerState);
				}
			}
			
			result.put (entry.getKey(), linkedSyns);
		}
	
		return result;
	}

	/**
	 * Appends one new syn for every style in the layer's thematic style group except the style the
	 * given syn already uses. Syn id, source and definition expression are copied from the
	 * original; drawing info, style id, layer id and syn type come from the style entry. Example:
	 * a group with styles A, B and C and a syn on style B adds a syn for A and then one for C.
	 * Without a style group, nothing is added.
	 */
	protected static <T extends GeoLayer> void addThematicStyles (List<Type_Dynamic_Layer_Syn> syns, Type_Dynamic_Layer_Syn layerSyn, LayerState<?> layerState) {

		ThematicStyleGroup<?> styleGroup = layerState.getLayer().getStyleGroup ();
		if (styleGroup != null) {

			for (ThematicStyleEntry<?> entry : styleGroup.getStyles ()) {

				if (entry.getIdentifier ().equals (layerSyn.getStyle_Id())) {
					continue;
				}

				Type_Dynamic_Layer_Syn styleSyn = new Type_Dynamic_Layer_Syn ();
				styleSyn.setDrawingInfo       (entry.getRenderer ().toDrawingInfo ());
				styleSyn.setStyle_Id          (entry.getIdentifier ());
				styleSyn.setId                (entry.getLayerId ());
				styleSyn.setSyn_Id            (layerSyn.getSyn_Id ());
				styleSyn.setSyn_Type          (entry.getStyleType().toString ());
				styleSyn.setSource (layerSyn.getSource());
				styleSyn.setDefinitionExpression (layerSyn.getDefinitionExpression ());

				syns.add (styleSyn);
			}
		}

		return;		
	}
		
	private static TOOL_FAVORITES_Config loadFavoritesConfig() {
		return AuthorizationContext.isGroupProjectActive() 
				? AuthorizationContext.requireGroupProject().getProject().getConfig(TOOL_FAVORITES_Config.class)
				: null;
	}

	/**
	 * Builds one upload item per descriptor in map order, sets the container id and stores the
	 * container. An UncheckedException from building or storing is rethrown as SaveStateException,
	 * which saveReferences does not catch.
	 */
	private static UploadContainerState saveUploadContainer(
			Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> mapUpload,
			String             containerId) {

			try {
				UPLOAD_CONTAINER uploadContainer = new UPLOAD_CONTAINER ();
				for (Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry : mapUpload.entrySet()) {
					UploadLayerDescriptor layerInfo = keyOf(entry);
					uploadContainer.getUPLOAD_ITEMS ().add(toUploadItem (entry, layerInfo));
				}
				uploadContainer.setId (containerId);
				
				UploadContainerState state = StateStore.createUpload(uploadContainer);
				return state;
			}
			catch (UncheckedException exception) {
				throw new SaveStateException (exception);
			}
		}

	private static UploadLayerDescriptor keyOf(Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry) {
		return entry.getKey();
	}
	
	/**
	 * The item carries the descriptor's layer type and layer info together with all syns of the
	 * entry, including the style variants added during collection.
	 */
	private static Type_Upload_Item toUploadItem (Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry, UploadLayerDescriptor layerInfo) {
		
		Type_Upload_Item result = new Type_Upload_Item();
		result.setLayer_Type (layerInfo.getLayerType());
		result.setLayer_Info (layerInfo.getLayerInfo());
		result.getDynamic_Layers().addAll(entry.getValue());
		return result ;
	}


	/**
	 * A syn counts as linkable when its source is layer source data or, failing that, when it has
	 * its own drawing info. Null syns and syns with neither are skipped.
	 */
	private static boolean isLinkable (Type_Dynamic_Layer_Syn layer) {
		
		if (layer == null) {
			return false;
		}
		
		if ((Object) layer.getSource () instanceof Type_Layer_Source_Data) {
			return true;
		}
		else if (layer.getDrawingInfo () != null) {
			return true;
		}
		
		return false;
	}
}
