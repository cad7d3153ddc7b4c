/*
 * The single shared geometry with no parts and no spatial reference, returned for example when no
 * segment falls within a requested m range.
 */
package com.tormerel.geom.pointcoll;

import java.util.Collections;

import com.tormerel.geom.EPointCollType;

/**
 * The geometry without coordinates (and without spatial reference); there is one instance.
 */
public final class EmptyPointColl extends PointColl implements IPartCollSingle {

	private static final long serialVersionUID = 1L;

	private static final EmptyPointColl INSTANCE = new EmptyPointColl();

	private EmptyPointColl() {
		super(Collections.emptyList(), null);
	}

	public static EmptyPointColl getInstance() {
		return INSTANCE;
	}

	/**
	 * Deserialization swaps each copy for INSTANCE, so the object stays one of a kind across
	 * serialization.
	 */
	private Object readResolve() {
		return INSTANCE;
	}

	@Override
	public EPointCollType getPointCollType() {
		return EPointCollType.EMPTY;
	}
}
