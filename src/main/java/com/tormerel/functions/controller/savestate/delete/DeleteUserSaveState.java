/*
 * Deletes the save state named by the client's Id_State_Resolve for one project and user. delete
 * first removes the user's mappings to the state file under every key from
 * SaveStateProcessor.resolveStateKeys. Only when a removal succeeds does it load the saved state,
 * unlink the layers of its upload container from the upload protocol, delete the container
 * reference file and then delete the state file. Each normal path returns a new SAVE_STATE_Client,
 * and any Exception is logged as a warning rather than thrown.
 */
package com.tormerel.functions.controller.savestate.delete;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;
import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.User_Upload_Reference;
import com.tormerel.comm.beans.woupload_container.Type_Upload_Item;
import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.state.persist.SavedState;
import com.tormerel.core.util.state.persist.UploadContainerState;
import com.tormerel.functions.controller.savestate.SaveStateProcessor;
import com.tormerel.functions.controller.upload.UploadException;
import com.tormerel.functions.controller.upload.UploadHelper;
import com.tormerel.functions.controller.upload.UploadSource;
import com.tormerel.functions.impl.savestate.PrimaryKeyResolver;
import com.tormerel.functions.impl.savestate.SavestateUserMappings;
import com.tormerel.functions.impl.savestate.UploadLayerDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Deletes a user save state together with its upload container reference.
 */
public class DeleteUserSaveState {

	private static final String LOG_PREFIX = "DELETE USER SAVESTATE :: ";

	private final GET_SAVE_STATE_Client client;
	private final String projectId;
	private final String userId;
	
	public DeleteUserSaveState (GET_SAVE_STATE_Client client, String projectId, String userId) {
		this.client     = client;
		this.projectId  = projectId;
		this.userId     = userId;
	}
	

	private String getProjectId () {
		return this.projectId;
	}

	private String getUserId () {
		return this.userId;
	}

	
	/**
	 * try-with-resources closes the TimedAction on every exit, including the early returns. An
	 * AssertionError from unlinkUploadContainer is an Error, not an Exception, so it passes the
	 * catch below and leaves delete.
	 */
	public SAVE_STATE_Client delete () {
		
		try (TimedAction log = new TimedAction (LOG_PREFIX, Logs.CLIENT)) {

			final String recentStateId = client.getId_State_Resolve();
			if (StringUtils.isBlank(recentStateId)) {                      // no state to resolve
				return new SAVE_STATE_Client ();                           // => new client state
			}

			log.addMessage(String.format("ID: %s :: project: %s :: user: %s", recentStateId, getProjectId(), getUserId()));
			// Built from the project id and state id; this name is both the target of the user
			// mappings and the file deleted at the end.
			String stateFileName = SavedState.buildFileName(this.getProjectId(), recentStateId);			
			ArrayList<String> stateKeys = SaveStateProcessor.resolveStateKeys(getUserId());
			AtomicBoolean modified = new AtomicBoolean(false);
			// Tries every key but keeps the flag true once any removal succeeds. Every key is
			// passed to removeMapping, so all mappings of the user for this state are removed.
			stateKeys.forEach(key -> modified.set(SavestateUserMappings.removeMapping(stateFileName, key) || modified.get()));

			// Without a removed mapping nothing further happens, so the upload container and its
			// reference file are left untouched as well.
			if (!modified.get()) {
				log.addMessage(String.format("Could not find the User state mapping %s for user %s", stateFileName, getUserId()));
				return new SAVE_STATE_Client();  // no mapping for this user: the state file is kept
			}
			log.addMessage (String.format("User state mapping entry deleted for file: %s", stateFileName)); 

			
			// delete upload container reference as well
			SAVED_STATE_Client oldState = SavedState.loadState(getProjectId(), recentStateId);
			// The state is loaded before its file is deleted below, because the upload references
			// are read from it. A null state simply skips unlinking.
			unlinkUploadContainer(oldState, getProjectId(), log);

			// delete the state file
			FileUtil2.deleteFileSafely(FileUtil.resolveRelativeFile(OutputFolder.STATE.getDirectory(), stateFileName, false));
			log.addMessage(String.format("State file delete operation requested: %s", stateFileName));
			log.addMessage("Done.");
		}
		catch (Exception exception) {
			// A failure after the mapping was removed is also only logged here, so later steps
			// such as deleting the state file may not have run.
			ThrowableUtil.logWarn(Logs.CLIENT, LOG_PREFIX, exception);
		}
		return new SAVE_STATE_Client();
	}	

	/**
	 * Lists the user id followed by the primary key resolved from it, leaving out either one when
	 * it equals the empty string.
	 */
	private ArrayList<String> getStateKeys() {
		String userKey = getUserId();
		String primaryKey = PrimaryKeyResolver.resolvePrimaryKey(userKey);
		ArrayList<String> stateKeys = new ArrayList<>();
		if (!"".equals(userKey)) 
			stateKeys.add(userKey);
		if (!"".equals(primaryKey))
			stateKeys.add(primaryKey);
		return stateKeys;
	}


	/**
	 * Returns at once for a null state or a blank project name. Otherwise it unlinks each stored
	 * upload item and then deletes the container reference file, whether or not the unlinking
	 * succeeded.
	 */
	private static void unlinkUploadContainer(SAVED_STATE_Client state, String projectName, TimedAction log) throws UploadException {
		
		if (state == null) {
			return;
		}

		if (StringUtils.isBlank (projectName)) {
			return;
		}
		
		// 1. load UPLOAD_CONTAINER
		Collection<User_Upload_Reference> references = state.getSTATE_REPMODEL().getUSER_UPLOAD_REFERENCES();
		if (CollectionUtils.isNotEmpty(references)) {
			
			// A state is expected to hold at most one reference, which is what
			// UploadReferenceSaver produces. More than one stops the deletion with an
			// AssertionError.
			if (references.size() > 1) {
				throw new AssertionError ("only 0 or 1 upload container reference is expected.");
			}
			String id_Upload_Container = references.iterator().next().getId_Upload_Container();
			log.addMessage(String.format("Upload container reference found: %s", id_Upload_Container));

			UPLOAD_CONTAINER uploadContainer = UploadContainerState.loadContainer (projectName, id_Upload_Container);
			Map<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> mapUpload = new LinkedHashMap<>();
			
			// A container that cannot be loaded leaves mapUpload empty. In that case no item is
			// unlinked, but the reference file is still deleted below.
			if (uploadContainer != null) {
				for (Type_Upload_Item uploadItem : uploadContainer.getUPLOAD_ITEMS ()) {
					mapUpload.put (new UploadLayerDescriptor (uploadItem), uploadItem.getDynamic_Layers());
				}
			}
			for (Map.Entry<UploadLayerDescriptor, List<Type_Dynamic_Layer_Syn>> entry : mapUpload.entrySet()) {

				UploadLayerDescriptor layerInfo = entry.getKey();
				List<Type_Dynamic_Layer_Syn> value = entry.getValue();
				
				// The sources are rebuilt from the stored syns, keyed by the state's id.
				List<UploadSource> uploadableSources = UploadHelper.toUploadSources(
						value, state.getState_Id());

				// use "n/a" for a blank name
				String referenceName = StringUtils.isBlank (layerInfo.getName()) ? "n/a" : layerInfo.getName();

				log.addMessage("###################################################################################################");
				log.addMessage(String.format("Upload Protocol :: unlink upload item %s :: %s :: %s", layerInfo.getId(), layerInfo.getLayerType().name(), referenceName));
				try {
					// Called once per descriptor. An UploadException is caught below, so one
					// failed item does not stop the others from being unlinked.
					UploadHelper.ensureNoEntries(uploadableSources);
					log.addMessage("Upload protocol :: unlinked: OK");
				}
				catch (UploadException uploadException) {

					final String message = String.format("Upload protocol :: FAILED :: %s", uploadException.getMessage()); 
					log.addMessage(message);
					ThrowableUtil.logWarn(Logs.UTIL, message, uploadException);
				}
			}		
			
			// 2. delete the upload container reference file
			String uploadReferenceFilename = UploadContainerState.buildFileName(projectName, id_Upload_Container);
			FileUtil2.deleteFileSafely (FileUtil.resolveRelativeFile(OutputFolder.STATE.getDirectory(), uploadReferenceFilename, false));
			log.addMessage(String.format("Upload container reference file delete operation requested: %s", uploadReferenceFilename));				
		}
		return;
	}
}
