/*
 * Polls a geoprocessing job through GpServiceApi.getResult until it succeeds, ends in a failure
 * status, or the timeout passes. execute is the entry point: it waits with the default 500 ms
 * interval, then turns the last job result into a GpResult via executeForEach and appends the
 * job's messages. The jobResult field holds the latest poll and is shared by isFinished and
 * getMessages. Failure statuses throw from isFinished, and execute copies the last messages into
 * the caller's GpResult before rethrowing.
 */
package com.tormerel.functions.impl.geoprocessing;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class GpJobPoller {

	private static final int DEFAULT_POLL_INTERVAL_MS = 500;
	private GpServiceApi<?> jobClient;
	private final long timeoutMs;
	private final String jobId;
	private GpJobResult jobResult;
	private final int pollIntervalMs;
	
	public GpJobPoller(GpServiceApi<?> jobClient, String jobId, long timeoutMs) {
		this(jobClient, jobId, timeoutMs, DEFAULT_POLL_INTERVAL_MS);
	}
	
	protected GpJobPoller(GpServiceApi<?> jobClient, String jobId, long timeoutMs, int pollIntervalMs) {
		this.timeoutMs = timeoutMs;
		this.jobId = jobId;
		this.jobClient = jobClient;
		this.pollIntervalMs = pollIntervalMs;
	}
	
	public void waitForCompletion() {
		// A zero or negative timeout skips polling entirely. jobResult stays null, so execute
		// returns the given GpResult unchanged.
		if (timeoutMs <= 0) {
			return;
		}
		long timeout = System.currentTimeMillis() + timeoutMs;
		// The deadline is checked before the sleep, so the final poll can land up to one interval
		// after it. With 2000 ms and 500 ms, that is about four polls.
		while (timeout > System.currentTimeMillis()) {
			try {
				Thread.sleep(pollIntervalMs);
			} catch (InterruptedException e) {
				// Restores the interrupt flag. Every later sleep then throws at once, so the loop
				// keeps polling without delay until success or the deadline.
				Thread.currentThread().interrupt();
			}
			if (pollOnce()) {
				break;
			}
		}
	}
	
	public Optional<GpJobResult> getJobResult(){
		return Optional.ofNullable(jobResult);
	}
	
	public List<GpJobMessage> getMessages(){
		return getJobResult().map(GpJobResult::getMessages).orElseGet(Collections::emptyList);
	}

	private boolean pollOnce() {
		// Each poll overwrites the previous result; a null reply clears it.
		this.jobResult = jobClient.getResult(jobId);
		return isFinished();
	}

	private boolean isFinished() {
		if (jobResult == null){
			return false;
		}
		switch (jobResult.getStatus()) {
		case ESRI_JOB_SUCCEEDED:
			return true;
		case ESRI_JOB_CANCELLED:
		case ESRI_JOB_CANCELLING:
			throw ThrowableUtil.wrap(String.format("geoprocessing job '%s' was canceled", jobId), (Throwable) null);
		case ESRI_JOB_DELETED:
		case ESRI_JOB_DELETING:
			throw ThrowableUtil.wrap(String.format("geoprocessing job '%s' was deleted", jobId), (Throwable) null);
		case ESRI_JOB_FAILED:
			throw ThrowableUtil.wrap(String.format("geoprocessing job '%s' failed", jobId), (Throwable) null);
		case ESRI_JOB_TIMED_OUT:
			throw ThrowableUtil.wrap(String.format("geoprocessing job '%s' timed out", jobId), (Throwable) null);
		// Unlisted statuses count as still running, so polling continues.
		default:
			return false;	
		}
	}
	
	public static GpResult execute(GpServiceApi<?> jobClient, GpResult gp, long timeoutMs) {
		final String name = gp.getName();
		GpJobPoller poller = new GpJobPoller(jobClient, name, timeoutMs);
		try {
			poller.waitForCompletion();
			// Only a present but unfinished result counts as a timeout. If no poll ever returned a
			// result, no error is raised and the original GpResult is returned.
			if (poller.getJobResult().isPresent() && !poller.isFinished()) {
				throw ThrowableUtil.wrap(String.format("geoprocessing job '%s' did not complete within the timeout", name), (Throwable) null);
			}
		}catch (Exception e) {
			// Runs for the timeout error as well, so the caller sees the job's last messages.
			gp.getMessages().addAll(poller.getMessages());
			throw e;
		}
		return poller.getJobResult().map(r -> buildResult(jobClient, name, r)).orElseGet(() -> gp);
	}

	private static GpResult buildResult(GpServiceApi<?> serviceClient, String jobId, GpJobResult jobResult) {
		// The job id passed on is the GpResult's name.
		GpResult gp = serviceClient.executeForEach(jobId, jobResult.getValues());
		gp.getMessages().addAll(jobResult.getMessages());
		return gp;
	}
}
