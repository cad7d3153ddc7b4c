/*
 * Asks the extract service which extract profiles are available for a user, group and project
 * taken from an ExtractAccessContext. The user is resolved once in the constructor, preferring a
 * static username from the project's TOOL_EXTRACT configuration over the context's default user.
 * getHigh sends these three values in a single subrequest, and processSubresponses stores the
 * returned profiles for onSuccess. One specific extension error is treated as an empty result,
 * flagged by hasNoProfiles.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract;

import com.tormerel.comm.beans.extract.EXTRACT_PROFILES;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Extract_Profiles;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Extract_Profiles;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.extract.access.context.model.ExtractAccessContext;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

/**
 * <p>
 * ExtractProfilesTask class.
 * </p>
 */
public class ExtractProfilesTask extends AbstractSscOperation {

	/**
	 * Extension error id meaning the caller has no profiles; it is not treated as a failure.
	 */
	private static final String NO_PROFILES_ERROR_ID = "EX1302";

	private final String user, group, projectId;
	private boolean noProfiles;

	private EXTRACT_PROFILES profiles;

	/**
	 * <p>
	 * Constructor for ExtractProfilesTask.
	 * </p>
	 *
	 * @param service                 a {@link com.tormerel.functions.geoserver.agsrest.PingableRestService} object
	 * @param extractAccessCredential a {@link com.tormerel.core.authorization.extract.access.context.model.ExtractAccessContext} object
	 */
	public ExtractProfilesTask(PingableRestService service,
			ExtractAccessContext extractAccessCredential) {
		super(service);
		// Despite its name, setLog only resolves and returns the user name to send, reading the
		// current group project session at construction time.
		this.user = setLog(extractAccessCredential);

		this.group = extractAccessCredential.getGroup();
		this.projectId = extractAccessCredential.getProjectId();
	}

	/**
	 * Falls back to the default user both when the project has no TOOL_EXTRACT configuration and
	 * when its static username is void according to Objects.isVoid.
	 */
	protected String setLog(ExtractAccessContext extractAccessCredential) {
		TOOL_EXTRACT_Config config = GroupProjectSession.requireGroupProject().getProxyManager()
				.getConfig(TOOL_EXTRACT_Config.class);
		if (config == null)
			return extractAccessCredential.getDefaultUser();
		String staticUsername = config.getStatic_Username();
		if (Objects.isVoid(staticUsername))
			return extractAccessCredential.getDefaultUser();
		return staticUsername;
	}

	protected Type_Subrequest_Woext[] buildProfilesSubrequest() {
		Type_Subrequest_Woext_Extract_Profiles subrequest = new Type_Subrequest_Woext_Extract_Profiles();
		subrequest.setUser(this.user);
		subrequest.setGroup(this.group);
		subrequest.setProjectid(this.projectId);
		return new Type_Subrequest_Woext[] { subrequest };
	}

	/** {@inheritDoc} */
	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		// get the profile subresponse
		Type_Subresponse_Woext_Extract_Profiles response = findResponse(
				Type_Subresponse_Woext_Extract_Profiles.class, responses);
		if (response != null) {
			// A general error always throws; the extension error is only inspected when no general
			// error is present.
			if (response.getError() == null) {

				// With error id EX1302 an empty bean becomes the result, so callers get a non-null
				// object. Any other extension error is ignored, and if no profiles bean is present
				// either, profiles stays null.
				if (response.getError_Woext() != null && NO_PROFILES_ERROR_ID.equals(response.getError_Woext().getError_Id())) {
					// no profiles available, use an empty EXTRACT_PROFILES
					profiles = new EXTRACT_PROFILES();
					noProfiles = true;
				} else if (response.getEXTRACT_PROFILES() != null) {
					profiles = response.getEXTRACT_PROFILES();
				}
			} else {
				throw ThrowableUtil.wrap("error in profiles response", toFailure(response.getError()));
			}
		} else {
			throw ThrowableUtil.wrap("no profile node was contained in response", (Throwable) null);
		}
	}

	/**
	 * <p>
	 * onSuccess.
	 * </p>
	 *
	 * @return a {@link com.tormerel.comm.beans.extract.EXTRACT_PROFILES} object
	 */
	public EXTRACT_PROFILES onSuccess() {
		return profiles;
	}

	/** {@inheritDoc} */
	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputExtractProfiles;
	}

	/**
	 * <p>
	 * hasNoProfiles.
	 * </p>
	 *
	 * @return a boolean
	 */
	public boolean hasNoProfiles() {
		return this.noProfiles;
	}

	/** {@inheritDoc} */
	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		return buildProfilesSubrequest();
	}

}
