package com.tormerel.functions.geoserver.wfs.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.DCP;

/**
 * An operation of the OperationsMetadata of a WFS 1.1.0 capabilities document: its name and the
 * distributed computing platforms (HTTP GET and POST URLs) it is offered on.
 */
public class OperationInfo {

	private final OperationType operationType;
	private final List<DCP> dcps;

	public OperationInfo(final OperationType operationType, final List<DCP> dcps) {
		this.operationType = operationType;
		this.dcps = dcps != null ? new ArrayList<>(dcps) : new ArrayList<>();
	}

	public OperationType getOperationType() {
		return operationType;
	}

	public List<DCP> getDcps() {
		return Collections.unmodifiableList(dcps);
	}
}
