/*
 * Builds a map from each basemap model id, as a string, to its TOC entry, using the project's
 * basemap models config. The map is built once, in the constructor. The blank model, if
 * configured, is inserted first and then each listed model follows in config order, and the
 * LinkedHashMap keeps that order. All steps run inside one timed scope, which each entry also
 * receives. getBasemaps, getSources and getViewMap return the same map instance as getTocs.
 */
package com.tormerel.core.project.instance.settings;

import com.tormerel.core.config.project.BASEMAP_MODELS_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_BLANK_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapModelTocEntry;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.basemap.entry.BlankBasemapModelTocEntry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BasemapTocBuilder {

    /**
     * Callers get this map itself and not a copy, so a change made through one getter is seen
     * through all the others.
     */
    private final Map<String, BasemapTocItem> tocs;

    public BasemapTocBuilder(final Project project) {
        tocs = buildBasemapTocs(project);
    }

    public Map<String, BasemapTocItem> getTocs() {
        return this.tocs;
    }

    private static Map<String, BasemapTocItem> buildBasemapTocs(final Project project) {
        final BASEMAP_MODELS_Config basemapModels = project.getConfig(BASEMAP_MODELS_Config.class);
        // Without a basemap models config the result is an empty map, and no timing is recorded.
        if (basemapModels == null) {
            return new HashMap<>(0);
        }

        final Map<String, BasemapTocItem> tocs = new LinkedHashMap<>();
        // try-with-resources closes the timed action even when building an entry throws.
        try (final TimedAction timing = new TimedAction("BASEMAP MODEL TOC ::", Logs.UTIL)) {
            final BASEMAP_MODEL_BLANK_Config blankConfig = basemapModels.getBASEMAP_MODEL_BLANK();
            if (blankConfig != null) {
                timing.addMessage("ADD BLANK BASEMAP MODEL...");
                // Keys are String.valueOf of the id. A model that shares the blank's id replaces
                // the blank's entry but keeps its first position: blank id 0, then model id 0
                // gives key "0", first, holding the model's entry.
                tocs.put(String.valueOf(blankConfig.getId_Basemap_Model()),
                        new BlankBasemapModelTocEntry(blankConfig, timing));
            }
            timing.addMessage("ADD BASEMAP MODELS...");
            for (final BASEMAP_MODEL_Config basemapModel : basemapModels.getBASEMAP_MODELS()) {
                tocs.put(String.valueOf(basemapModel.getId_Basemap_Model()),
                        new BasemapModelTocEntry(basemapModel, timing));
            }
        }

        return tocs;
    }


    /** Same as {@link #getTocs()}. */
    public Map<String, BasemapTocItem> getBasemaps() {
        return getTocs();
    }

    /** Same as {@link #getTocs()}. */
    public Map<String, BasemapTocItem> getSources() {
        return getTocs();
    }

    /** Same as {@link #getTocs()}: the basemap views by their key. */
    public Map<String, BasemapTocItem> getViewMap() {
        return getTocs();
    }
}
