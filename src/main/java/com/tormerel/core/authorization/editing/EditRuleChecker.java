/*
 * Decides whether the edit tool check fails for a project. It gathers editable layers from two
 * layer sources and tables from the feature service agent, then records a reason in the
 * CheckResult when nothing is configured or nothing is editable. If nothing is configured and the
 * tool is enabled, it also disables the edit tool in the project config; if items exist but none
 * is editable, it only warns. checkEditableLayers runs the editability checker over all layers
 * before reading each layer's editability, and it can set the session flag as a side effect.
 */
package com.tormerel.core.authorization.editing;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.core.layers.auth.editing.EditLayerSourcesKt;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.resource.arcgis.FeatureServiceAgentFactory;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.edit.LayerEditabilityChecker;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.ArrayList;
import java.util.List;

class EditRuleChecker {

    private final GroupProject project;

    EditRuleChecker(final GroupProject project) {
        this.project = project;
    }

    /**
     * Layers are tested first, and the table test runs only when no layer is editable, because &&
     * short-circuits. Example: a non-editable layer plus an editable table adds no reason, while
     * two empty lists add the "no configured" reason and skip both editability tests.
     */
    void validate(final CheckResult result) {
        final List<EditableLayer> layersCollected = this.collectLayers();
        final List<FeatureServiceEditLayer> tablesCollected = this.collectTables();

        if (layersCollected.isEmpty() && tablesCollected.isEmpty()) {
            this.reportNoConfiguredLayers(result);

        } else {
            if (!this.checkEditableLayers(layersCollected) &&
                    !EditRuleChecker.isAnyTableEditable(tablesCollected)) {
                this.reportNoEditableLayers(result);
            }
        }
    }

    private void reportNoConfiguredLayers(final CheckResult result) {
        final String reason = "project has no configured editable layers or tables";
        result.addReason(reason);

        // The reason is added in every case, but the tool is disabled only when it is currently
        // enabled.
        if (this.project.isToolEnabled(TOOL.EDIT)) {
            this.disableEditTool();

            if (Logs.FUNCTIONS_EDITING.isDebugEnabled())
                Logs.FUNCTIONS_EDITING.debug("editing will be disabled, because there are no edit layers/tables configured in the project");
        }
    }

    private void disableEditTool() {
        // Any exception from disabling is swallowed and logged at info level, so the check still
        // returns its reason.
        try {
            this.project.getProject().getToolConfig(TOOL_EDIT_Config.class).disable(
                    "edit tool will be disabled, because there are no edit layers/tables configured in the project. " +
                            "To avoid this message, update your project configuration.",
                    null,
                    LOG_ERROR_CODE.EDIT_TOOL_WITHOUT_CONFIGURED_LAYERS_AND_TABLES);

        } catch (Exception ignore) {
            if (Logs.FUNCTIONS_EDITING.isInfoEnabled()) {
                Logs.FUNCTIONS_EDITING.info(ignore);
            }
        }
    }

    private void reportNoEditableLayers(final CheckResult result) {
        final String reason = "project has no editable layer(s) or table(s)";
        result.addReason(reason);

        // Unlike reportNoConfiguredLayers, this only logs a warning when the tool is enabled and
        // does not disable it.
        if (this.project.isToolEnabled(TOOL.EDIT))
            Logs.FUNCTIONS_EDITING.warn("editing will be disabled, because no configured edit layer or table is qualified to be editable");
    }

    /**
     * Same two sources as EditConfigValidator, and duplicates are kept.
     */
    private List<EditableLayer> collectLayers() {
        final List<EditableLayer> result = new ArrayList<>();
        result.addAll(EditLayerSourcesKt.of(project).getLayers());
        result.addAll(EditLayersAccess.getForProject(project).getLayers());

        return result;
    }

    private List<FeatureServiceEditLayer> collectTables() {
        return FeatureServiceAgentFactory.forSession(project).getLayers();
    }

    /**
     * The loop stops at the first editable layer, so the session flag is set only for
     * NOT_EDITABLE_MAPWIDGET_ONLY layers reached before it, and later layers are not inspected. An
     * empty list returns false.
     */
    boolean checkEditableLayers(final List<EditableLayer> layers) {
        final LayerEditabilityChecker checker =
                new LayerEditabilityChecker(this.project.getProject(), layers);

        checker.checkEditability();
        for (EditableLayer layer : layers) {

            final EditabilityReason r = layer.getEditability();
            if (r == EditabilityReason.NOT_EDITABLE_MAPWIDGET_ONLY)
                this.project.setSessionFlag(true);

            if (r.isEditable())
                return true;
        }

        return false;
    }

    /**
     * An empty list gives false.
     */
    static boolean isAnyTableEditable(final List<FeatureServiceEditLayer> tables) {
        return tables.stream().anyMatch(table -> table.getEditability().isEditable());
    }

}
