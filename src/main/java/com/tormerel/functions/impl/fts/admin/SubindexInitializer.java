/*
 * Builds a map of full-text subindexes, keyed by name, from the configuration of every project the
 * project manager knows. A refresh first logs the project configs. It then opens a temporary web
 * session for each project and, for those that are initialized and full-text indexed, gathers
 * their global and thematic query containers. A second pass reopens a session per project: global
 * queries become parts merged into one subindex per layer key, and each thematic query becomes its
 * own subindex keyed by query identifier. Per-project problems are gathered as short messages and
 * signalled through the returned boolean; getParts reflects the latest refresh.
 */
package com.tormerel.functions.impl.fts.admin;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionHolders;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.FtsQueryRegistry;
import com.tormerel.functions.impl.fts.FtsUtils;
import com.tormerel.functions.impl.fts.SearchScope;
import com.tormerel.functions.impl.fts.params.FtsParameters;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Collects subindex parts from project config files.
 */
class SubindexInitializer {

	/**
	 * Appended to the current thread name and the web-session log key while projects are
	 * collected, so log lines from that phase can be told apart.
	 */
	private static final String threadLabelSuffix = "PROJECT GET OR INIT";
	private static final String statusKey = "status";

	/**
	 * Holds global subindexes keyed by layer key and thematic ones keyed by query identifier in
	 * one sorted map, so the two kinds share one name space.
	 */
	private TreeMap<String, FtsSubindex> parts;
	/**
	 * A set, so repeated texts for the same project collapse to one entry; the order of the
	 * published list is not fixed.
	 */
	private Set<String> messages;
	private final TimedAction logger;

	SubindexInitializer(TimedAction tAction) {
		// Starts empty, so getParts before the first refresh returns an empty map.
		this.parts = new TreeMap<>();
		this.logger = tAction;
		resetMessages();
	}

	/**
	 * Returns true if any project or part could not be processed; any exception aborts the rest of
	 * the refresh but is caught and logged here. Parts from an earlier refresh are discarded first.
	 */
	boolean refresh() {
		boolean inconsistent = false;
		try {
			resetMessages();
			// A new map is assigned rather than the old one cleared, so a map returned by an
			// earlier getParts keeps its contents.
			parts = new TreeMap<>();
			FixedList<ProjectConfigFile> configs = ProjectManager.getInstance().getAllConfigs();
			logProjects(configs);

			// Collect global and thematic parts identifiable from project configuration
			HashMap<GroupProject, List<QueryContainer>> allGlobalParts = new HashMap<>();
			HashMap<GroupProject, List<QueryContainer>> allThematicParts = new HashMap<>();
			// Collection must finish before assembly, because both assembly passes read only the
			// two maps filled here.
			inconsistent |= collectSubindexes(configs, allGlobalParts, allThematicParts);

			// Assemble parts
			inconsistent |= addGlobalParts(allGlobalParts);
			// Runs after the global pass, and a thematic subindex whose identifier is already a
			// key is suppressed. So if a global layer key "roads" exists, a thematic query with
			// identifier "roads" is dropped.
			inconsistent |= addThematicParts(allThematicParts);

			// Reached only when nothing above threw. After an exception the map may be partly
			// filled, with its parts unsorted, and no messages are published.
			finishParts();
			publishMessages();
		} catch (Exception e) {
			logger.addMessage(new String[] { e.toString() });
			inconsistent = true;
			logFailure("Subindex definition initialization failed.", e);
		}
		return inconsistent;
	}

	private boolean collectSubindexes(List<ProjectConfigFile> configs,
			HashMap<GroupProject, List<QueryContainer>> allGlobalParts,
			HashMap<GroupProject, List<QueryContainer>> allThematicParts) {
		logger.addMessage(new String[] { "Getting allowed fts query containers for the projects:" });
		logger.toggleIndentMarker();
		logger.addMaskedMessage("project", statusKey);

		boolean inconsistent = false;

		// Dynamically create and end request context for each project
		String originalThreadName = Thread.currentThread().getName();
		// Both values are saved so the finally block can restore the thread name and the log key
		// whatever happens in the loop.
		String originalSubthreadNumber = LogContext.getKeyValue(LogContextKey.WEB_SESSION);
		try {
			Thread.currentThread().setName(originalThreadName + " - " + threadLabelSuffix);
			LogContext.putValue(LogContextKey.WEB_SESSION.toString(), originalThreadName + " - " + threadLabelSuffix);

			for (ProjectConfigFile projectConfigFile : configs) {
				// The flag is passed in and returned, so once one project sets it, later projects
				// cannot clear it.
				inconsistent = collectProject(projectConfigFile, allGlobalParts, allThematicParts, inconsistent);
			}
		} finally {
			Thread.currentThread().setName(originalThreadName);
			LogContext.putValue(LogContextKey.WEB_SESSION.toString(), originalSubthreadNumber);
		}

		logger.toggleIndentMarker();
		logger.addMessage(new String[] { "--- end of table" });
		return inconsistent;
	}

	private boolean collectProject(ProjectConfigFile projectConfigFile,
			HashMap<GroupProject, List<QueryContainer>> allGlobalParts,
			HashMap<GroupProject, List<QueryContainer>> allThematicParts, boolean inconsistent) {
		String project = projectConfigFile.getIdentifier();
		WebSessionSlot session = null;
		try {
			// open session
			session = openSession(project);
			lockProject(project);

			if (!projectConfigFile.isInitialized()) {
				logger.addMessage(new String[] {
						"Project (" + project + ") is ignored due to its state (" + projectConfigFile.getStatus()
								+ "). Therefore this configuration will not be taken into account for the subindex definitions." });
				releaseLocks();
				return inconsistent;
			}
			// A missing group project only marks the result inconsistent; the row is still logged
			// as DONE and the project contributes no queries.
			GroupProject groupProject = UserFactory.getFtsSubindexManagerUser().getGroupProject(project);
			if (null == groupProject) {
				inconsistent = true;
			} else {
				groupProject.joinSession();
				if (groupProject.isFullTextIndexed()) {

					inconsistent |= alwaysFalse();

					// Entries are added only for full-text indexed projects, so the assembly
					// passes never open sessions for other projects.
					List<QueryContainer> qcGlobals = FtsQueryRegistry.findQueries(groupProject, SearchScope.GLOBAL);
					allGlobalParts.put(groupProject, qcGlobals);
					List<QueryContainer> qcThematics = FtsQueryRegistry.findQueries(groupProject, SearchScope.THEMATIC);
					allThematicParts.put(groupProject, qcThematics);
				}
			}
			logger.addMessage(new String[] { projectConfigFile.getIdentifier(), "DONE" });

		} catch (Exception e) {
			// The project is reported but the loop continues with the next config.
			inconsistent = true;
			logFailure("Error while resolving the Global and Thematic Subindices for the project '" + project + "'.",
					e);
		} finally {
			releaseSession(session);
		}
		return inconsistent;
	}

	private void logProjects(FixedList<ProjectConfigFile> configs) {
		logger.addMessage(new String[] { "Working with " + configs.size() + " project files" });
		logger.addMessage(new String[] { "Project configurations:" });
		logger.toggleIndentMarker();
		logger.addMaskedMessage("project", statusKey);
		for (ProjectConfigFile pcf : configs) {
			logger.addMessage(new String[] { String.valueOf(pcf.getIdentifier()), pcf.getStatus().name() });
		}
		logger.toggleIndentMarker();
		logger.addMessage(new String[] { "--- end of table" });
	}

	private boolean addGlobalParts(HashMap<GroupProject, List<QueryContainer>> allGlobalParts) {

		boolean global_inconsistent = false;
		logger.addMessage(new String[] { "List of identified GLOBAL subindex parts (from project configs):" });
		logger.toggleIndentMarker();
		logger.addMaskedMessage("subindex", "project", "layer");

		for (Entry<GroupProject, List<QueryContainer>> entry : allGlobalParts.entrySet()) {

			WebSessionSlot session = null;
			try {
				GroupProject callerGroupProject = entry.getKey();

				// open session
				session = openSession(callerGroupProject.getIdentifier());
				// Each pass opens a fresh session and context for the project, because the
				// sessions from the collection pass were closed.
				lockProject(callerGroupProject.getIdentifier());
				callerGroupProject.joinSession();

				// add found global queries
				for (QueryContainer qc : entry.getValue()) {
					// Example: if two projects each have a query with service key "roads", both
					// become parts of the single global subindex "roads".
					addPart(callerGroupProject, qc, FtsUtils.getServiceKey(qc));
				}
			} catch (Exception e) {
				global_inconsistent = true;
				// Uses identifierOf because getIdentifier may itself be what threw.
				String project = identifierOf(entry);
				logFailure(String.format("Error while creating the GLOBAL subindex part for project '%s'.", project), e);
				addProjectMessage(project);
			} finally {
				releaseSession(session);
			}

		}

		logger.toggleIndentMarker();
		logger.addMessage(new String[] { "--- end of table" });

		return global_inconsistent;
	}

	private void addPart(GroupProject callerGroupProject, QueryContainer fts_qc, String layer) {
		// The first query seen for a layer key creates the global subindex, and later ones reuse
		// it.
		FtsSubindex subindex = parts.computeIfAbsent(layer, (l) -> FtsSubindex.createGlobal(l));
		subindex.addPart(FtsSubindexDefinition.create(callerGroupProject, fts_qc, subindex.getSubindexName()));

		logger.addMessage(layer, callerGroupProject.getIdentifier(), fts_qc.toString());

		// The check covers the whole subindex, so once it has errors the project that added the
		// latest part is reported.
		if (subindex.hasConfigErrors()) {
			addProjectMessage(callerGroupProject.getIdentifier());
		}
	}

	private static void releaseSession(WebSessionSlot session) {
		// The log context keys are removed before the session ends, matching the order in which
		// openSession and lockProject set them up.
		releaseLocks();
		closeSession(session);
	}

	private static void releaseLocks() {
		LogContext.removeKey(LogContextKey.PROJECT);
		LogContext.removeKey(LogContextKey.RESOURCE);
	}

	private static void closeSession(WebSessionSlot session) {
		InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).endSession(session);
		SubsessionManager.clearCurrent();
	}

	private String identifierOf(Entry<GroupProject, List<QueryContainer>> entry) {
		try {
			return entry.getKey().getIdentifier();
		} catch (RuntimeException e) {
			logFailure(String.format("Getting identifier of group project failed: %s", e), e);
			// Placeholder so logging and the project message can go on without an identifier.
			return "<none>";
		}
	}

	/**
	 * Exceptions from opening or joining the session are not caught here. The finally block
	 * releases the session, then the exception ends refresh, which returns true without sorting
	 * parts or publishing messages.
	 */
	private boolean addThematicParts(HashMap<GroupProject, List<QueryContainer>> allThematicParts) {

		boolean thematic_inconsistent = false;

		logger.addMessage(new String[] { "List of identified THEMATIC subindices (from project configs):" });
		logger.toggleIndentMarker();
		logger.addMaskedMessage("subindex", "project", "layer");
		for (Entry<GroupProject, List<QueryContainer>> entry : allThematicParts.entrySet()) {

			WebSessionSlot session = null;
			try {
				GroupProject callerGroupProject = entry.getKey();

				// open session
				session = openSession(callerGroupProject.getIdentifier());
				lockProject(callerGroupProject.getIdentifier());
				callerGroupProject.joinSession();

				// add found thematic queries
				for (QueryContainer qc : entry.getValue()) {
					// addThematicPart catches its own exceptions, so one bad query does not stop
					// the remaining queries.
					thematic_inconsistent |= addThematicPart(callerGroupProject, qc);
				}
			} finally {
				releaseSession(session);
			}

		}

		logger.toggleIndentMarker();
		logger.addMessage(new String[] { "--- end of table" });

		return thematic_inconsistent;
	}

	private boolean addThematicPart(GroupProject callerGroupProject, QueryContainer fts_qc) {
		Project project = callerGroupProject.getProject();

		boolean thematic_inconsistent = false;
		// Kept if getServiceKey throws, and then passed to extractId when the message is built.
		String layer = "<unknown>";
		try {

			// registry consistency check
			String subindex = FtsUtils.getQueryIdentifier(fts_qc.getUserQuery(), project);
			layer = FtsUtils.getServiceKey(fts_qc);

			if (fts_qc.getUserQuery().getExternalId() == null) {
				// thematic query without external ID suppressed
				thematic_inconsistent = true;
				String warningText = "The externalId of the query on the layer '" + layer
						+ "' is not set. Therefore, the name of the thematic subindex configured on that query is empty. The thematic subindex is therefore suppressed and will not be available.";
				ThrowableUtil.create(warningText, null, LOG_ERROR_CODE.FTS_WARNING).log();
				logger.setInfoLevel();

			} else if (parts.get(subindex) != null) {
				// duplicate subindex name suppressed
				thematic_inconsistent = true;
				String warningText = "The externalId of the query on the layer '" + layer
						+ "' is not unique across all configured projects. Therefore, thematic subindex configured on that query is suppressed and will not be available.";
				ThrowableUtil.create(warningText, null, LOG_ERROR_CODE.FTS_WARNING).log();
				logger.setInfoLevel();

			} else {
				// add thematic subindex
				double weight = FtsParameters.getThematicFtsWeighting(fts_qc.getUserQuery().getConfig().getTHEMATIC_FTS());
				FtsSubindex s = FtsSubindex.createThematic(subindex, layer, project.getIdentifier(), weight);
				s.addPart(FtsSubindexDefinition.create(callerGroupProject, fts_qc, weight, s.getSubindexName()));

				parts.put(subindex, s);

				logger.addMessage(subindex, callerGroupProject.getIdentifier(), fts_qc.toString());
			}
		} catch (Exception e) {
			thematic_inconsistent = true;
			logFailure(
					"Error while creating the THEMATIC subindex part for project '" + callerGroupProject.getIdentifier()
							+ "'.",
					e);
		}

		if (thematic_inconsistent) {
			// Every suppressed or failed thematic query adds a message naming the project title
			// and the layer ID.
			addThematicMessage(project.getTitle(), FtsStrings.extractId(layer));
		}
		return thematic_inconsistent;
	}

	private static boolean alwaysFalse() {
		return (1 != 1);
	}

	/**
	 * Sets the project key and swaps the resource key in the log context; releaseLocks removes
	 * both keys.
	 */
	private static void lockProject(String identifier) {
		LogContext.setValue(LogContextKey.PROJECT, identifier);
		LogContext.swapValue(LogContextKey.RESOURCE, identifier);
	}

	/**
	 * Starts a web session with its own request context, loads the project into it and sets the
	 * FTS subindex manager as session user.
	 */
	private static WebSessionSlot openSession(String project) {
		final FtsSubindexRequestContext requestContext = new FtsSubindexRequestContext();
		SessionManager sessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class)
				.startSession(requestContext);
		boolean loaded = false;
		try {
			InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getProjectLoader().loadProject(requestContext, project);
			SessionUsers.setSessionUser(UserFactory.getFtsSubindexManagerUser());
			loaded = true;
		} finally {
			// The request log context is cleared whether or not loading succeeded.
			RequestLogContext.clearRequestContext(requestContext);
			if (!loaded) {
				// On a failed load the session is ended before the exception leaves, because the
				// caller never receives a slot to release.
				closeSession(SessionHolders.createHolderFromWebSession(sessionManager));
			}
		}
		// A holder is built again from the same session manager, as in the failure path.
		return SessionHolders.createHolderFromWebSession(sessionManager);
	}

	/**
	 * Writes the message to the timed action, logs the wrapped throwable with an FTS error code,
	 * and sets the action's info level.
	 */
	private void logFailure(String message, Throwable e) {
		logger.addMessage(new String[] { message });
		ThrowableUtil.wrapWithCode(message, e, CLIENT_ERROR_CODE.FTS_ERROR).log();
		logger.setInfoLevel();
	}

	/**
	 * Each subindex sorts its own parts once all parts are added, so the global ones are sorted no
	 * matter which project's part came first.
	 */
	private void finishParts() {
		for (FtsSubindex part : parts.values()) {
			part.sortParts();
		}
	}

	private void resetMessages() {
		messages = new HashSet<>();
	}

	private void addThematicMessage(String projectLabel, String layerId) {
		messages.add(String.format("Project '%s' (Thematic subindex on '%s')", projectLabel, layerId));
	}

	private void addProjectMessage(String projectLabel) {
		messages.add(String.format("Project '%s'", projectLabel));
	}

	private void publishMessages() {
		// Example: messages "Project 'A'" and "Project 'B'" become "Project 'A', Project 'B'", or
		// the reverse, since the set has no order.
		String allMessages = messages.stream().map(Object::toString).collect(Collectors.joining(", "));
		SubindexManager.runWithLogScope().setPendingLayer(allMessages);
	}

	/**
	 * Returns the map itself, not a copy, so callers share it until the next refresh replaces it.
	 */
	public Map<String, FtsSubindex> getParts() {
		return parts;
	}

}
