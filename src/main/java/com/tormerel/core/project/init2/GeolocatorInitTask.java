/*
 * For each geolocator configuration of the held project, this task turns off the query builder and
 * full-text search on its query and caps results at one when no maximum is set. When the query has
 * no stored queries yet, it builds one from the query and gives it the geolocator's id, the
 * optional advanced input-list settings, the search category and copies of the enabled name
 * resources. A defaults referer that pointed at the geolocator is switched to the new stored
 * query. All changes are made in place on the project's config objects.
 */
package com.tormerel.core.project.init2;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.INPUT_LIST_ADVANCED_GEOLOCATOR_Config;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.Storedquery_Name_Config;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.geolocator2.GeolocatorField;

import java.math.BigInteger;
import java.util.List;

public final class GeolocatorInitTask extends Holder<Project> implements RunnableTask {

    private final TimedAction logger;

    public GeolocatorInitTask(Project project, TimedAction logger) {
        super(project);
        this.logger = logger;
    }

    @Override
    public String description() {
        return "Geolocator searches, initializing";
    }

    @Override
    public TimedAction logger() {
        return logger;
    }

    @VisibleForTesting
    @Override
    public void execute() {
        // getValue() yields the project handed to the constructor, which is the source of every
        // config this task edits.
        GEOLOCATOR_Config[] geolocatorConfigs = getValue().getConfigs(GEOLOCATOR_Config.class);
        // With no geolocator configs the task ends here and leaves the project unchanged.
        if (Objects.isVoid(geolocatorConfigs)) {
            return;
        }

        for (GEOLOCATOR_Config geolocatorConfig : geolocatorConfigs) {

            QUERY_Config queryConfig = geolocatorConfig.getQUERY();
            // Disabling happens for every geolocator, including those whose stored queries already
            // exist.
            disableQueryOptions(queryConfig);

            // A maximum that is already set, such as 10, is kept; only an unset value becomes 1.
            if (!queryConfig.isSetMaxfeaturesreturned()) {
                // restrict the search to just one returned address/Place
                queryConfig.setMaxfeaturesreturned(BigInteger.ONE);
                logger.addMessage("Geolocator: restrict the search to one result");
            }
            // A non-null STOREDQUERIES value skips the whole generation block, so such a
            // geolocator gets only the option changes above.
            if (queryConfig.getSTOREDQUERIES() == null) {
                // create a STOREDQUERY_Config from the QUERY_Config
                STOREDQUERY_Config storedquery_Config = getValue().createStoredQuery(GeolocatorField.address, "GEOLOCATOR.SEARCH_FIELD_NAME", queryConfig);
                // the stored query is the geolocator's: it takes the id the project gives the geolocator
                storedquery_Config.setId_Storedquery(geolocatorConfig.getId_Storedquery());
                // The advanced input-list block is optional; when it is absent, no input-list
                // settings are attached to the condition.
                INPUT_LIST_ADVANCED_GEOLOCATOR_Config inputListAdvanced = geolocatorConfig.getGEOLOCATOR_SERVICE().getINPUT_LIST_ADVANCED_GEOLOCATOR();
                if (inputListAdvanced != null) {
                    Input_List_Advanced ila = new Input_List_Advanced();
                    ila.setStart_Min_Length(inputListAdvanced.getStart_Min_Length());
                    ila.setStart_Search_Timeout(inputListAdvanced.getStart_Search_Timeout());
                    ila.setInput_List_Advanced_Tooltip(inputListAdvanced.getInput_List_Advanced_Tooltip());
                    ((Syn_Equals) storedquery_Config.getConditions().get(0)).setINPUT_LIST_ADVANCED(ila);
                }

                // let the defaults point to the new STOREDQUERY_Config
                List<DEFAULTS_COMMON_Config> defaultsConfigs = geolocatorConfig.getReferers(DEFAULTS_COMMON_Config.class);
                if (!Objects.isVoid(defaultsConfigs)) {
                    // Only the first referer is examined; any further defaults configs are not
                    // redirected.
                    DEFAULTS_COMMON_Config defaultsConfig = defaultsConfigs.get(0);
                    // The identity comparison redirects the defaults only when they reference this
                    // exact geolocator object.
                    if (defaultsConfig.getRef_Storedquery() == geolocatorConfig) {
                        defaultsConfig.setRef_Storedquery(storedquery_Config);
                    }
                }

                // handle Searchcategory
                if (queryConfig.getRef_Searchcategory() != null) {
                    storedquery_Config.setRef_Searchcategory(queryConfig.getRef_Searchcategory());
                }

                // copy the enabled name resources of QUERY_Config to the new child object
                Storedquery_Name_Config newStoredquery_Name_Config = storedquery_Config.createNotConfiguredChild(Storedquery_Name_Config.class);
                storedquery_Config.setStoredquery_Name(newStoredquery_Name_Config);
                for (RESOURCE_Config resConfig : queryConfig.getQuery_Name().getRESOURCES()) {
                    // Disabled resources are dropped; for example, three resources with one
                    // disabled yield two copies.
                    if (resConfig.isDisabled()) {
                        continue;
                    }
                    RESOURCE_Config newResConfig = newStoredquery_Name_Config.createNotConfiguredChild(RESOURCE_Config.class);
                    // The copy points to the same LOCALE_Config object as the source resource;
                    // only the value and the locale reference are carried over.
                    LOCALE_Config refLocale = (LOCALE_Config) resConfig.getRef_Locale();
                    newResConfig.setValue(resConfig.getValue());
                    newResConfig.setRef_Locale(refLocale);
                    newStoredquery_Name_Config.getRESOURCES().add(newResConfig);
                }

            }

        }

    }

    /**
     * Both options are set to false on the passed query, in place.
     */
    private static void disableQueryOptions(QUERY_Config queryConfig) {
        // deactivate the querybuilder and the full text search
        queryConfig.setQuerybuilder(Boolean.FALSE);
        queryConfig.setEnable_Fts(Boolean.FALSE);
    }

}
