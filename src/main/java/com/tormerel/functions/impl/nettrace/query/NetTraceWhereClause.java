/*
 * Builds a query string of key=value parts joined by " and " from a trace session's network and
 * its start and barrier features. build() appends the parts in a fixed order into one builder.
 * Each table part writes its own trailing separator and barrier ids write a leading one, so the
 * always-present startids part needs no separator of its own. With no session or no network the
 * result is empty.
 */
package com.tormerel.functions.impl.nettrace.query;

import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionState;
import com.tormerel.functions.impl.geonis.network.NetworkTrace;

import java.util.StringJoiner;

class NetTraceWhereClause {

	private static final String AND_SEPARATOR=" and ";
	
	private final NetTraceSessionState traceState;
	private final NetworkTrace network;
	private final StringBuilder builder;
	
	NetTraceWhereClause(NetTraceSessionState traceState) {
		this.traceState=traceState;
		// A null session leaves network null, which build() treats as the empty case.
		if(traceState!=null) network=this.traceState.getNetwork(); else network=null;
		builder=new StringBuilder();
	}

	String build() {
		if(traceState==null || network==null) return "";
		appendNetworkId();
		appendStartTable();
		appendBarrierTable();
		// result table is only included when there is exactly one result table
		appendResultTable();
		appendStartIds();
		appendBarrierIds();
		return builder.toString();
	}

	private void appendBarrierIds() {
		// Same condition as appendBarrierTable, so barriertable and barrierids appear together or
		// not at all.
		if(!network.hasBarriers() || traceState.getBarrierElements().isEmpty()) return;
		builder.append(AND_SEPARATOR);
		builder.append("barrierids=");
		final StringJoiner stringJoiner=new StringJoiner(";");
		for(final StyledFeature f : traceState.getBarrierElements()) stringJoiner.add(f.getFeature().getDescription());
		builder.append(stringJoiner.toString());
	}

	private void appendStartIds() {
		builder.append("startids=");
		final StringJoiner stringJoiner=new StringJoiner(";");
		// Descriptions are joined with semicolons, e.g. features described 7 and 9 give
		// startids=7;9, and no start features give just startids=.
		for(final StyledFeature f : traceState.getStartElements()) stringJoiner.add(f.getFeature().getDescription());
		builder.append(stringJoiner.toString());
	}

	private void appendResultTable() {
		// With no result tables or with more than one the part
		// is left out.
		if(network.getResultTables().size()!=1) return;
		builder.append("resulttable=").append(network.getResultTables().get(0).getName()).append(AND_SEPARATOR);
	}

	private void appendBarrierTable() {
		if(!network.hasBarriers() || traceState.getBarrierElements().isEmpty()) return;
		builder.append("barriertable=").append(network.getBarrierTables().get(0).getName()).append(AND_SEPARATOR);
	}

	private void appendStartTable() {
		builder.append("starttable=").append(network.getStartTables().get(0).getName()).append(AND_SEPARATOR);
	}

	private void appendNetworkId() {
		builder.append("networkid=").append(network.getIdentifier()).append(AND_SEPARATOR);
	}
}
