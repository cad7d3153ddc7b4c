package com.tormerel.core.lockout;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.logging.Logs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps per user name the failed login attempts, the subsession a user is locked to (users that
 * may be logged in in one session only) and the time of the user's last activity. Repeated failed
 * attempts are reported in the authorization log.
 */
public final class LockoutManager {

	/** Failed attempts from which each further failure is reported as a warning. */
	static final int REPORTED_ATTEMPTS = 3;

	private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

	private LockoutManager() {
	}

	/** The state of one user name. */
	static final class Entry {
		private int failedAttempts;
		private String lockedSession;
		private long lastActivity;

	}

	private static Entry entry(String userName) {
		return ENTRIES.computeIfAbsent(userName == null ? "" : userName, key -> new Entry());
	}

	private static String idOf(WebSession session) {
		return session == null ? null : session.getIdentifier();
	}

	/** Counts a failed login attempt of the user (in the session). */
	public static void recordLoginAttempt(WebSession session, String userName) {
		final Entry entry = entry(userName);
		final int attempts;
		synchronized (entry) {
			attempts = ++entry.failedAttempts;
		}
		if (attempts >= REPORTED_ATTEMPTS && Logs.AUTHORIZATION.isEnabledFor(org.apache.log4j.Level.WARN)) {
			Logs.AUTHORIZATION.warn(String.format("%d failed login attempts of the user '%s' (last in session %s)", attempts, userName, idOf(session)));
		}
	}

	/** Records that the user was not found or not authenticated in the directory: a failed attempt. */
	public static void find(WebSession session, String userName) {
		recordLoginAttempt(session, userName);
	}

	/** Forgets the failed attempts of the user, after a successful login. */
	public static void resetLockout(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			entry.failedAttempts = 0;
		}
	}

	/** Locks the user to the session: the user's login belongs to that session. */
	public static void lockSession(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			entry.lockedSession = idOf(session);
			entry.failedAttempts = 0;
			entry.lastActivity = System.currentTimeMillis();
		}
	}

	/** Releases the lock of the user if it is held by the session. */
	public static void releaseSession(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			final String id = idOf(session);
			if (entry.lockedSession == null || entry.lockedSession.equals(id)) {
				entry.lockedSession = null;
			}
		}
	}

	/** Notes activity of the user in the session. */
	public static void logSessionActivity(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			entry.lastActivity = System.currentTimeMillis();
		}
	}

	/** Forgets all attempts, locks and activities (e.g. when all resources are reloaded). */
	public static void resetAll() {
		ENTRIES.clear();
	}
}
