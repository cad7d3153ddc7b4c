/*
 * Sends one setup-cleanup subrequest that schedules or cancels two cleanups, one for a data share
 * and one for a server service, and reads back the status the server reports for each. `getHigh`
 * turns each configuration into its request bean, and a null configuration becomes a cancel flag
 * instead. `processSubresponses` finds the matching subresponse and converts its two status parts
 * into `CleanupRunStatus` objects held in fields. The getters return those fields, so they are
 * null until a response has been processed, or when the response lacks that part.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Cleanup_Ags_Service;
import com.tormerel.comm.beans.ssc.Type_Cleanup_Data_Share;
import com.tormerel.comm.beans.ssc.Type_Cleanup_Status;
import com.tormerel.comm.beans.ssc.Type_Latest_Log_Entry;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Setup_Cleanup;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Setup_Cleanup;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.impl.cleanup.AgsServiceCleanup;
import com.tormerel.functions.impl.cleanup.CleanupRunStatus;
import com.tormerel.functions.impl.cleanup.CleanupRunStatusImpl;
import com.tormerel.functions.impl.cleanup.DataShareCleanup;

import java.util.List;

public class CleanupSetupRequest extends AbstractSscOperation {

	/**
	 * A null value means the data-share cleanup is cancelled rather than scheduled.
	 */
	private final DataShareCleanup shareConfig;
	/**
	 * A null value means the service cleanup is cancelled rather than scheduled.
	 */
	private final AgsServiceCleanup serviceConfig;

	/**
	 * Only `processSubresponses` assigns these, and only when the response carries the matching
	 * status part; otherwise they stay null.
	 */
	private CleanupRunStatus shareStatus;
	private CleanupRunStatus serviceStatus;

	public CleanupSetupRequest(final PingableRestService mapService, final DataShareCleanup shareConfig, final AgsServiceCleanup serviceConfig) {
		super(mapService);
		this.shareConfig = shareConfig;
		this.serviceConfig = serviceConfig;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {

		final Type_Subrequest_Setup_Cleanup setup = new Type_Subrequest_Setup_Cleanup();

		final Type_Cleanup_Data_Share dataShare = new Type_Cleanup_Data_Share();
		// Without a configuration only the cancel flag is sent, with no id, start, interval or
		// path.
		if (shareConfig == null) {
			dataShare.setCancel(true);
		} else {
			dataShare.setConfiguration_Id(shareConfig.getKey());
			dataShare.setStart_Millis(shareConfig.getStart().getMillis());
			dataShare.setInterval_Hours(shareConfig.getIntervalInHours());
			// The share's path is sent as its string form, so the other side receives the textual
			// path.
			dataShare.setShare_Path(shareConfig.getDataShare().getPath().toString());
		}

		final Type_Cleanup_Ags_Service agsService = new Type_Cleanup_Ags_Service();
		if (serviceConfig == null) {
			agsService.setCancel(true);
		} else {
			agsService.setConfiguration_Id(serviceConfig.getKey());
			agsService.setStart_Millis(serviceConfig.getStart().getMillis());
			agsService.setInterval_Hours(serviceConfig.getIntervalInHours());
		}

		setup.setShare(dataShare);
		setup.setService(agsService);

		return new Type_Subrequest_Setup_Cleanup[] { setup };
	}


	@Override
	protected void processSubresponses(final List<Type_Subresponse_Ssc> responses) {

		// `findResponse` picks the subresponse of this type from the list; a null result means
		// none was returned and leads to the exception below.
		final Type_Subresponse_Setup_Cleanup setupResponse = findResponse(Type_Subresponse_Setup_Cleanup.class, responses);
		if (setupResponse != null) {
			if (setupResponse.getError() == null) {

				final Type_Cleanup_Status status_Share = setupResponse.getStatus_Share();
				if (status_Share != null) {
					final Type_Latest_Log_Entry latestLog = status_Share.getLatest_Log_Entry();
					// These defaults are used when the status has no latest log entry: timestamp
					// 0, not failed and no message.
					long logTime = 0;
					boolean failed = false;
					String message = null;
					if (latestLog != null) {
						logTime = latestLog.getTimestamp();
						failed = latestLog.isFailed();
						message = latestLog.getMessage();
					}
					// Two separate failure flags are kept: the status's own flag and the flag of
					// its latest log entry.
					this.shareStatus = new CleanupRunStatusImpl(status_Share.isFailed(), status_Share.getReport(), logTime, failed, message);
				}

				final Type_Cleanup_Status status_Service = setupResponse.getStatus_Service();
				if (status_Service != null) {
					final Type_Latest_Log_Entry latestLog = status_Service.getLatest_Log_Entry();
					long logTime = 0;
					boolean failed = false;
					String message = null;
					if (latestLog != null) {
						logTime = latestLog.getTimestamp();
						failed = latestLog.isFailed();
						message = latestLog.getMessage();
					}
					this.serviceStatus = new CleanupRunStatusImpl(status_Service.isFailed(), status_Service.getReport(), logTime, failed, message);
				}

			} else {
				// An error in the subresponse is converted and wrapped, and neither status field
				// is updated.
				throw ThrowableUtil.wrap("failed to process cleanup setup", toFailure(setupResponse.getError()));
			}
		} else {
			// A missing subresponse is treated as an error rather than leaving both statuses null.
			throw ThrowableUtil.wrap("no cleanup setup response available", (Throwable) null);
		}
	}


	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.CleanupSetup;
	}


	public CleanupRunStatus getShareStatus() {
		return shareStatus;
	}

	public CleanupRunStatus getServiceStatus() {
		return serviceStatus;
	}

	/**
	 * The service status, as {@link #getServiceStatus()}.
	 */
	public CleanupRunStatus onSuccess() {
		// The share status is not included here; callers need `getShareStatus` for it.
		return getServiceStatus();
	}
}
