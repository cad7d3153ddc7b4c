/*
 * Loads one image tile for a fixed block position by trying a list of source URLs in order. It
 * stops at the first source that returns image bytes and hands those bytes to a listener. The
 * constructor splits the overall timeout across the sources with computeTimeouts, giving later
 * sources larger shares, and createBlockRequest builds each GET request with its share. execute
 * wraps loadImages in timed logging and turns the outcome, including an exception from the last
 * source, into a FailureResult carrying the status map.
 */
package com.tormerel.functions.impl.batch;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.functions.impl.imagery.TaskState;
import com.tormerel.functions.impl.imagery.TileLoadListener;
import com.tormerel.functions.impl.result.FailureResult;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.Arrays;
import java.util.Optional;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implementation of {@link BatchTask} that loads an image from the given <code>blockSources</code>.
 * {@link #call()} returns a {@link FailureResult}.
 */
public class BlockLoadBatchTask extends AbstractBatchTask {
	
	/**
	 * Tried in array order; entry i is requested with the timeout in blockTimeouts[i].
	 */
	private final String[] blockSources;
    private final ICoordinate<Integer> blockPosition;
    private final HeaderSet httpHeader;
    private final TileLoadListener imageSaver;
    private final int timeoutMs;
    /**
     * Rewritten during every attempt and logged in that attempt's finally block, so the log shows
     * how far each attempt got.
     */
    private TaskState blockStatus;

    /**
     * When true, a 404 answer moves on to the next source without raising an exception.
     */
    private boolean allowNotFound;
    
    /**
     * Same length as blockSources, filled once in the constructor.
     */
    private final int[] blockTimeouts;

	/**
     * @param session -> not null
     * @param blockSources -> not null
     * @param blockPosition -> not null
     * @param httpHeader -> may be null
     * @param timeoutMs
     * @param imageSaver
     */
    public BlockLoadBatchTask(WebSession session, String[] blockSources, ICoordinate<Integer> blockPosition,
            HeaderSet httpHeader, int timeoutMs, TileLoadListener imageSaver) {
        this(session, blockSources, blockPosition, httpHeader, timeoutMs, imageSaver, false);
	}

    /**
     * @param session -> not null
     * @param blockSources -> not null
     * @param blockPosition -> not null
     * @param httpHeader -> may be null
     * @param timeoutMs
     * @param imageSaver
     * @param allowNotFound whether to allow HTTP status code 404
     */
    public BlockLoadBatchTask(WebSession session, String[] blockSources, ICoordinate<Integer> blockPosition,
            HeaderSet httpHeader, int timeoutMs, TileLoadListener imageSaver, boolean allowNotFound) {
        super(session);
        // Rejects a null or empty array, so computeTimeouts gets a nonzero count and loadImages
        // makes at least one attempt.
        if (ArrayUtils.isEmpty(blockSources)) {
            throw ThrowableUtil.create("blockSources");
        }
        this.blockSources = blockSources;
        this.timeoutMs = timeoutMs;
        this.blockTimeouts = computeTimeouts(blockSources.length, this.timeoutMs);
        this.blockStatus = TaskState.PENDING;
        this.blockPosition = blockPosition;
        this.httpHeader = httpHeader;
        this.imageSaver = imageSaver;
        this.allowNotFound = allowNotFound;
        
		super.setTaskDescription(String.format("%s (%s)", "BlockLoadBatchTaskOptimized", TextUtil.concat(Arrays.asList(blockSources), "|")));
    }

	@Override
	public int getTimeoutMs() {
		// Returns the whole budget, which the per-source timeouts are rescaled to add up to, give
		// or take rounding.
		return timeoutMs;
	}

    public FailureResult execute() {
    	FailureResult result = null;
    	
		taskLogger = new TimedAction(String.format("executing asynchronous block load task (%s)...", super.getTaskDescription()), Logs.UTIL);
    	try {
    		// With no session reference nothing is loaded and result stays null.
    		if (sessionRef != null) {
    			loadImages();
    			result = new FailureResult(super.getTaskDescription());
    		}
    	} catch (Exception e) {
    		UncheckedException exception = ThrowableUtil.wrap(String.format("asynchronous block load task execution (%s) :: FAILED.", super.getTaskDescription()), e);
    		result = new FailureResult(super.getTaskDescription(), exception);
    		exception.log();
    		// STATUS is recorded only on failure, while DURATION below is recorded on every path.
    		statuses.put(LogContextKey.STATUS, exception.getCode().toString());
    	} finally {
    		taskLogger.addMessage("terminated.");
    		this.statuses.put(LogContextKey.DURATION, String.valueOf(taskLogger.getElapsedMillis()));
    		taskLogger.flush(getLogger());
    	}
    	result.setStatus(this.statuses);
    	return result;
    }

    private void loadImages() {
        AbstractUrlRequest workingRequest;
        int i = 0;
        for (i = 0; i < blockSources.length; i++) {
            // Stays FAIL_LOADING until an image arrives, so a listener exception leaves
            // FAIL_HANDLING and a request failure leaves FAIL_LOADING.
            blockStatus = TaskState.FAIL_LOADING; // for logging

            workingRequest = createBlockRequest(i);
            try {
				taskLogger.addMessage(
						String.format("block load task :: loading image (%s/%s, timeout: %s, source: %s)...",
						(i + 1), blockSources.length, blockTimeouts[i], blockSources[i]));

				AUrlResponse result = workingRequest.executeWithErrorPolicy(false);
				HttpResponseCode responseCode = result.getResponseCode();

				if (result instanceof ImageResponse) {
					ImageResponse imageResponse = (ImageResponse) result;
					// A reply with no bytes is thrown here and caught below like any other
					// failure, so the next source is still tried.
					if (ArrayUtils.isEmpty(imageResponse.getImageBytes())) {
						throw ThrowableUtil.logInfo(Logs.UTIL,
								"Received no image data from: " + workingRequest.getUrlWorker().getUrl(), null);
					}
					taskLogger.addMessage(String.format(
							"block load task :: loaded :: HTTP status: %s :: building image from loaded bytes...",
							responseCode.getCode()));
					blockStatus = TaskState.FAIL_HANDLING;
					this.imageSaver.onTileLoaded(blockPosition, imageResponse.getImageBytes(), Optional.ofNullable(workingRequest.getUrlWorker().getUrl()));
					blockStatus = TaskState.COMPLETE;

					// Returning ends the loop, so later sources are never requested once one
					// succeeds.
					return;
				} else if (allowNotFound && responseCode == HttpResponseCode.NOT_FOUND) {
					blockStatus = TaskState.FAIL_EMPTY;
					String message = String.format("block load task :: FAILED :: HTTP status: %s :: attempt: %s / %s",
							responseCode.getCode(), i + 1, blockSources.length);
					taskLogger.addMessage(message);
					ThrowableUtil.logDebug(Logs.GEOSERVER, message, null);
				} else {
					throw ThrowableUtil.create(String.format("response code :: %s", responseCode));
				}
			} catch (Exception e) {
    			String message = String.format("block load task :: FAILED :: attempt: %s / %s :: error: %s", i + 1, blockSources.length, e.getMessage());
				taskLogger.addMessage(message);
				// Failures before the last source are only logged as warnings; only the last
				// source's failure propagates to execute.
				if (i < blockSources.length - 1) { // no problem - we'll loop and take the next
					ThrowableUtil.logWarn(Logs.GEOSERVER, message, e);
				} else {
					throw ThrowableUtil.wrap(message, e);
				}
			} finally {
				taskLogger.addMessage(String.format("block load task :: %s", blockStatus));
			}
        }
    }

    private AbstractUrlRequest createBlockRequest(int nTry) {
        String source = blockSources[nTry];
        final int timeout = blockTimeouts[nTry];
        // An anonymous subclass supplies this attempt's timeout; the value is captured as a final
        // local so the override can read it.
        return new AbstractUrlRequest(source, AUrlResponse.RESPONSE_TYPE.IMG, httpHeader) {

            @Override
            public ConnectionConfig getConnectionConfig() {
                return ConnectionConfig.create(ConnectorType.CONNECTOR_GET, timeout);
            }
        };
    }

	/**
     * Computes constrained continuous timeouts for the given <code>sourceCount</code>.
     *
     * @param sourceCount -> count of sources (call with blockSources.length)
     * @param timeoutMs -> default timeout in milliseconds
     * @return int[] of timeouts (range checked and accumulated big enough to reach timeoutMs)
     */
    public static int[] computeTimeouts(int sourceCount, int timeoutMs) {

    	int[] timeoutArray = new int[sourceCount];

    	//"the later, the more patience.
    	double step = 1.0;
    	// Example for 3 sources and 30000 ms: newMax is 1/3, 2/3 and 1, squared 0.111, 0.444 and
    	// 1.0, giving increments 0.111, 0.333 and 0.556 and timeouts 3333, 10000 and 16667.
    	double doublePower = 2; // 1 could be an option, too; <=> same timeout for
    	                        // each server
    	double currentMax = 0.0; // "ran" out of 100 % = timeoutMs

    	for (int i = 1; i <= sourceCount; i++) {

    		double newMax = (step * i) / sourceCount;

    		double doublePhi = Math.pow(newMax, doublePower);
    		// With power 2 the increment for source i is (2i-1)/n², so shares grow linearly and
    		// add up to exactly 1 before rounding.
    		double increaseOfCurrentTimeout = doublePhi - currentMax;

    		currentMax = doublePhi;
    		double relativeTimeout = increaseOfCurrentTimeout * timeoutMs;

    		//doesnt make sense to have less than 2 seconds to GET something
    		long relativeTimeRound = Math.max(2000,  Math.round(relativeTimeout));

    		timeoutArray[i-1] = (int) relativeTimeRound;
    	}

    	//correct to be sure we dont fail
    	int sum = 0;
    	for (int i = 0; i < timeoutArray.length; i++) {
    		sum = sum + timeoutArray[i];
    	}

    	// Rescales so the sum returns to about timeoutMs; for 3 sources and 6000 ms the floored
    	// values 2000, 2000 and 3333 (sum 7333) become 1636, 1636 and 2727, so entries can end
    	// below 2000 and rounding can leave the total a unit off.
    	double factor = 1.0 * timeoutMs / sum;
    	for (int i = 0; i < timeoutArray.length; i++) {
    		timeoutArray[i] = (int) Math.round(timeoutArray[i] * factor);
    	}

    	return timeoutArray;
    }
    
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());
		toStringBuilder.append("timeoutMs", timeoutMs);
		toStringBuilder.append("blockSources", blockSources);
		toStringBuilder.append("blockStatus", blockStatus);
		toStringBuilder.append("blockPosition", blockPosition);
		toStringBuilder.append("httpHeader", httpHeader);
		return toStringBuilder.toString();
	}

	/**
	 * Delegates to execute, so the object returned is always that FailureResult.
	 */
	@Override
	public Object executeTask() {
		return execute();
	}
}
