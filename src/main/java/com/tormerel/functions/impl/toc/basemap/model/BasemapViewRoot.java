package com.tormerel.functions.impl.toc.basemap.model;

import com.tormerel.core.util.Identifiable;

/**
 * The root of a basemap view as a basemap model agent finds it; it is identified by the id of its
 * basemap model.
 */
public interface BasemapViewRoot extends Identifiable {
}
