/*
 * Runs one of two parts of building a map image response, chosen by ImageSubTaskType, using the
 * inputs carried in MapImageTaskParams. BUILD_MAP_IMAGE asks the DisplayManager for image infos,
 * moves any pending user message from the session's status tracker to the request holder, and
 * appends the infos to the response. BUILD_DYNAMIC_OVERVIEW_IMAGE lets an OverviewGenerator fill
 * in the response. execute() wraps either branch in timed logging and returns a DefaultResult,
 * whose success means no exception was caught.
 */
package com.tormerel.functions.impl.batch;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UserMessage;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.result.DefaultResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.controller.overview.OverviewFactory;
import com.tormerel.functions.controller.overview.OverviewGenerator;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Combination of subtasks that retrieve and calculate information required
 * for displaying a map image:
 * <ul>
 *     <li>{@link ImageSubTaskType#BUILD_MAP_IMAGE} -> adds the image infos built by the {@link DisplayManager} to the response</li>
 *     <li>{@link ImageSubTaskType#BUILD_DYNAMIC_OVERVIEW_IMAGE} -> lets the {@link OverviewGenerator} populate the response</li>
 * </ul>
 */
public class MapImageBatchTask extends AbstractBatchTask {
	
	private final ImageSubTaskType subTask;
	private final MapImageTaskParams params;
	private final int timeoutMs;

	/**
     * @param session -> not null
     * @param subTask -> not null
	 * @param params -> not null
	 */
	public MapImageBatchTask(WebSession session, ImageSubTaskType subTask, MapImageTaskParams params) {
        super(session);
    	if (subTask == null) throw new NullPointerException("subTask");
    	if (params == null) throw new NullPointerException("params");
    	this.subTask = subTask;
    	this.params = params;
		// Fixed at Integer.MAX_VALUE for every instance and included in the task description.
		this.timeoutMs = Integer.MAX_VALUE;
		
		statuses.put(LogContextKey.ACTION, EServerAction.GET_IMAGE.name());
		super.setTaskDescription(String.format("%s :: subtask: %s (timeout: %s ms)", "MapImageBatchTask", subTask, timeoutMs));
	}
	
    @Override
	public int getTimeoutMs() {
		return timeoutMs;
	}

	public DefaultResult execute() {
		DefaultResult result = null;
		taskLogger = new TimedAction(String.format("executing asynchronous map image task (%s)...", super.getTaskDescription()), getLogger());
    	try {
			if (sessionRef != null) {
				// Every input is read from params at execution time, so setters called on params
				// after construction still take effect.
				final GET_IMAGE_Client request = params.getClientRequest();
				final RES_Client response = params.getClientResponse();
				final DisplayManager displayManager = params.getDisplayManager();
				final ServiceLayerList mapServiceStack = params.getMapServiceStack();
				final ExtendedServiceLayerList mapServiceStackBasemapInclusive = params.getMapServiceStackBasemapInclusive();
				final MapFrame requestDisplay = params.getRequestDisplay();
				final UserToc2 userToc = params.getUserToc();
				switch (subTask) {
				case BUILD_MAP_IMAGE:
					// The client request's force-update flag is passed through, together with both
					// service layer lists and the requested frame.
					List imageInfoList = displayManager.getImageInfoList(userToc, mapServiceStack, mapServiceStackBasemapInclusive, requestDisplay, request.isForceUpdate());
					// Runs after the image infos are built and before they are added, so any
					// message present in the session tracker at that point moves to the request
					// holder.
					applyUserMessage();
					response.getIMAGE().getIMAGE_INFOS().addAll(imageInfoList);
					break;
				case BUILD_DYNAMIC_OVERVIEW_IMAGE:
					OverviewGenerator overviewGenerator = OverviewFactory.create();
					// The factory may return null; in that case this subtask leaves the response
					// untouched and still reports success.
					if (overviewGenerator != null) {
						overviewGenerator.populateOverview(response, requestDisplay);
					}
					break;
				default:
					// AssertionError is an Error, not an Exception, so the catch below does not
					// handle it. It propagates to the caller after the finally block runs.
					throw new AssertionError("mapImageSubTask");
				}
				taskLogger.addMessage("subtask executed :: OK");
    			result = new DefaultResult(super.getTaskDescription());
    		}
    	} catch (Exception e) {
    		taskLogger.addMessage(String.format("map image task :: FAILED :: %s", e.getMessage()));
    		UncheckedException exception = ThrowableUtil.wrap(String.format("asynchronous map image task execution (%s) :: FAILED.", super.getTaskDescription()), e);
    		result = new DefaultResult(super.getTaskDescription(), exception);
    		exception.log();
    		statuses.put(LogContextKey.STATUS, exception.getCode().toString());
    	} finally {
    		taskLogger.addMessage("terminated.");
    		this.statuses.put(LogContextKey.DURATION, String.valueOf(taskLogger.getElapsedMillis()));
    		taskLogger.report();
    	}
    	// result is null only when sessionRef is null.
    	if (result != null) {
    		result.setStatus(this.statuses);
    	}
    	return result;
	}
	
	/**
	 * Moves the session tracker's user message to the request holder and clears it from the
	 * tracker, so a later call finds none. If either the message or the holder is missing, nothing
	 * changes and the message stays in the tracker.
	 */
	private void applyUserMessage() {
		StatusTracker instanceFromSession = StatusTracker.getInstanceFromSession();
		UserMessage userMessage = instanceFromSession.getUserMessage();
		if (userMessage != null && params.getRequestHolder() != null) {
			params.getRequestHolder().setUserMessage(userMessage);
			instanceFromSession.clearUserMessage();
		}
	}
	
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());
		toStringBuilder.append("subTask", subTask);
		toStringBuilder.append("timeoutMs", timeoutMs);
		return toStringBuilder.toString();
	}

	@Override
	public Object executeTask() {
		return execute();
	}
}
