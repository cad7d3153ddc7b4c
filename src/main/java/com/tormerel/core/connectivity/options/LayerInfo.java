package com.tormerel.core.connectivity.options;

import com.tormerel.core.connectivity.model.MaptipConnectionOption;
import com.tormerel.functions.a.options.ShapeType;

import java.math.BigInteger;

/**
 * The entry of one layer with a maptip configuration (see {@link MaptipConnectionOption}).
 */
public class LayerInfo extends MaptipConnectionOption {

	public LayerInfo(String identifier, String label, BigInteger timeoutFetch, BigInteger timeoutRemove,
			Double minScale, Double maxScale, ShapeType geometryType, Boolean initVisible) {
		super(identifier, label, timeoutFetch, timeoutRemove, minScale, maxScale, geometryType, initVisible);
	}
}
