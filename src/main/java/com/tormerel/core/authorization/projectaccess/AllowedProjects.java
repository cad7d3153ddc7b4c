/*
 * Works out the sorted list of project identifiers that a session's user may open. forSession
 * resolves the user and then does one of two things. If user management can be read but no user is
 * known, it returns an empty list. Otherwise it builds an instance whose constructor runs these
 * steps in order: take every loaded project config, keep those named by the user's login (all of
 * them when there is no login), then narrow to a project group when the session's external call
 * parameters name one. Each step that would leave nothing throws an UncheckedException with its
 * own client error code. All helpers are static and pass one list along, some changing it in
 * place.
 */
package com.tormerel.core.authorization.projectaccess;

import at.co.synergis.usermgmt.itf.IUserLogin;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.config.appli.MEMBERPROJECT_Config;
import com.tormerel.core.config.appli.PROJECTGROUP_Config;
import com.tormerel.core.config.appli.PROJECT_INFO_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionDescriber;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * The allowed projects for a specific user.
 */
public class AllowedProjects {

	/**
	 * Sorted identifiers fixed at construction; never empty, because every path that would empty
	 * the list throws instead.
	 */
	private final List<String> projects;

	private AllowedProjects(WebSession session, IUserLogin userLogin) {
		// Raw list of every loaded project config; if none is loaded, nothing can be allowed.
		FixedList loadedProjects = ProjectManager.getInstance().getAllConfigs();
		if (CollectionUtils.isEmpty(loadedProjects))
			throw new UncheckedException("No project loaded", null, CLIENT_ERROR_CODE.NO_PROJECT_LOADED);

		// An empty result here means there is no login, not a user without projects, because that
		// second case throws inside getUserProjectNames.
		List<String> userProjectNames = getUserProjectNames(userLogin);
		// Example: loaded B, A, C and user names C, A, X give A, C in load order; X is dropped
		// because no such project is loaded, and the sort below fixes the final order.
		List<String> allowedProjects = filterProjects(loadedProjects, userProjectNames);
		if (CollectionUtils.isEmpty(allowedProjects)) {
			throw new UncheckedException(
					"None of the project allowed for the user " + (userLogin != null ? userLogin.getUserName() : "")
							+ " are currently loaded",
					null, CLIENT_ERROR_CODE.NO_ALLOWED_PROJECT_LOADED);
		}
		// The group is applied after user filtering, so it can only narrow the user's projects,
		// never widen them.
		PROJECTGROUP_Config c = findGroupConfig(session);
		// restrictToGroup replaces the contents of allowedProjects in place, so the same list
		// object is sorted and stored below.
		if (c != null)
			restrictToGroup(c, userLogin, allowedProjects);
		Collections.sort(allowedProjects);
		this.projects = allowedProjects;
	}

	/**
	 * Returns null when there is no session, no external call attribute or a void code; a code
	 * that names no configured group is an error rather than being ignored.
	 */
	private static PROJECTGROUP_Config findGroupConfig(WebSession session) {
		PROJECTGROUP_Config c = null;
		if (session != null && session.hasAttribute(SessionAttribute.ID.EXT_CALL)) {
			// The cast relies on the EXT_CALL attribute holding CallParameters.
			CallParameters callParams = (CallParameters) session.getSubsessionAttribute(SessionAttribute.ID.EXT_CALL);
			String groupOrCountryCode = callParams.getGroupOrCountryCode();
			if (!Objects.isVoid(groupOrCountryCode)) {
				c = ApplicationServices.getInstance().findProjectGroup(groupOrCountryCode);
				if (c == null)
					throw new UncheckedException("Group id " + groupOrCountryCode + " not configured", null,
							CLIENT_ERROR_CODE.GROUP_ID_DOES_NOT_EXIST, groupOrCountryCode);
			}
		}
		return c;
	}

	/**
	 * A null login yields an empty list, which filterProjects reads as every loaded project. For a
	 * real login, a null name array becomes empty, any failure reading the names is wrapped with
	 * NO_PROJECT_ALLOWED, and an empty result throws with the same code, so a login never yields
	 * an empty list.
	 */
	private static List<String> getUserProjectNames(IUserLogin userLogin) {
		if (userLogin == null)
			return Collections.emptyList();

		List<String> names = new ArrayList<>();
		try {
			CollectionUtils.addAll(names, ArrayUtils.nullToEmpty(userLogin.getProjectNames()));
		} catch (Exception ex) {
			String msg = "Failed to get the list of the projects which are allowed for the user "
					+ userLogin.getUserName();
			throw new UncheckedException(msg, ex, CLIENT_ERROR_CODE.NO_PROJECT_ALLOWED);
		}
		if (CollectionUtils.isEmpty(names))
			throw new UncheckedException("No project allowed for the user " + userLogin.getUserName(), null,
					CLIENT_ERROR_CODE.NO_PROJECT_ALLOWED);
		return names;
	}

	/**
	 * Either branch keeps the order of loadedProjects, not that of userProjectNames.
	 */
	static List<String> filterProjects(List<ProjectConfigFile> loadedProjects, List<String> userProjectNames) {
		return userProjectNames.isEmpty() ? getProjectIds(loadedProjects)
				: filterByIdentifiers(loadedProjects, userProjectNames);
	}

	private static List<String> getProjectIds(List<ProjectConfigFile> files) {
		return files.stream().map(AConfigFile::getIdentifier).collect(Collectors.toList());
	}

	private static List<String> filterByIdentifiers(List<ProjectConfigFile> files, List<String> identifiers) {
		// Each loaded file is visited once, so a name repeated in identifiers does not repeat in
		// the output.
		return files.stream().filter(pf -> identifiers.contains(pf.getIdentifier())).map(AConfigFile::getIdentifier)
				.collect(Collectors.toList());
	}

	/**
	 * Group members are first cut down to those the user may open. A group that has members, none
	 * of them allowed, fails here with GROUP_ID_WITHOUT_ALLOWED_PROJECT; a group with no members
	 * passes and then fails in removeUnavailableProjects with GROUP_ID_WITHOUT_AVAILABLE_PROJECT.
	 */
	private static void restrictToGroup(PROJECTGROUP_Config c, IUserLogin userLogin, List<String> allowedProjects) {
		List<String> groupProjects = getMemberProjectIds(c, allowedProjects);
		if (Objects.isVoid(groupProjects) && !c.getMEMBERPROJECTS().isEmpty()) {
			throw new UncheckedException("No project from the group " + c.getGroup_Id()
					+ " is currently available. But the user " + (userLogin == null ? "" : userLogin.getUserID() + " ")
					+ "could access other projects without setting the group id",
					null, CLIENT_ERROR_CODE.GROUP_ID_WITHOUT_ALLOWED_PROJECT, getGroupDisplayName(c));
		}
		applyGroupProjects(c, userLogin, groupProjects, allowedProjects);
	}

	private static void applyGroupProjects(PROJECTGROUP_Config c, IUserLogin userLogin, List<String> groupProjects, List<String> allowedProjects) {
		// Runs before the copy so allowedProjects only receives loadable projects; it throws when
		// none is left, so the copied list is never empty.
		removeUnavailableProjects(c, userLogin, groupProjects);
		allowedProjects.clear();
		allowedProjects.addAll(groupProjects);

		// Example: members C and D, both allowed and loadable, with default project C shrink the
		// list to just C. If the default was not allowed or was removed as unavailable, all
		// remaining group projects stay.
		if (c.getRef_Project_Info() != null) {
			String defaultProjectId = ((PROJECT_INFO_Config) c.getRef_Project_Info()).getProject_Id();
			if (allowedProjects.contains(defaultProjectId)) {
				allowedProjects.clear();
				allowedProjects.add(defaultProjectId);
				Logs.CLIENT.debug("Redirect the user to the default project of the group " + c.getGroup_Id());
			}
		}
	}

	/**
	 * The iterator's remove keeps the loop valid while entries are dropped. A lookup failure is
	 * only logged and leaves the file null, so that entry is dropped like a missing one; statuses
	 * INVALID and REMOVED are dropped as well, and every other status is kept.
	 */
	private static void removeUnavailableProjects(PROJECTGROUP_Config c, IUserLogin userLogin, List<String> groupProjects) {
		for (Iterator<String> iter = groupProjects.iterator(); iter.hasNext();) {
			ProjectConfigFile correspondingFile = null;
			String groupProjectName = iter.next();
			try {
				correspondingFile = ProjectConfigHandle.of(groupProjectName).getConfigFile();
			} catch (Exception ex) {
				new UncheckedException("Unkown project " + groupProjectName + " in the group " + c.getGroup_Id(), ex,
						LOG_ERROR_CODE.GROUP_CONTAINS_UNKNOWN_PROJECT).log();
			}
			if (correspondingFile == null) {
				iter.remove();
				continue;
			}

			switch (correspondingFile.getStatus()) {
				case INVALID:
				case REMOVED:
					iter.remove();
					break;
				default:
					break;
			}
		}
		// if none of the group projects is available
		if (groupProjects.isEmpty())
			throw new UncheckedException("No project from the group " + c.getGroup_Id()
					+ " is currently available. But the user " + (userLogin == null ? "" : userLogin.getUserID() + " ")
					+ "could access other projects without setting the group id",
					null, CLIENT_ERROR_CODE.GROUP_ID_WITHOUT_AVAILABLE_PROJECT, getGroupDisplayName(c));
	}

	/**
	 * Output follows the group's member order, and a member listed twice appears twice.
	 */
	private static List<String> getMemberProjectIds(PROJECTGROUP_Config c, List<String> allowedProjects) {
		List<String> projectIds = new ArrayList<>();
		for (MEMBERPROJECT_Config memberProject : c.getMEMBERPROJECTS()) {
			PROJECT_INFO_Config projectInfo = (PROJECT_INFO_Config) memberProject.getRef_Project_Info();
			if (allowedProjects.contains(projectInfo.getProject_Id()))
				projectIds.add(projectInfo.getProject_Id());
		}
		return projectIds;
	}

	private static String getGroupDisplayName(PROJECTGROUP_Config c) {
		// Uses the thread's current subsession, not the session given to the constructor, to pick
		// the display language of the group name sent with the error.
		WebSession currentSession = SubsessionManager.getCurrent();
		return ResourceLookup.sortedFor(c.getGroupname(),
				InjectorHolder.getInstance().getInstance(LanguageResolver.class)
						.resolveClientLanguage(currentSession, currentSession.getClient()));
	}

	/**
	 * Returns an empty list only when user management can be read and no user is found; without
	 * such a connection, a missing user gets every loaded project. Other failures surface as
	 * UncheckedException from the constructor.
	 */
	public static List<String> forSession(WebSession session) {
		AuthorizedUser user = SessionUsers.resolveUser(session);
		if (user == null && UserManager.hasReadConnection()) {
			Logs.AUTHORIZATION.debug(
					"UM Pro configured, but no user has been recognized or set in current session" + new SessionDescriber(session).describe());
			return Collections.emptyList();
		}
		return new AllowedProjects(session, user == null ? null : user.getUserLogin()).getAllowedProjects();
	}

	private List<String> getAllowedProjects() {
		return this.projects;
	}
}
