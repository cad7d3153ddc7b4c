package com.tormerel.functions.impl.toc.project;

/**
 * The service that builds the nodes of the project TOC (map views, map services, layers and basemaps),
 * as bound in the application's module; see {@link ProjectNodeBuilder}.
 */
public interface ProjectTocService extends ProjectNodeBuilder {
}
