package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.geop.Type_Response_Gpjobresult;
import com.tormerel.comm.endpoint.EndpointGpService;
import com.tormerel.handler.IContext;

/**
 * A result of a job of a task of a geoprocessing service, by its URL relative to the job (the job's paramUrl, "results/NAME").
 */
public class CommGpJobResult extends ACommRestService<Type_Request_Base, Type_Response_Gpjobresult, EndpointGpService> {

	public CommGpJobResult(IContext context, EndpointGpService endpoint, String taskName, String jobId, String resultUrl, IToken token) {
		super(context, endpoint, token, null, Type_Response_Gpjobresult.class, taskName + "/jobs/" + jobId + "/" + resultUrl);
	}
}
