/*
 * Creates and caches the users of the application. createUser keys a user by the login name, or
 * the requester's name when that is blank, together with the requester, and creates a User only
 * when the UserCache holds none, re-checking under a shared lock so that only one thread creates
 * it. getLoginUser and getSsoUser reach createUser through authorizeUser, which first checks that
 * user management exists and that the request is authenticated, then loads the login by roles or
 * by name. Internal users are cached by the profile of a fresh instance of their class, with the
 * same double-checked lock and one retry when the cache entry has expired.
 */
package com.tormerel.core.authorization.user;

import at.co.synergis.usermgmt.itf.IUserLogin;

import com.tormerel.core.authorization.authentication.AuthenticationContext;
import com.tormerel.core.authorization.user.key.UserCache;
import com.tormerel.core.authorization.user.key.UserKey;
import com.tormerel.core.authorization.user.key.UserKeyBuilder;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.data.query.condition.value.ValueKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class UserFactory {
	/**
	 * Shared by createUser and instantiateInternal, so creation of regular and internal users is
	 * serialized on one monitor.
	 */
	private static final Object LOCK = new Object();

	private UserFactory() {
	}

	public static RestfulApiUser getRestfulApiUser() {
		return getInternalUser(RestfulApiUser.class);
	}

	public static SynAdminUser getSynAdminUser() {
		return getInternalUser(SynAdminUser.class);
	}

	public static BatchAdminUser getBatchAdminUser() {
		return getInternalUser(BatchAdminUser.class);
	}

	public static AnonymousUser getAnonymousUser() {
		return getInternalUser(AnonymousUser.class);
	}

	public static FtsSubindexManagerUser getFtsSubindexManagerUser() {
		return getInternalUser(FtsSubindexManagerUser.class);
	}

	/**
	 * Returns the cached user for the given login or creates and caches a new
	 * one.
	 *
	 * @param isRoleUm     true to take the group names from the roles of the
	 *                     requester, otherwise from the IUserLogin
	 * @param login        the login from user management
	 * @param requester    the authentication context of the logged-in user
	 *
	 * @return the cached or newly created AuthorizedUser
	 */
	public static AuthorizedUser createUser( //
			final boolean isRoleUm, //
			IUserLogin login, //
			final AuthenticationContext requester //
	) {
		// Called on every invocation, before the cache lookup, including when the user is already
		// cached.
		requester.login();

		// Example: a login whose user name is blank falls back to requester.getUserName() as the
		// key.
		String key = login.getUserName();

		if (StringUtils.isBlank(key)) {
			key = requester.getUserName();
		}

		UserKey userKey = new UserKeyBuilder()//
				.setName(key)//
				.setRequest(requester)//
				.build();

		UserCache profileStore = new UserCache(userKey.getValue());

		/*
		 * avoid synchronizing, when the user is in cache already
		 */
		AuthorizedUser user = null;

		try {
			user = profileStore.getResource();

			// A cached user is returned unchanged when the request has no headers; only with
			// headers are preferences and group names refreshed.
			if (user != null && requester.hasHeaders()) {
				applyPreferences( //
						requester, //
						isRoleUm, //
						user //
				);

				// attachLogin receives !isRoleUm, so for role-based requests (isRoleUm true) group
				// names come from the requester's roles, and otherwise from the IUserLogin, as the
				// javadoc of createUser states.
				attachLogin( //
						login, //
						requester, //
						!isRoleUm, //
						user //
				);
			}
		} catch (UncheckedException ce) {
			// An evicted cache entry is logged as FAILOVER and leaves user null, so the creation
			// path below runs; any other error propagates.
			if (ce.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE)) {
				ThrowableUtil.merge( //
						null, //
						ce, //
						LOG_ERROR_CODE.FAILOVER //
				).log();

			} else {
				throw ce;
			}
		}

		if (user == null) {
			/*
			 * lock in order to ensure only one thread creates the user
			 */
			synchronized (LOCK) {
				// Read again inside the lock because another thread may have created and cached
				// the user after the unlocked read.
				user = profileStore.getResource();

				if (user == null) {
					// The new user always gets its group names, and gets preferences only with
					// headers; it is cached only after this setup, so later cache hits see a
					// configured user.
					user = new User(userKey, key, login);

					applyGroup(requester, user);

					attachLogin( //
							login, //
							requester, //
							!isRoleUm, //
							user //
					);

					if (requester.hasHeaders()) {
						applyPreferences( //
								requester, //
								isRoleUm, //
								user //
						);
					}

					profileStore.setResource(user);

					if (Logs.AUTHORIZATION.isDebugEnabled()) {
						Logs.AUTHORIZATION.debug("User management user " + user.getIdentifier() + " created");
					}
				}
			}
		}

		return user;
	}

	private static void applyGroup(AuthenticationContext requester, AuthorizedUser user) {
		// The guest label is used only when the user has no name and the label is not blank.
		if (StringUtils.isBlank(user.getUserName()) //
				&& !StringUtils.isBlank(requester.getGuestLabel())) {
			user.setUserName(requester.getGuestLabel());
		}

	}

	private static void applyPreferences(AuthenticationContext requester,
			final boolean isRoleUm, AuthorizedUser user) {
		// Preferences apply only to role-based users whose requester has a parent; the default
		// setPreferences of AuthorizedUser does nothing, so the effect depends on the
		// implementation.
		if (!isRoleUm) {
			return;
		}

		if (requester.getParent() != null) {
			user.setPreferences(requester.getParent());
		}
	}

	private static void attachLogin( //
			IUserLogin login, //
			final AuthenticationContext requester, //
			final boolean isRoleUm, //
			AuthorizedUser user //
	) {
		// Exactly one source is passed to the resolver, the other being null: the login when this
		// method's isRoleUm is true, the requester's roles otherwise.
		List<String> groupNames = new GroupNameResolver() //
				.withLogin(isRoleUm ? login : null) //
				.withRoles(isRoleUm ? null : requester) //
				.getGroupNames();

		user.setRoles(groupNames);
	}

	/**
	 * @param request the authenticated request
	 */
	public static AuthorizedUser getLoginUser(final AuthenticationContext request) {
		return authorizeUser(true, request);
	}

	/**
	 * @param request the authenticated request
	 */
	public static AuthorizedUser getSsoUser(final AuthenticationContext request) {
		return authorizeUser(false, request);
	}

	/**
	 * @param request the authenticated request
	 */
	private static AuthorizedUser authorizeUser( //
			final boolean isRoleUm, //
			final AuthenticationContext request //
	) {

		// Both checks throw before any login lookup: without user management, or when the request
		// is not yet active.
		if (UserManager.getInstance() == null) {
			throw ThrowableUtil.create("Cannot get or create an user without user management");
		}

		if (!request.isActive()) {
			throw ThrowableUtil.create(String.format(
					"Failed attempting to authorize the user '%s', because is not authenticated yet",
					request.getUserName()));
		}

		// Role-based lookup goes through the role names; the other path looks up by user name and
		// fails with UM_USER_DOES_NOT_EXIST when user management has no such login.
		IUserLogin login = isRoleUm ? loadRoleLogin(request) : loadLoginUser(request);

		if (Logs.AUTHORIZATION.isDebugEnabled()) {
			Logs.AUTHORIZATION.debug(String.format(
					"The already authenticated user '%s' is successfully authorized",
					request.getUserName()));
		}

		return createUser(isRoleUm, login, request);
	}

	private static IUserLogin loadLoginUser( //
			final AuthenticationContext request //
	) {
		IUserLogin login = UserManager //
				.getInstance() //
				.getLogin(request.getUserName());

		if (login == null) {
			throw new UncheckedException( //
					"The user '" //
							+ request //
							+ "' is authenticated using the '"
							+ UserManager //
									.getInstance() //
									.getPermissionProvider() //
									.toString() //
							+ "' method but has no rights configured in User Management", //
					null, //
					CLIENT_ERROR_CODE.UM_USER_DOES_NOT_EXIST//
			);
		}

		return login;
	}

	private static IUserLogin loadRoleLogin( //
			final AuthenticationContext request //
	) {
		// A role-based request with no role names fails with UM_GROUP_DOES_NOT_EXIST before user
		// management is asked.
		if (request.getRoleNames().isEmpty()) {
			throw ThrowableUtil.merge( //
					String.format( //
							"The user %s is authenticated using the %s method but no user roles are named after an User Management group", //
							request, //
							UserManager //
									.getInstance() //
									.getPermissionProvider() //
									.toString() //
					), //
					null, //
					CLIENT_ERROR_CODE.UM_GROUP_DOES_NOT_EXIST//
			);
		}

		logRoles(request);

		return UserManager //
				.getInstance() //
				.getAuthenticatedLogin( //
						request.getRoleNames(), //
						request.getUserName() //
				);
	}

	/**
	 * @param <U>       the type of the internal user
	 * @param typeClass the class of the internal user
	 *
	 * @return the cached instance of the given class
	 */
	@SuppressWarnings("unchecked")
	static <U extends NoTokenUser> U getInternalUser(Class<U> typeClass) {
		try {
			return instantiateInternal(typeClass);
		} catch (IllegalAccessException | InstantiationException e) {
			throw ThrowableUtil.wrap( //
					"Cannot create internal user of class type " + typeClass.getCanonicalName(), //
					e //
			);
		} catch (UncheckedException uce) {
			// An expired or out-of-date cache entry is logged as FAILOVER and instantiation is
			// retried once; an UncheckedException from the retry propagates, and other codes are
			// rethrown as they are.
			if (uce.isCode(CLIENT_ERROR_CODE.OBJECT_NO_MORE_IN_CACHE) || uce.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) {
				ThrowableUtil.merge(null, uce, LOG_ERROR_CODE.FAILOVER).log();

				/*
				 * repeat call
				 */
				try {
					return instantiateInternal(typeClass);
				} catch (IllegalAccessException | InstantiationException e) {
					throw ThrowableUtil.wrap( //
							"Cannot create internal user of class type " + typeClass.getCanonicalName(), //
							e //
					);
				}
			}

			throw uce;
		}
	}

	/** The internal (system) user of the class, as {@link #instantiateInternal(Class)} gives it. */
	public static <U extends NoTokenUser> U getSsoUser(Class<U> userClass)
			throws InstantiationException, IllegalAccessException {
		// Unlike getInternalUser, this passes reflection errors to the caller and does not retry
		// on an expired cache entry.
		return instantiateInternal(userClass);
	}

	public static <U extends NoTokenUser> U instantiateInternal(Class<U> typeClass)
			throws InstantiationException, IllegalAccessException {
		// A throwaway instance only supplies the profile that serves as cache key, so each
		// internal user class needs an accessible no-argument constructor whose instances all name
		// the same cache entry.
		@SuppressWarnings("unchecked")
		UserCache profileStore = typeClass //
				.newInstance() //
				.getProfile();

		U user = (U) profileStore.getResource();

		if (user == null) {
			synchronized (LOCK) {
				// Recomputed inside the lock and read again, since another thread may have cached
				// the user after the unlocked read.
				profileStore = typeClass //
						.newInstance() //
						.getProfile();

				user = (U) profileStore.getResource();

				if (user == null) {
					user = typeClass.newInstance();

					profileStore.setResource(user);

					if (Logs.AUTHORIZATION.isDebugEnabled()) {
						Logs.AUTHORIZATION.debug("Internal user " + user.getIdentifier() + " created");
					}
				}
			}
		}

		return user;
	}

	private static void logRoles(AuthenticationContext request) {
		// The message is built only when debug logging is on; each restriction key is
		// right-aligned to 30 characters before its value.
		if (!Logs.AUTHORIZATION.isDebugEnabled()) {
			return;
		}

		StringBuilder sb = new StringBuilder();

		sb //
				.append("Rolebased authorization follows with roles '" //
						+ request.getRoleNamesJoined() //
						+ "'") //
				.append("\n");

		if (!request.getRestrictionKeys().isEmpty()) {
			sb.append("the followings restrictions were specified:") //
					.append("\n");

			for (ValueKey key : request.getRestrictionKeys()) {
				sb //
						.append(String.format("%30s: %s", //
								key.toString(), //
								request.getRestriction(key))) //
						.append("\n");
			}
		} else {
			sb.append("(no restrictions were defined with the roles specified)");
		}

		Logs.AUTHORIZATION.debug(sb.toString());
	}
}
