/*
 * Models one target a user can switch to from a project, built by SwitchDestinationFactory through
 * one of two package-private constructors. One constructor keeps the configured base URL and links
 * a project reference only for web-app URLs; the other rebuilds the URL from the default
 * controller path plus the configured parameters. getProjectConfig resolves the reference lazily
 * and replaces it after a project reload, and that shared state feeds getLocalizedName, compareTo,
 * isValid and the client bean.
 */
package com.tormerel.core.config.appli;

import com.tormerel.comm.beans.wocomm_cs.SWITCH_DESTINATION_DEF_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.StringUtil;

import java.util.stream.StreamSupport;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class SwitchDestination implements Comparable<SwitchDestination> {
	private final static Logger logger = Logs.CONFIG;
	
	/**
	 * Fresh from StringUtil.createUID on each construction, so two destinations built from the
	 * same configuration get distinct ids.
	 */
	private final String switchDestinationID;
    private final String baseUrl;
	private final String projectId;
	private final boolean passExtent;
	private final boolean passCenterAndScale;
	private final boolean doPopup;
	private final String targetWindowName;
	private final String sourceWindowName;
	private final String source;
	
	private ParameterList urlParameters;

	/**
	 * Null for destinations outside the current web app; not final because getProjectConfig swaps
	 * in a fresh handle after an OUT_OF_DATE failure.
	 */
	private ResourceReference<ProjectConfigFile> projectRef;

	/**
	 * Used for destinations whose configured base URL is not a web-app URL. projectId is assigned
	 * before baseUrl because defaultBaseUrl reads it when the configured URL is blank; the
	 * reference is set only if the resulting URL passes isWebAppUrl.
	 */
	SwitchDestination(final String source, final SWITCH_DESTINATION_Config config, final String sourceWindowName) {
		this.source = source;
		this.switchDestinationID = StringUtil.createUID();
		this.projectId = config.getTargetname();
		this.baseUrl = StringUtils.isBlank(config.getBaseurl()) ? defaultBaseUrl() 
		        : config.getBaseurl();
		this.urlParameters = ParameterList.fromQueryString(baseUrl);
		this.passExtent = config.isPassextent();
		this.passCenterAndScale = config.isPasscenterandscale();
		this.doPopup = config.isDopopup();
		this.targetWindowName = doPopup ?  config.getTargetwindow_Name() : "";
		this.sourceWindowName = sourceWindowName;

		if (SwitchDestinationFactory.isWebAppUrl(baseUrl))
		    this.projectRef = ProjectConfigHandle.of(projectId);
		else
		    this.projectRef = null;
	}
	
	/**
	 * Used for web-app destinations and by createFromAll; projectId must be set before
	 * defaultBaseUrl runs. Only the configured URL's parameters are kept: with parameters a=1, b=2
	 * and the project parameter, the result is the default base URL followed by &a=1&b=2.
	 */
	SwitchDestination(final String source, final SWITCH_DESTINATION_Config config, final String sourceWindowName, final ResourceReference<ProjectConfigFile> projectRef) {
		this.source = source;
		this.switchDestinationID = StringUtil.createUID();
		this.projectId = projectRef.getName();
        this.urlParameters =  ParameterList.fromQueryString(config.getBaseurl());
        this.baseUrl  = appendParameters(urlParameters, defaultBaseUrl());
		this.passExtent = config.isPassextent();
		this.passCenterAndScale = config.isPasscenterandscale();
		this.doPopup = config.isDopopup();
		this.targetWindowName = doPopup ?  config.getTargetwindow_Name() : "";
		this.sourceWindowName = sourceWindowName;
		this.projectRef = projectRef;
	}
    
	/**
	 * Appends each parameter as &name=value in iteration order, dropping those named like the
	 * project parameter, ignoring case, so the project parameter already in the base appears once.
	 */
	private static String appendParameters(ParameterList parameters, String base) {
        final StringBuilder builder = new StringBuilder(base);
        StreamSupport
            .stream(parameters.spliterator(), false)
            .filter(p -> !p.getName().equalsIgnoreCase(PARAM.project.getName()))
            .forEach(p -> builder.append("&").append(p.getName()).append("=").append(p.getValue()));
        return builder.toString();
	}
    
    private String defaultBaseUrl() {
        return new StringBuilder(RequestControllerType.synserver.toString())
                .append("?").append(PARAM.project)
                .append("=").append(projectId).toString();
    }

	@Override
	public int compareTo(SwitchDestination o) {
	    // Orders destinations case-insensitively by name in the current user's language; both
	    // sides may go through getProjectConfig, so sorting can refresh out-of-date references,
	    // and its exceptions reach the sort.
	    return this.getLocalizedName(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage())
	            .compareToIgnoreCase(o.getLocalizedName(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()));
	}
	
	public boolean isInCurrentWebApp() {
	    return projectRef != null;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getSwitchDestinationID() {
		return switchDestinationID;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public boolean isPassExtent() {
		return passExtent;
	}

	public boolean isPassCenterAndScale() {
		return passCenterAndScale;
	}

	public String getSourceWindowName() {
		return sourceWindowName;
	}

	public SWITCH_DESTINATION_DEF_Client getSwitchDestinationDefClient(final ELanguage language) {
		try	{
			// getLocalizedName falls back to projectId, so null here only arises when projectId
			// itself is null.
			String localizedName = getLocalizedName(language);
			if (localizedName == null) 
				return null;
			SWITCH_DESTINATION_DEF_Client client = new SWITCH_DESTINATION_DEF_Client();
			client.setId_Switch_Destination(switchDestinationID);
			client.setName_Switch_Destination(localizedName);
			client.setDopopup(doPopup);
			client.setTargetwindow_Name(targetWindowName);
			return client;
		}
		catch (final Exception e) {
		    // Any failure is logged at debug level and turns into a null result, which callers
		    // must skip.
		    ThrowableUtil.logDebug(logger, "Failed to get a switch to the project " + projectId, e);
		}
		return null;
	}
	
	/**
	 * Prefers the project's own name for the language; without a reference, a config or a name for
	 * that language, the project id is used.
	 */
	private String getLocalizedName(final ELanguage language) {
		String localizedName = null;
		ProjectConfigFile projectConfigFile = getProjectConfig();
		if (projectConfigFile != null) {
			localizedName = projectConfigFile.getProjectName(language);
		}
		if (localizedName == null) {
			return projectId;
		}
		
		return localizedName;
	}

	public boolean isExplicitelyConfigured() {
		return source != null;
	}
	
   private ProjectConfigFile getProjectConfig() {
		ProjectConfigFile projectConfigFile = null;
		if (projectRef != null) {
		    try {
		        projectConfigFile = projectRef.getResource();
		    } catch (final UncheckedException e) {
		        // Only OUT_OF_DATE is recovered: the reference is replaced by a fresh handle for
		        // the same key and read once more; a second failure, or any other code,
		        // propagates.
		        if (e.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) {
		            ThrowableUtil.logDebug(logger, "Update the switch destination after " + projectRef.getKey() + " reload", e);
		            projectRef = ProjectConfigHandle.of(projectRef.getKey());
	                projectConfigFile = projectRef.getResource();
		        }
		        else throw e;
		    }
		}
		return projectConfigFile;
	}

	public boolean isFromSource(final String sourceName) {
		// A null source, as set by createFromAll, matches every source name; otherwise the match
		// is exact and case-sensitive.
		return source == null || source.equals(sourceName);
	}
	/**
	 * Returns true if the destination project has a usable status,
	 * false otherwise;
	 * returns null for non-web-app switch destinations
	 */
    public Boolean isValid() {
        try {
            if (!SwitchDestinationFactory.isWebAppUrl(baseUrl)) {
                return null;
            }
            ProjectConfigFile projectConfigFile = getProjectConfig();
            if (projectConfigFile == null) {
                return Boolean.FALSE;
            }
            // Listed statuses count as usable; every other status falls through to FALSE.
            switch (projectConfigFile.getStatus()) {
                case INITIALIZED:
                case STARTED:
                case PENDING:
                case UNLOADED:
                case VALID:
                    return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (final Exception e) {
            // Any failure is logged with the FAILOVER code and the destination is reported invalid
            // instead of throwing.
            ThrowableUtil.wrapWithCode("The project switch '" + this.toString() + "' should not be used", e, LOG_ERROR_CODE.FAILOVER).log();
            return Boolean.FALSE;
        }
    }

    @Override
    public String toString() {
        String sourceName = source;
    	if (sourceName == null) sourceName = "all projects";
		return new StringBuilder(sourceName)
            .append(" -> ").append(projectId)
            .append(" (").append(switchDestinationID)
            .append(")").toString();
	}
}
