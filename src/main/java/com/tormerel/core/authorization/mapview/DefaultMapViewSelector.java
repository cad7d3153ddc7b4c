/*
 * Picks one map view as the project's default from the user's groups, and changes the config file
 * in place. For each group of the context, in order, it asks the user token for a default map view
 * name and keeps the first one that is not blank. It then looks up REPMODEL_Config nodes whose
 * extcallid equals that name. Only when exactly one node matches does it become the reference of
 * the first DEFAULTS_WEBGIS_Config node. Call setUserToken and setContext before getParameters,
 * because findDefaultMapViewName reads the context.
 */
package com.tormerel.core.authorization.mapview;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.toolaccess.ParameterSource;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.DEFAULTS_WEBGIS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.util.logging.Logs;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Searches for a so-called default map view (implemented as friendly extcallid)
 * using user token and marks one corresponding map view node for usage as
 * default map view.
 *
 */
class DefaultMapViewSelector implements ParameterSource {

    /**
     * Attribute used both for the lookup in the config file and in the ambiguity warning.
     */
    private static final String EXTCALLID_ATTRIBUTE = "extcallid";

    private IUserToken userToken;

    private UserGroupRights context;

    public DefaultMapViewSelector setUserToken(IUserToken userToken) {
        this.userToken = userToken;
        return this;
    }

    public DefaultMapViewSelector setContext(UserGroupRights context) {
        this.context = context;
        return this;
    }

    /**
     * Returns an empty list on every path, so callers get nothing back; the only effect is the
     * change made to configFile.
     */
    @Override
    public List<REPMODEL_Config> getParameters(ProjectConfigFile configFile) {
        if (isIncomplete(userToken, configFile)) {
            return Collections.emptyList();
        }
        String defaultMapViewName = findDefaultMapViewName();
        if (StringUtils.isBlank(defaultMapViewName)) {
            return Collections.emptyList();
        }
        selectByExtcallid(defaultMapViewName, configFile);
        return Collections.emptyList();
    }

    /**
     * Example: for groups A then B, if the token gives "" for A and "city" for B, the result is
     * "city". If no group yields a name, the result is "", which getParameters treats as blank and
     * skips.
     */
    private String findDefaultMapViewName() {
        return context.getGroups()
                .stream()
                .map(group -> userToken.getNameOfDefaultMapView(group.getName()))
                .filter(name -> StringUtils.isNotBlank(name))
                .findFirst()
                .orElseGet(() -> "");
    }

    /**
     * No match leaves the default untouched. Two or more matches log a warning and also leave it
     * untouched. Only a single match is cast and applied.
     */
    private static void selectByExtcallid(String extCallId, ProjectConfigFile configFile) {
        List<?> candidates =
                configFile.findParametersByAttribute(REPMODEL_Config.class, EXTCALLID_ATTRIBUTE, extCallId);
        if (CollectionUtils.isEmpty(candidates)) {
            return;
        }
        if (candidates.size() > 1) {
            Logs.USER.warn(String.format("Ambiguous map views with attribute %s=%s found: %s", EXTCALLID_ATTRIBUTE, extCallId, candidates));
            return;
        }
        REPMODEL_Config defaultMapView = (REPMODEL_Config) candidates.get(0);
        setDefaultMapView(defaultMapView, configFile);
    }

    /**
     * Writes into element 0 of the DEFAULTS_WEBGIS_Config array, so at least one such node must
     * exist; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private static void setDefaultMapView(REPMODEL_Config defaultMapView, ProjectConfigFile configFile) {
        configFile.getParameters(DEFAULTS_WEBGIS_Config.class)[0].setRef_Repmodel(defaultMapView);
    }

}
