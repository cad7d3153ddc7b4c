package com.tormerel.comm;

import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.geop.Type_Response_Gpexecute;
import com.tormerel.comm.endpoint.EndpointGpService;
import com.tormerel.handler.IContext;
import java.util.Map;

/**
 * The run of a task of a geoprocessing service: execute (synchronous) or submitJob (asynchronous), the input parameters sent by name.
 */
public class CommGpExecute extends ACommRestService<Type_Request_Base, Type_Response_Gpexecute, EndpointGpService> {

	public CommGpExecute(IContext context, EndpointGpService endpoint, String taskName, Enum_Execution_Type executionType, Map<String, Type_Mixed_Value_Complex> parameters, IToken token) {
		super(context, endpoint, token, null, Type_Response_Gpexecute.class, taskName + (isAsynchronous(executionType) ? "/submitJob" : "/execute"));
		setEMethod(com.tormerel.util.EHTTPMethod.POST);
		if (parameters != null) {
			parameters.forEach(this::addParameter);
		}
	}

	/** True for the asynchronous execution type (a job is submitted). */
	private static boolean isAsynchronous(Enum_Execution_Type type) {
		return type != null && type.name().toUpperCase(java.util.Locale.ENGLISH).contains("ASYNC");
	}
}
