/*
 * Keeps a per-user list of savestate aliases in one XML file in the state output folder. Each
 * public call reloads the whole file through loadMapping, edits the in-memory list, and rewrites
 * it sorted through writeMapping, so no copy is cached between calls. Access goes through one
 * static ReentrantLock. Because it is reentrant, addMapping can hold it while calling
 * removeMapping and loadMapping, which lock again. Stored user names are the keys produced by
 * PrimaryKeyResolver.
 */
package com.tormerel.functions.impl.savestate;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.wocomm_cs.SAVESTATES_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVESTATE_Client;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.xml.bind.TypedXmlBinder;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.functions.impl.savestate.data.Savestate_User_Mapping_STATE;
import com.tormerel.functions.impl.savestate.data.State_STATE;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

public class SavestateUserMappings {

	private static final String MAPPING_FILE_NAME = "savestate_user_mapping.xml ";

	private static final String SCHEMA_PATH = "schemas/user/usersavestate.xsd";
	private static final Pattern STATE_SEPARATOR_PATTERN = Pattern.compile("_state_");
	/**
	 * Orders the states before every write, so the order of entries in the file does not depend on
	 * insertion order.
	 */
	private static StateComparator comparator = new StateComparator();

	private static final Lock lock = new ReentrantLock();

	private SavestateUserMappings() {
	}

	/**
	 * Entries with a null id or user name are skipped, and an empty result is returned when
	 * nothing matches.
	 */
	public static SAVESTATES_Client listSavestates(String baseIdentifier, String... currentUsers) {
		SAVESTATES_Client states = new SAVESTATES_Client();
		for (State_STATE state : loadMapping().getStates()) {
			if (state.getSavestateId() != null && state.getUserName() != null) {
				addMatchingState(baseIdentifier, state, states, currentUsers);
			}
		}
		return states;
	}

	private static void addMatchingState(String baseIdentifier, State_STATE state, SAVESTATES_Client states,
			String... currentUsers) {
		// Savestate ids have the form base_state_name. For "report_state_Q1.cmx" this gives base
		// "report" and display name "Q1.cmx", which becomes "Q1" below. Ids without the separator
		// are ignored, and any parts after a second separator are dropped.
		String[] splitArray = STATE_SEPARATOR_PATTERN.split(state.getSavestateId());
		if (splitArray.length <= 1) {
			return;
		}
		String baseId = splitArray[0];
		String displayName = splitArray[1];
		// User names compare case-insensitively, base ids exactly.
		if (isUserListed(state.getUserName(), currentUsers) && baseIdentifier.equals(baseId)) {
			if(displayName.length() > 4)// strip a four-character extension such as .cmx
				displayName = displayName.substring(0, displayName.length() - 4);
			states.getSAVESTATES().add(toSavestateClient(state, displayName));
		}
	}

	private static boolean isUserListed(String uesrNameFromState, String... currentUsers) {
		for (String userName : currentUsers) {
			if (uesrNameFromState.equalsIgnoreCase(userName)) {
				return true;
			}
		}
		return false;
	}

	private static SAVESTATE_Client toSavestateClient(State_STATE state, String savestateId) {
		SAVESTATE_Client savestate = new SAVESTATE_Client();
		savestate.setAlias(state.getSavestateAlias());
		// The client id is the shortened display name, not the full stored savestate id.
		savestate.setId(savestateId);
		return savestate;
	}

	/**
	 * Helper method to load the current mapping. Also with the side effect that a
	 * missing mapping file is created and defective mapping file are overwritten.
	 * 
	 * @return the mapping, or
	 * an empty mapping object if the mapping file was missing or defective.
	 */
	private static Savestate_User_Mapping_STATE loadMapping() {
		Savestate_User_Mapping_STATE mapping = null;
		lock.lock();
		// The file is read while holding the lock that every writer in this class also holds.
		try (TimedAction scope = new TimedAction("Loading file " + MAPPING_FILE_NAME, Logs.CONFIG)) {
			TypedXmlBinder<Savestate_User_Mapping_STATE> binder = new TypedXmlBinder<>(
					SCHEMA_PATH, Savestate_User_Mapping_STATE.class);
			File mappingFile = null;
			try {
				mappingFile = FileUtil.resolveRelativeFile(OutputFolder.STATE.getDirectory(), MAPPING_FILE_NAME, true);
			} catch (Exception e) {
				scope.addMessage("Warning: The savestate_user_mapping file could not be found."
						+ " A new savestate_user_mapping file has been created.");
				ThrowableUtil.wrapWithCode("The savestate_user_mapping file could not be found."
						+ " A new (empty) savestate_user_mapping file has been created. " + e.getMessage(), e,
						LOG_ERROR_CODE.FILE_NOT_FOUND).log();
				// If resolving the file throws, it is treated as absent and an empty mapping is
				// written in its place.
				mappingFile = createMappingFile();
			}
			try {
				mapping = binder.parseFile(mappingFile.getPath());
			} catch (Exception e) {
				scope.addMessage("Warning: The savestate_user_mapping file could not be parsed."
						+ " A new (empty) savestate_user_mapping file has been created.");

				ThrowableUtil.wrap("The savestate_user_mapping file could not be parsed. "
						+ "A new (empty) savestate_user_mapping file has been created instead. " + e.getMessage(), e).log();
				// A file that fails to parse is overwritten with an empty mapping, so its entries
				// are lost; a failure parsing the fresh file is not caught here.
				mapping = binder.parseFile(createMappingFile().getPath());
			}
			scope.addMessage("User specific aliases for savestates (savestate_user_mapping file):");
			scope.toggleIndentMarker();
			scope.addMaskedMessage("userName", "savestateAlias", "savestateId");
			try {
				for (State_STATE state : mapping.getStates()) {
					scope.addMessage(String.valueOf(state.getUserName()), state.getSavestateAlias(),
							state.getSavestateId());
				}
			} finally {
				// The indent marker is restored and the table closed even if reading an entry
				// throws; the collected table is only written out when trace logging is enabled.
				scope.toggleIndentMarker();
				scope.addMessage("--- end of table");
				if (Logs.CONFIG.isTraceEnabled()) {
					scope.flush(Logs.CONFIG);
				}
			}
		} finally {
			lock.unlock();
		}
		return mapping;
	}

	public static boolean removeMapping(String savestateId, String userName) {
		boolean removed = false;
		lock.lock();
		try {
			if (savestateId != null) {
				Savestate_User_Mapping_STATE mapping = loadMapping();
				// Only the first entry matching both id and user name exactly is removed, and the
				// file is rewritten even when nothing matched.
				for (Iterator<State_STATE> iterator = mapping.getStates().iterator(); iterator.hasNext();) {
					State_STATE state = iterator.next();
					if (savestateId.equals(state.getSavestateId()) && userName.equals(state.getUserName())) {
						iterator.remove();
						removed = true;
						break;
					}
				}
				writeMapping(mapping);
			}
		} finally {
			lock.unlock();
		}
		return removed;
	}

	@VisibleForTesting
	static void clearMappings() {
		lock.lock();
		try {
			Savestate_User_Mapping_STATE mapping = loadMapping();
			mapping.getStates().clear();
			writeMapping(mapping);
		} finally {
			lock.unlock();
		}
	}

	@VisibleForTesting
	static int countMappings() {
		lock.lock();
		try {
			return loadMapping().getStates().size();
		} finally {
			lock.unlock();
		}
	}

	public static void addMapping(String savestateId, String userName, String alias) {
		lock.lock();
		try {
			// Any existing entry for this id and resolved user is dropped first, so re-adding
			// replaces the alias. The mapping is then reloaded because removeMapping has already
			// rewritten the file.
			removeMapping(savestateId, PrimaryKeyResolver.resolvePrimaryKey(userName));
			Savestate_User_Mapping_STATE mapping = loadMapping();
			mapping.getStates().add(createState(savestateId, userName, alias));
			writeMapping(mapping);
		} finally {
			lock.unlock();
		}
	}

	private static State_STATE createState(String savestateId, String userName, String alias) {
		String primarykey = PrimaryKeyResolver.resolvePrimaryKey(userName);
		State_STATE state = new State_STATE();
		state.setSavestateId(savestateId);
		// The resolved primary key, not the given name, is stored, and this is the value later
		// lookups and removals compare against.
		state.setUserName(primarykey);
		state.setSavestateAlias(alias);
		return state;
	}

	private static File createMappingFile() {
		// Writes an empty mapping first so the resolve below finds an existing file.
		writeMapping(new Savestate_User_Mapping_STATE());
		return FileUtil.resolveRelativeFile(OutputFolder.STATE.getDirectory(), MAPPING_FILE_NAME, true);
	}

	private static synchronized void writeMapping(Savestate_User_Mapping_STATE serializeable) {
		// Sorting changes the caller's list in place before it is serialised as pretty-printed
		// UTF-8 XML that replaces the whole file.
		Collections.sort(serializeable.getStates(), comparator);
		OutputManager.createTextFile(
				XmlBindings.marshalPretty(serializeable, new QName[0]),
				OutputFolder.STATE, MAPPING_FILE_NAME, CharsetType.UTF_8);
	}
}
