/*
 * Contract for one synchronous call that turns a typed request into its typed response.
 */
package com.tormerel.custom.connectivity;

import com.tormerel.custom.connectivity.client.Req_Custom;
import com.tormerel.custom.connectivity.client.Res_Custom;

public interface SynCustomCom<Q extends Req_Custom, R extends Res_Custom> {

	public R getResponse(Q req);
}
