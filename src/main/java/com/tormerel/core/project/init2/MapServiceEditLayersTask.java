/*
 * Runs the editability check at project initialization for editable layers that have no filter.
 * execute takes the editable layers from the project's layer source, drops every layer that
 * carries an optional filter, and hands the rest to a LayerEditabilityChecker together with the
 * project and this task's timed scope. The whole batch shares one try block, so any exception ends
 * the check for all remaining layers and is only logged at WARN.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.edit.LayerEditabilityChecker;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

public class MapServiceEditLayersTask extends Holder<Project> implements RunnableTask
{
    private final TimedAction logger;

    public MapServiceEditLayersTask (final Project instance, final TimedAction logger)
    {
        super(instance);
        this.logger = logger;
    }

    @Override
    public String description ()
    {
        return "Map service edit layers, initializing and editability checking";
    }

    @Override
    public TimedAction logger ()
    {
        return this.logger;
    }

    @Override
    public void execute ()
    {
        try
        {
            List<EditableLayer> arcgisMapEditableLayers =
                    this.getLayers().stream().filter(MapServiceEditLayersTask::isFilterAbsent)
                            .collect(Collectors.toList());
            // The checker reports its progress into the same timed scope that logger() returns.
            LayerEditabilityChecker editabilityChecker =
                    new LayerEditabilityChecker(this.get(), arcgisMapEditableLayers).setProgress(this.logger);
            editabilityChecker.checkEditability();
        }
        catch (Exception ex)
        {
            if (Logs.CONFIG.isEnabledFor(Level.WARN))
            {
                ThrowableUtil.logWarn(Logs.CONFIG, "failed to check editability of ArcGIS map service layers", ex);
            }
        }
    }

    /**
     * True when the layer's optional filter is empty. A filtered layer is left out of the check.
     */
    protected static boolean isFilterAbsent (final EditableLayer<?> layer)
    {
        return !layer.getOptionalFilter().isPresent();
    }

    private List<EditableLayer> getLayers ()
    {
        return this.get().getResources().getLayerSource().getEditableLayers();
    }
}
