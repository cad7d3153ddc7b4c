/*
 * Restores the dynamic layers of uploaded data from a saved state. The single user upload
 * reference of the saved state names an upload container, which is loaded for the session. Each
 * upload item in it becomes a descriptor keyed to its dynamic layer definitions.
 * buildDynamicLayers checks each item's upload protocol entries and records one query name per
 * item in the INIT object of the owner's context, and restoreLayers then adds the items that
 * passed to the map's upload source as temporary layers. The saved state, map, session id and log
 * are fixed at construction, and the context is reached through the owning SavedStateRestorer.
 */
package com.tormerel.functions.controller.lifecycle.restore;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;
import com.tormerel.comm.beans.wocomm_cs.INIT_Client;
import com.tormerel.comm.beans.wocomm_cs.QUERY_NAME_Client;
import com.tormerel.comm.beans.wocomm_cs.Query_List;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.User_Upload_Reference;
import com.tormerel.comm.beans.woupload_container.Type_Upload_Item;
import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.state.persist.UploadContainerState;
import com.tormerel.functions.controller.upload.UploadException;
import com.tormerel.functions.controller.upload.UploadHelper;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.savestate.UploadLayerDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds its SavedStateRestorer as owner and reads the restore context and map info through
 * getOwner(), so it only works while that owner's context is set up.
 */
class DynamicLayerRestorer extends Holder<SavedStateRestorer> {
	private final SAVED_STATE_Client savedState;
	private final MapServiceGroup<?> map;
	private final String sessionId;
	/**
	 * Detail messages are only built when the log is enabled, but protocol failures are always
	 * added to it.
	 */
	private final TimedAction log;

	protected DynamicLayerRestorer(
			final SavedStateRestorer restorer,
			final SAVED_STATE_Client savedState,
			final MapServiceGroup<?> map,
			final String sessionId,
			final TimedAction log) {
		super(restorer);
		this.savedState = savedState;
		this.map = map;
		this.sessionId = sessionId;
		this.log = log;
	}

	/**
	 * Validation and query-name registration finish before any layer reaches the map; if no item
	 * passes its protocol check, the map is not touched.
	 */
	void restore() {
		restoreLayers(buildDynamicLayers());
	}

	/**
	 * Returns an insertion-ordered map of only the items whose protocol check passed. No upload
	 * reference returns an empty map at once and saves no query names, and more than one reference
	 * raises an AssertionError.
	 */
	Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> buildDynamicLayers() {
		final Collection<User_Upload_Reference> uploadReferences = getUploadReferences();
		if (uploadReferences.isEmpty()) {
			return new LinkedHashMap<>();
		} else if (uploadReferences.size() > 1) {
			throw new AssertionError("only 0 or 1 upload container reference is expected.");
		}
		// The one reference only supplies the container id; loading the container also needs the
		// session id.
		final String uploadContainerRef = uploadReferences.iterator().next().getId_Upload_Container();
		if (log.isEnabled()) {
			log.addMessage(String.format("Restoring dynamic layers for upload container reference: %s...", uploadContainerRef));
		}
		// A null container leaves the map empty, but saveQueryNames still runs with an empty list,
		// which can create an empty query list in INIT.
		final UPLOAD_CONTAINER uploadContainer = UploadContainerState.loadContainer(sessionId, uploadContainerRef);
		final Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> dynamicLayers = new LinkedHashMap<>();
		if (uploadContainer != null) {
			// the upload items are taken in reverse order
			final List<Type_Upload_Item> uploadItems = uploadContainer.getUPLOAD_ITEMS();
			// The reverse is done in place on the list getUPLOAD_ITEMS returns, so items A, B, C
			// are put into the map as C, B, A.
			Collections.reverse(uploadItems);
			for (final Type_Upload_Item item : uploadItems) {
				// Putting a descriptor equal to an earlier one replaces that entry's layers but
				// keeps its first position, because the map is a LinkedHashMap.
				dynamicLayers.put(new UploadLayerDescriptor(item), item.getDynamic_Layers());
			}
		}
		final Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> fixedDynamicLayers = new LinkedHashMap<>();
		final List<QUERY_NAME_Client> queryNames = new ArrayList<>();
		for (final Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry : dynamicLayers.entrySet()) {
			final UploadLayerDescriptor uploadItem = entry.getKey();
			final List<Type_Dynamic_Layer_Syn> layers = entry.getValue();
			// The protocol entries are derived from the item's layer definitions together with the
			// saved state id.
			final List entries = UploadHelper.toUploadSources(layers, savedState.getState_Id());
			// A blank item name becomes "n/a", and that value is used both in the log lines and as
			// the query name.
			final String uploadLayerName = StringUtils.isBlank(uploadItem.getName()) ? "n/a" : uploadItem.getName();
			if (log.isEnabled()) {
				log.addMessage("###################################################################################################");
				log.addMessage(
						String.format("Upload Protocol :: validate upload item %s :: %s :: %s",
								uploadItem.getId(), uploadItem.getLayerType().name(), uploadLayerName));
				log.addMessage("Upload Protocol :: validate dynamic layers :: checking SOE protocol entries...");
			}
			try {
				// requireEntries signals a failed check with an UploadException; the caught
				// exception is what leaves the item out of the result.
				final Collection<Type_Upload_Protocol_Entry> uploadProtocolEntries = UploadHelper.requireEntries(entries);
				if (log.isEnabled()) {
					for (final Type_Upload_Protocol_Entry uploadProtocolEntry : uploadProtocolEntries) {
						log.addMessage(String.format("Upload protocol :: found: %s", UploadHelper.describeEntry(uploadProtocolEntry)));
					}
				}
				// Only reached when requireEntries returns normally, so the returned map holds
				// validated items only.
				fixedDynamicLayers.put(uploadItem, layers);
			} catch (final UploadException ex) {
				final String failedMessage = String.format("Upload protocol :: FAILED :: %s", ex.getMessage());
				// The failure goes both to the timed action log and, as a warning with its
				// exception, to the utility log.
				log.addMessage(failedMessage);
				ThrowableUtil.logWarn(Logs.UTIL, failedMessage, ex);
			}
			// the query name is registered even if the protocol check failed
			final QUERY_NAME_Client queryName = new QUERY_NAME_Client();
			queryName.setId(Long.valueOf(uploadItem.getId()));
			queryName.setName(uploadLayerName);
			queryNames.add(queryName);
		}
		// Saved once after the loop, so failed items also get a query name, in the same order as
		// the map.
		saveQueryNames(queryNames);
		return fixedDynamicLayers;
	}

	/**
	 * Creates the upload query list in INIT when it is missing and appends to it, so calling this
	 * twice adds the names twice.
	 */
	private void saveQueryNames(final List<QUERY_NAME_Client> queryNames) {
		final INIT_Client init = this.getOwner().getContext().getInit();
		Query_List queryList = init.getUPLOAD_QUERY_LIST();
		if (queryList == null) {
			queryList = new Query_List();
			init.setUPLOAD_QUERY_LIST(queryList);
		}
		queryList.getQUERY_NAMES().addAll(queryNames);
	}

	/**
	 * A missing STATE_REPMODEL counts as no upload references, which makes buildDynamicLayers
	 * return an empty map.
	 */
	private List<User_Upload_Reference> getUploadReferences() {
		if (savedState.getSTATE_REPMODEL() == null) {
			return new ArrayList<>();
		}
		return savedState.getSTATE_REPMODEL().getUSER_UPLOAD_REFERENCES();
	}

	/**
	 * An empty map returns early, so the temporary layers and the map services are not looked up.
	 */
	private void restoreLayers(final Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> dynamicLayers) {
		if (dynamicLayers.isEmpty()) {
			return;
		}
		addLayersToMap(dynamicLayers);
	}

	private void addLayersToMap(final Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> dynamicLayers) {
		// These lookups are done once and shared by every item in the loop.
		final TemporaryLayers tempLayers = TemporaryLayers.current();
		final List layers = this.getOwner().getContext().getMapInfo().getLayerInfos();
		final AbstractMapService uploadSource = (AbstractMapService) this.map.getUploadSource();
		final PrintExporter ops = this.map.getPrintService().getExporter();
		for (Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry : dynamicLayers.entrySet()) {
			final UploadLayerDescriptor uploadItem = entry.getKey();
			final List<Type_Dynamic_Layer_Syn> uploadLayers = entry.getValue();
			// The existing layer infos and the upload source are passed in with the item's layer
			// info and definitions; a null result means no layer is created for that item.
			final DynamicLayer layer = ops.createDynamicLayer(
					uploadItem.getLayerInfo(),
					uploadLayers,
					layers, uploadSource);
			if (layer != null) {
				// The layer is registered under the upload source together with its renderer from
				// getRenderer2.
				tempLayers.addLayer(uploadSource, layer, layer.getRenderer2());
			}
		}
	}
}
