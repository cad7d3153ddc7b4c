package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.geop.Type_Response_Gpjob;
import com.tormerel.comm.endpoint.EndpointGpService;
import com.tormerel.handler.IContext;

/**
 * The status of a job of a task of a geoprocessing service.
 */
public class CommGpJob extends ACommRestService<Type_Request_Base, Type_Response_Gpjob, EndpointGpService> {

	public CommGpJob(IContext context, EndpointGpService endpoint, String taskName, String jobId, IToken token) {
		super(context, endpoint, token, null, Type_Response_Gpjob.class, taskName + "/jobs/" + jobId);
	}
}
