/*
 * Pairs a list of plot layers with a hierarchy mode and does not change either. The list reference
 * is stored as given, not copied, so later changes by the caller show through getLayers.
 */
package com.tormerel.functions.impl.output;

import com.tormerel.comm.beans.ssc.Enum_Hierarchy_Mode;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;

import java.util.List;

/**
 * Contains the exact hierarchy to be generated for the plot.
 */
public class LayerHierarchy {

	private final Enum_Hierarchy_Mode mode; // hierarchy mode
	private final List<Type_Dynamic_Layer_Syn> layers;

	public LayerHierarchy(List<Type_Dynamic_Layer_Syn> layers, Enum_Hierarchy_Mode mode) {
		this.layers = layers;
		this.mode = mode;
	}

	public List<Type_Dynamic_Layer_Syn> getLayers() {
		return this.layers;
	}

	public Enum_Hierarchy_Mode getMode() {
		return this.mode;
	}

}
