package com.tormerel.core.resource.wfs.edit;

import com.tormerel.core.editlayer.EditLayerProvider;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;

/**
 * The edit layers of the WFS feature types of a project (see {@link EditLayerProvider}).
 */
public class WfsEditLayerProvider extends EditLayerProvider {

	public WfsEditLayerProvider(Project project, TimedAction logger) {
		super(project, logger);
	}
}
