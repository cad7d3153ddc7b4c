package com.tormerel.functions.impl.fts.params;

import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.FULLTEXT_SEARCH_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.THEMATIC_FTS_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.math.BigInteger;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Static accessors for the FTS configuration parameters of a project.
 */
public class FtsParameters {
    /**
     * Fallback used only when the project has no FULLTEXT_SEARCH_Config at all; a present config
     * is read as it stands.
     */
    private static final int DEFAULT_OBJECT_NAME_LENGTH = 50;
    private static final int DEFAULT_MAX_RESULTS_TO_EXPAND = 40;
    private static final int DEFAULT_LAYER_NAME_LENGTH = 15;

    private FtsParameters() {
        // disable direct instantiation
    }

    /**
     * @param project the project
     *
     * @return true if FTS is used, false if not
     */
    public static boolean isUsed(Project project) {
        FULLTEXT_SEARCH_Config config = getConfig(project);
        // A missing config means FTS is treated as switched off rather than failing.
        return config == null ? false : config.isUse();
    }

    /**
     * @param project the project
     *
     * @return the maximum number of results returned from the FTS engine
     */
    public static BigInteger getMaxFeaturesReturned(Project project) {
        FULLTEXT_SEARCH_Config config = getConfig(project);
        // The FTS config value wins when set; otherwise the project-wide common default applies,
        // so a null here is not an error.
        if (config != null && config.getMax_Features_Returned() != null) {
            return config.getMax_Features_Returned();
        }
        return project.getParameter(DEFAULTS_COMMON_Config.class).getMaxfeaturesreturned();
    }

    /**
     * @param project the project
     *
     * @return the maximum number of results to expand
     */
    public static int getMaxResultsToExpand(Project project) {
        FULLTEXT_SEARCH_Config config = getConfig(project);
        // Unlike the suggestion limits, a present config with a null value is not checked here, so
        // that value must be set whenever the config exists.
        return config != null ? config.getMax_Results_To_Expand().intValue() : DEFAULT_MAX_RESULTS_TO_EXPAND;
    }

    /**
     * Retrieves the credentials to be used for authenticating to the FTS engine.
     *
     * @param project the current project
     *
     * @return an {@link Optional} of credentials, or an empty {@link Optional}
     *         if no user and password are configured
     */
    public static Optional<Credentials> getCredentials(Project project) {
        FULLTEXT_SEARCH_Config config = getConfig(project);
        if (config != null) {
            String username = config.getAgol_User();
            String password = config.getPwd();
            // Both user and password must be non-blank; a single blank value yields no credentials
            // rather than a half-filled pair.
            if (StringUtils.isNotBlank(username) && StringUtils.isNotBlank(password)) {
                return Optional.of(new PasswordCredentials(username, Passwords.of(password)));
            }
        }
        return Optional.empty();
    }

    /**
     * @param project current project
     *
     * @return maximum number of suggestions to be returned
     */
    public static int getMaxSuggestions(Project project) {
        FULLTEXT_SEARCH_Config config = getConfig(project);
        // Same order as for max features: the FTS setting first, then the common project default.
        if (config != null && config.getMax_Suggestions() != null) {
            return config.getMax_Suggestions().intValue();
        }
        return project.getParameter(DEFAULTS_COMMON_Config.class).getMax_Suggestions().intValue();
    }

    /**
     *
     * @param project the project
     * @return maximum number of characters displayed for object names (in suggestions)
     */
    public static int getMaxSuggObjectnameLength(Project project) {
        // The config is fetched twice; with a null project each fetch logs the error again before
        // the default is used.
        return getConfig(project) != null ? getConfig(project).getMax_Sugg_Objectname_Length().intValue()
                : DEFAULT_OBJECT_NAME_LENGTH;
    }

    /**
     *
     * @param project the project
     * @return maximum number of characters displayed for layer names (in
     *         suggestions)
     */
    public static int getMaxSuggLayernameLength(Project project) {
        return getConfig(project) != null ? getConfig(project).getMax_Sugg_Layername_Length().intValue()
                : DEFAULT_LAYER_NAME_LENGTH;
    }

    /**
     * @param project the current project
     *
     * @return whether layer visibility should be taken into account or not
     */
    public static boolean isApplyLayerVisibility(Project project) {
        // Without a config, layer visibility is ignored.
        return getConfig(project) != null ? getConfig(project).isApply_Layer_Visibility() : false;
    }

    /**
     *
     * @param project the selected project
     *
     * @return the parameter configuration of the selected project
     */
    public static FULLTEXT_SEARCH_Config getConfig(Project project) {
        if (project == null) {
            // A null project is logged rather than thrown, so every caller sees null and falls
            // back to its default.
            UncheckedException.thisShouldNeverHappen("Error: Fts Parameter is fetched with an invalid project reference").log();
            return null;
        }
        return project.getParameter(FULLTEXT_SEARCH_Config.class);
    }

    /**
     * Validate and return the querys fts_weighting parameter. If there's no
     * valid value (!>0), a fts_weighting of 1 will be used by default and a
     * warning is added to the query.
     *
     * @param qry
     *            the current query
     * @return the fts_weighting
     */
    public static double getQueryFtsWeighting(QUERY_Config qry) {
        double value = qry.getFts_Weighting();

        // Zero and negative weights are both rejected; for example -0.5 becomes 1.0.
        if (value <= 0) {
            String message = "The query with id=" + qry.getId_Query() + " has an invalid fts_weighting value configured (" +
                value + "). The fts_weighting value has been set to 1.0 instead.";
            value = 1;
            // The warning is added once per error code, so repeated calls on the same query do not
            // pile up duplicate warnings.
            if (!qry.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_WEIGHT)) {
                qry.addWarning(message, null, LOG_ERROR_CODE.FTS_CONFIG_WEIGHT);
            }
        }

        return value;
    }

    /**
     * Validate and return the thematic full-text search's fts_weighting
     * parameter. If there's no valid value (!>0), a fts_weighting of 1 will be
     * used by default and a warning is added to the configuration.
     *
     * @param themFts
     *            the current thematic full-text search configuration
     * @return the fts_weighting
     */
    public static double getThematicFtsWeighting(THEMATIC_FTS_Config themFts) {
        double value = themFts.getFts_Weighting();

        // Same rule as for query weights: a value of 0 or less is replaced by 1.0 and warned about
        // once.
        if (value <= 0) {
            String message = "The \"Thematic full-text search [THEMATIC_FTS]\" with id=" + themFts.getId_Thematic_Fts() +
                " has an invalid fts_weighting value configured (" + value + "). The fts_weighting value has been set"
                    + " to 1.0 instead.";
            value = 1;
            if (!themFts.hasWarning(LOG_ERROR_CODE.FTS_CONFIG_WEIGHT)) {
                themFts.addWarning(message, null, LOG_ERROR_CODE.FTS_CONFIG_WEIGHT);
            }
        }

        return value;
    }
}
