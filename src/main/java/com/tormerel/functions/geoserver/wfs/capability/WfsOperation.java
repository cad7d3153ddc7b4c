package com.tormerel.functions.geoserver.wfs.capability;

import com.tormerel.functions.geoserver.wfs.operation.WfsOperationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.DCP;

/**
 * An operation of the OperationsMetadata of a WFS 2.0.0 capabilities document: its type and the
 * distributed computing platforms (HTTP GET and POST URLs) it is offered on.
 */
public class WfsOperation {

	private final WfsOperationType type;
	private final List<DCP> dcps;

	public WfsOperation(final WfsOperationType type, final List<DCP> dcps) {
		this.type = type;
		this.dcps = dcps != null ? new ArrayList<>(dcps) : new ArrayList<>();
	}

	public WfsOperationType getType() {
		return type;
	}

	public List<DCP> getDcps() {
		return Collections.unmodifiableList(dcps);
	}
}
