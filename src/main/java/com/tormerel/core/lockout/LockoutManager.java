package com.tormerel.core.lockout;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.ANTI_AUTOMATION_Config;
import com.tormerel.core.config.appli.TEMPORARY_LOCKOUT_Config;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps per user name and per session the failed login attempts, the subsession a user is locked
 * to (users that may be logged in in one session only) and the time of the user's last activity.
 * Repeated failed attempts are reported in the authorization log. Once the failed attempts of a
 * user name (of a session) reach the lower failure count limit of a temporary lockout of the
 * application configuration (SECURITY - ANTI_AUTOMATION - USERNAME_LOCKOUTS, SESSION_LOCKOUTS),
 * further logins of that user name (from that session) are held off for the lockout's wait time;
 * the highest limit reached counts. A successful login clears the attempts.
 */
public final class LockoutManager {

	/** Failed attempts from which each further failure is reported as a warning. */
	static final int REPORTED_ATTEMPTS = 3;

	private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

	/** The failed attempts per web session (identifier). */
	private static final Map<String, Entry> SESSIONS = new ConcurrentHashMap<>();

	private LockoutManager() {
	}

	/** The state of one user name (or session). */
	static final class Entry {
		private int failedAttempts;
		private String lockedSession;
		private long lastActivity;
		/** Time (ms) until which further logins are held off. */
		private long heldOffUntil;

		/** Counts a failure; from a lockout's limit on, logins are held off for its wait time. */
		synchronized int fail(List<TEMPORARY_LOCKOUT_Config> lockouts) {
			failedAttempts++;
			TEMPORARY_LOCKOUT_Config reached = null;
			for (TEMPORARY_LOCKOUT_Config lockout : lockouts) {
				final Integer limit = lockout.getLower_Failure_Count_Limit();
				if (limit != null && lockout.getWait_Time_In_Seconds() != null && limit <= failedAttempts
						&& (reached == null || limit > reached.getLower_Failure_Count_Limit())) {
					reached = lockout;
				}
			}
			if (reached != null) {
				heldOffUntil = System.currentTimeMillis() + reached.getWait_Time_In_Seconds() * 1000L;
			}
			return failedAttempts;
		}

		synchronized void clear() {
			failedAttempts = 0;
			heldOffUntil = 0;
		}

		/** The seconds (rounded up) logins are still held off, 0 when they are not. */
		synchronized long heldOffSeconds() {
			final long millis = heldOffUntil - System.currentTimeMillis();
			return millis > 0 ? (millis + 999) / 1000 : 0;
		}
	}

	private static Entry entry(String userName) {
		return ENTRIES.computeIfAbsent(userName == null ? "" : userName, key -> new Entry());
	}

	private static String idOf(WebSession session) {
		return session == null ? null : session.getIdentifier();
	}

	/** The identifier of the subsession's web session: a browser's logins each get a subsession of their own. */
	private static String browserOf(WebSession session) {
		return session == null || session.getScope() == null ? null : session.getScope().getIdentifier();
	}

	/** The failed attempts of the session's web session, null when it has none. */
	private static Entry ofSession(WebSession session) {
		final String id = browserOf(session);
		return id == null ? null : SESSIONS.get(id);
	}

	/** The temporary lockouts of the application configuration, by session or by user name. */
	private static List<TEMPORARY_LOCKOUT_Config> lockouts(boolean bySession) {
		final ANTI_AUTOMATION_Config config = DefaultApplicationConfiguration.getInstance().findConfig(ANTI_AUTOMATION_Config.class);
		if (config == null) {
			return Collections.emptyList();
		}
		if (bySession) {
			return config.getSESSION_LOCKOUTS() == null ? Collections.emptyList() : config.getSESSION_LOCKOUTS().getTEMPORARY_LOCKOUTS();
		}
		return config.getUSERNAME_LOCKOUTS() == null ? Collections.emptyList() : config.getUSERNAME_LOCKOUTS().getTEMPORARY_LOCKOUTS();
	}

	/** Counts a failed login attempt of the user (in the session). */
	public static void recordLoginAttempt(WebSession session, String userName) {
		final int attempts = entry(userName).fail(lockouts(false));
		final String id = idOf(session);
		final String browser = browserOf(session);
		if (browser != null) {
			SESSIONS.computeIfAbsent(browser, key -> new Entry()).fail(lockouts(true));
		}
		if (attempts >= REPORTED_ATTEMPTS && Logs.AUTHORIZATION.isEnabledFor(org.apache.log4j.Level.WARN)) {
			Logs.AUTHORIZATION.warn(String.format("%d failed login attempts of the user '%s' (last in session %s)", attempts, userName, id));
		}
	}

	/** Records that the user was not found or not authenticated in the directory: a failed attempt. */
	public static void find(WebSession session, String userName) {
		recordLoginAttempt(session, userName);
	}

	/** Forgets the failed attempts of the user and of the session, after a successful login. */
	private static void clearAttempts(WebSession session, String userName) {
		entry(userName).clear();
		final Entry bySession = ofSession(session);
		if (bySession != null) {
			bySession.clear();
		}
	}

	/** Locks the user to the session: the user's login belongs to that session. */
	public static void lockSession(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			entry.lockedSession = idOf(session);
			entry.lastActivity = System.currentTimeMillis();
		}
		clearAttempts(session, userName);
	}

	/**
	 * Releases the lock of the user if it is held by the session (the session's login is checked
	 * anew); the failed attempts stay until a successful login.
	 */
	public static void resetLockout(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			final String id = idOf(session);
			if (entry.lockedSession == null || entry.lockedSession.equals(id)) {
				entry.lockedSession = null;
			}
		}
	}

	/** Releases the lock of the user if it is held by the session; the login was refused, a failed attempt. */
	public static void releaseSession(WebSession session, String userName) {
		resetLockout(session, userName);
		recordLoginAttempt(session, userName);
	}

	/**
	 * Notes activity of the user in the session, before the login is checked: while the user name or
	 * the session is held off, the login is refused with TOO_MANY_LOGIN_FAILURES.
	 */
	public static void logSessionActivity(WebSession session, String userName) {
		final Entry entry = entry(userName);
		synchronized (entry) {
			entry.lastActivity = System.currentTimeMillis();
		}
		final Entry bySession = ofSession(session);
		final long seconds = Math.max(entry.heldOffSeconds(), bySession == null ? 0 : bySession.heldOffSeconds());
		if (seconds > 0) {
			throw new UncheckedException(String.format("Too many failed login attempts: the login of the user '%s' (in session %s) is held off for %d seconds",
					userName, idOf(session), seconds), null, CLIENT_ERROR_CODE.TOO_MANY_LOGIN_FAILURES, userName, seconds);
		}
	}

	/** Forgets all attempts, locks and activities (e.g. when all resources are reloaded). */
	public static void resetAll() {
		ENTRIES.clear();
		SESSIONS.clear();
	}
}
