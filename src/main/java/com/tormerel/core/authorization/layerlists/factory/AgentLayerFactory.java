package com.tormerel.core.authorization.layerlists.factory;

import com.tormerel.core.authorization.layerlists.DefaultLayerFactory;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Optional;
import java.util.function.Function;

/**
 * The layer factory of a project's layer access: it creates the user layers of the configured
 * layers with the TOC nodes of their representation models (see {@link DefaultLayerFactory}).
 *
 * @param <T> service marker type of the created layers
 */
public class AgentLayerFactory<T extends ServiceMarker> extends DefaultLayerFactory<T> {

	public AgentLayerFactory(Function<REPMODEL_Config, Optional<TocNodeSource<REPMODEL_Config>>> tocLookup) {
		super(tocLookup);
	}
}
