package com.tormerel.functions.impl.toc.project;

/**
 * Builds the nodes of the project TOC; the work is done by {@link ProjectNodeBuilderImpl}.
 */
public class ProjectTocServiceImpl extends ProjectNodeBuilderImpl implements ProjectTocService {
}
