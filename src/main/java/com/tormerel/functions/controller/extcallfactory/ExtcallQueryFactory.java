/*
 * Builds the handler for external-call result requests: the inherited controller's own handler is
 * wrapped in an ExtcallQueryResultHandler, which adds image and map-target output on top of it.
 */
package com.tormerel.functions.controller.extcallfactory;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.functions.controller.QueryFactory;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.extcallquery.ExtcallQueryResultHandler;
import com.tormerel.functions.controller.extcall.ExtcallController;
import com.tormerel.functions.controller.results2.SubactionResultHandler;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

/**
 * Creates the result handler for external call result requests.
 */
public final class ExtcallQueryFactory extends ExtcallController implements QueryFactory {
  @Inject
  public ExtcallQueryFactory(RequestResolver factory) {
    super(factory);
  }

  /**
   * Uses super.beginAction because the override below routes back here, so an unqualified call
   * would recurse without end.
   */
  protected SubactionResultHandler<Query2<AbstractQueryResult>> createQuery(GET_EXTCALL_RESULTS_Client request) {
    return new ExtcallQueryResultHandler<>(super.beginAction((Request) request), request, queryActive);
  }

  @Override
  protected SubactionResultHandler beginAction(Request request) {
    // Any Request that is not a GET_EXTCALL_RESULTS_Client fails here with a ClassCastException.
    return createQuery((GET_EXTCALL_RESULTS_Client) request);
  }

}
