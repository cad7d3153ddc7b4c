/*
 * Runs a geoprocessing task on a GP service with a given set of input parameters and turns the
 * REST reply into a GpResult. getHigh builds one CommGpExecute from the service descriptor, the
 * execution type, the parameter map and a token, then caches it. buildRest hands that same object
 * to the base class, and getLow reads its response into outputs. prepareRetry clears the cache so
 * the next getHigh rebuilds the request and looks up the token again. throwOnError adds its own
 * path for bad-request connection errors, and createConfig limits the connection timeout by the
 * caller's maxWait.
 */
package com.tormerel.functions.geoserver.agsrest.geoprocessing;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommGpExecute;
import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.esri.Enum_Execution_Type;
import com.tormerel.comm.beans.esri.Type_Gp_Result;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.geop.Type_Gp_Message;
import com.tormerel.comm.beans.geop.Type_Response_Gpexecute;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestExceptions;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;
import com.tormerel.functions.impl.geoprocessing.GpParameterMap;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.MapServerErrors;
import com.tormerel.functions.impl.geoprocessing.ResultField;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GpExecuteTask extends AuthRestOperation {

    /**
     * Cached COMM object; null until the first getHigh call and again after prepareRetry.
     */
    private CommGpExecute gpExecute;

    private final GpParameterMap inputParams;

    private Enum_Execution_Type executionType;

    /**
     * Chooses the token source in getAuthToken: false uses the base class lookup, true the token
     * context of the current request.
     */
    private final boolean authenticated;

    /**
     * Upper bound on the connection timeout; createConfig compares it with a millisecond value.
     */
    private final int maxWait;

    /**
     * Replaced by getLow each time the response is read; getOutputs and onSuccess return it.
     */
    private GpResult outputs;

    public GpExecuteTask(
        final GpServiceRest pingable,
        final Enum_Execution_Type executionType,
        final GpParameterMap inputParams,
        final boolean authenticated,
        final int maxWait
    ) {
        super(pingable);
        this.inputParams = inputParams;
        this.executionType = executionType;
        this.authenticated = authenticated;
        this.maxWait = maxWait;
        // Starts empty, so getOutputs returns a non-null result even before getLow has run.
        outputs = new GpResult();
    }

    @Override
    protected void prepareRetry() {
        // Dropping the cached request makes the next getHigh build a new one, so a retry also gets
        // a token fetched again by getAuthToken.
        gpExecute = null;
    }

    protected CommGpExecute getHigh() {
        // Built once per attempt; the casts require the pingable given to the constructor to be a
        // GpServiceDescriptor, or a ClassCastException is thrown here.
        if (gpExecute == null) {
            gpExecute = new CommGpExecute(
                RequestContext.getInstance(),
                ((GpServiceDescriptor) getPingable()).buildIdentifier(),
                ((GpServiceDescriptor) getPingable()).getName(),
                executionType,
                toParamMap(inputParams),
                getAuthToken()
            );
        }
        return gpExecute;
    }

    private static Map<String, Type_Mixed_Value_Complex> toParamMap(final GpParameterMap params) {
        // Copies the entries into a plain map; Collectors.toMap throws IllegalStateException if
        // the stream yields a duplicate key and NullPointerException for a null value.
        return params.entryStream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    protected IToken getAuthToken() {
        // Unauthenticated calls use whatever token the base class finds.
        if (!authenticated) return super.findToken();
        // An empty Optional becomes null, and that null is passed as the token to CommGpExecute.
        return TokenContextFactory.forCurrentContext().getToken(getPingable()).orElseGet(() -> null);
    }

    @Override
    protected RestOperationType isInclusive() {
        // Reports the same operation type as GpParamsTask.
        return RestOperationType.GpTask;
    }

    @Override
    protected void getLow() {
        final Type_Response_Gpexecute responseREST = getHigh().getResponseREST();
        final List<Type_Gp_Result> results = responseREST.getResults();

        // A fresh GpResult stops values and messages from an earlier read piling up when getLow
        // runs again.
        outputs = new GpResult();

        // Each REST result becomes one ResultField, in the order the response lists them.
        for (final Type_Gp_Result r : results) {
            outputs.getValues().add(toGpParam(r));
        }
        // The raw-list cast lets the messages be iterated as Type_Gp_Message; an element of
        // another type raises ClassCastException in this loop.
        for (final Type_Gp_Message m : (List<Type_Gp_Message>) (List) responseREST.getMessages()) {
            outputs.getMessages().add(new GpJobMessage(m.getType(), m.getDescription()));
        }

        // The job id from the reply is stored as the result's name.
        outputs.setName(responseREST.getJobId());
    }

    private static ResultField toGpParam(final Type_Gp_Result r) {
        final ResultField param = new ResultField();
        param.setName(r.getParamName());
        param.setDataType(r.getDataType());
        param.setValue(r.getValue());

        return param;
    }

    @Override
    protected void throwOnError(final ParameterizedUrlRequest _request, final AUrlResponse _response) {
        final String errorMessage = _response.getErrorMessage();

        // A bad request carrying a connection error may be caused by an untrusted server certificate
        if (_response.getResponseCode() == HttpResponseCode.BAD_REQUEST && MapServerErrors.isConnectionError(errorMessage)) {
            // Joins the numeric response code and the enum constant name, for use in the log text
            // and the exception.
            final String serverCode = String.format("%s (%s)", _response.getResponseCode().getCode(), _response.getResponseCode().name());
            final String affectedFunction = _request.getUrlWorker().getUrl();
            // The full error line carries the code, the server message and the request URL.
            final String completeError = String.format("RESTOperation, got URLResponse, contains an ERROR :: code: %s :: message: %s :: URL: %s", serverCode, errorMessage, affectedFunction);
            final String includedInfo = completeError + " :: a possible reason might be that the secure connection fails, because the certificate presented by the server is yet trusted:: in that case, please change the certificate that is used on the map server or manually import the used certificate in SynAdmin.";
            // The detailed text goes to this task's log at error level, and the shorter text, with
            // the server URLs taken from the message, goes to the NET log as a warning.
            getLog().error(includedInfo);
            final String message = "Unable to connect to map server '" + MapServerErrors.extractServerUrls(errorMessage) + "' :: a possible reason might be that the secure connection fails, because the certificate presented by the server is yet trusted:: in that case, please change the certificate that is used on the map server or manually import the used certificate in SynAdmin.";
            ThrowableUtil.logWarn(Logs.NET, message, null);
            // Throwing here means the base class handling is skipped for this case.
            throw AgsRestExceptions.fromResponse(includedInfo, serverCode, errorMessage, affectedFunction);
        }

        // Every other response, including bad requests without a connection error, goes to the
        // base class handling.
        super.throwOnError(_request, _response);
    }

    public GpResult getOutputs() {
        return outputs;
    }

    @Override
    protected ConnectionConfig createConfig() {
        // Takes the smaller of maxWait and the server-configured limit. For example, a configured
        // value of 5 gives 5 * 60 * 1000 = 300000 ms, so a maxWait of 120000 yields 120000 and a
        // maxWait of 600000 yields 300000.
        return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON, Math.min(maxWait, getTimeoutMillis()));
    }

    private static int getTimeoutMillis() {
        // The server action code for geoprocessing is read as minutes and converted to
        // milliseconds.
        return ApplicationServices.getServerActionCode(EServerAction.GET_GEOPROCESSING) * 60 * 1000;
    }

    @Override
    protected ACommRest buildRest() {
        // The base class gets the same cached request object that getLow later reads.
        return getHigh();
    }

    /**
     * The outputs, as {@link #getOutputs()}.
     */
    public GpResult onSuccess() {
        return getOutputs();
    }
}
