/*
 * Scope object that writes start and end lines for a unit of work. The constructor stores the next
 * number from a global counter as THREAD_ACTION_ID in the log context, keeps the previous value,
 * and writes a start line if THREAD_ACTIVITY debug is enabled. close writes the end line under the
 * same condition and then restores the previous id. Each line joins log context fields with
 * semicolons. Use it with try-with-resources, and call markProcessed before close on success.
 */
package com.tormerel.core.thread;

import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.appenders.SemicolonJoiner;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>Thread activity logging with start/end markers</p>
 */
public class ThreadLog implements Closeable{

	/**
	 * Shared by all threads, so action ids are unique within the process until the counter wraps.
	 */
	private static final AtomicInteger counter = new AtomicInteger();

	private static final String START_MARK = "> start";
	private static final String PROCESSED_MARK = "> processed";
	private static final String FAILED_MARK = "> failed";

	private final String name;
	private final long startTime;
	private boolean processed;
	/**
	 * The value this scope replaced. It is null when no id was set before.
	 */
	private String actionId;

	public ThreadLog(String name){
		this.name = name;
		startTime = System.currentTimeMillis();
		processed = false;
		// swapValue removes the current id and returns it before the new one is stored.
		this.actionId = LogContext.swapValue(LogContextKey.THREAD_ACTION_ID, String.valueOf(counter.getAndIncrement()));
		if(Logs.THREAD_ACTIVITY.isDebugEnabled()){
			logStart();
		}
	}

	public void markProcessed(){
		this.processed = true;
	}

	@Override
	public void close() {
		if(!Logs.THREAD_ACTIVITY.isDebugEnabled()){
			// Restoring a null or blank id leaves the key removed, because setValue skips blank
			// values.
			LogContext.swapValue(LogContextKey.THREAD_ACTION_ID, this.actionId);
			return;
		}
		logEnd();
		LogContext.swapValue(LogContextKey.THREAD_ACTION_ID, this.actionId);
	}

	private void logStart(){
		SemicolonJoiner builder = new SemicolonJoiner();
		appendWebSession(builder);
		appendStartMark(builder);
		appendActionId(builder);
		appendAction(builder);
		appendResource(builder);
		appendProject(builder);
		appendBlank(builder);

		Logs.THREAD_ACTIVITY.debug(builder.toString());
	}

	private void logEnd(){
		SemicolonJoiner builder = new SemicolonJoiner();
		appendWebSession(builder);
		appendStatusMark(builder);
		appendActionId(builder);
		appendAction(builder);
		appendResource(builder);
		appendProject(builder);

		appendDuration(builder);

		Logs.THREAD_ACTIVITY.debug(builder.toString());
	}

	/**
	 * Pads the start line to seven fields, matching the end line, where the duration takes this
	 * place.
	 */
	private static void appendBlank(SemicolonJoiner s){
		s.append("");
	}

	private void appendDuration(SemicolonJoiner s){
		// Work finishing within the same millisecond gets an empty duration field. The clock is
		// read twice, so the formatted value can be slightly larger than the one tested.
		if(System.currentTimeMillis() - startTime > 0){
			s.append(DateUtil.formatDuration(System.currentTimeMillis() - startTime));
		}
		else{
			s.append("");
		}
	}

	private static void appendProject(SemicolonJoiner s){
		s.append(LogContext.getKeyValue(LogContextKey.PROJECT));
	}

	private static void appendResource(SemicolonJoiner s){
		s.append(LogContext.getKeyValue(LogContextKey.RESOURCE));
	}

	private static void appendWebSession(SemicolonJoiner s){
		s.append(LogContext.getKeyValue(LogContextKey.WEB_SESSION));
	}

	private static void appendActionId(SemicolonJoiner s){
		s.append(LogContext.getKeyValue(LogContextKey.THREAD_ACTION_ID));
	}

	private void appendAction(SemicolonJoiner s){
		// The ACTION value wins, and the name is used only when ACTION is absent. AThread passes
		// an empty name.
		s.append(StringUtils.defaultString(LogContext.getKeyValue(LogContextKey.ACTION), name));
	}

	private static void appendStartMark(SemicolonJoiner s){
		s.append(START_MARK);
	}

	private void appendStatusMark(SemicolonJoiner s){
		// An unmarked scope reports failed, which is the case whenever close runs without
		// markProcessed.
		if(this.processed){
			s.append(PROCESSED_MARK);
		}
		else{
			s.append(FAILED_MARK);
		}
	}

}
