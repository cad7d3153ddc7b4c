package com.tormerel.core.connectivity.model;

import java.util.List;

/**
 * An entry of a tree of layers offered to the client (e.g. the edit layers and their groups):
 * identifier, label and child entries.
 */
public interface LayerTreeEntry {

	Object getId();

	String getLabel();

	List<? extends LayerTreeEntry> getChildren();
}
