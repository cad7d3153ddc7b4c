/*
 * Answers a batch request with the group names of a user, after checking that user's credentials
 * against the configured user management. The constructor reads the user, password and timestamp
 * parameters from the request. getResult then binds the password to a salt built from the
 * timestamp, and records that salt in a shared cache so it can serve only one request. Next it
 * validates the parameters, resolves the user from the name and the decrypted password, and joins
 * the user's group names with semicolons. Exceptions are caught and turned into error results
 * instead of propagating to the caller.
 */
package com.tormerel.core.batch2;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserResolver;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.SaltParameter;
import com.tormerel.core.util.http.servlet.SaltParameterCache;
import com.tormerel.core.util.http.servlet.SaltedParam;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AuthorizedProjectsAction implements BatchAction {

	private final HttpParam userParam;
	private final HttpParam passwordParam;
	private final HttpParam timestampParam;

	/**
	 * Set on each getResult call and null until then, which is why getEncryptedPassword checks it
	 * for null.
	 */
	private SaltedParam credentials;

	public AuthorizedProjectsAction(IHttpRequestWrapper request) {
		this.userParam = readUser(request);
		this.passwordParam = readPassword(request);
		this.timestampParam = readTimestamp(request);
	}

	private static HttpParam readUser(IHttpRequestWrapper request) {
		// A missing parameter becomes null rather than an empty Optional, so the getters below
		// test the field for null.
		return request.getParameterCaseInsensitive(PARAM.user).orElseGet(() -> null);
	}

	private static HttpParam readPassword(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.password).orElseGet(() -> null);
	}

	private static HttpParam readTimestamp(IHttpRequestWrapper request) {
		return request.getParameterCaseInsensitive(PARAM.timestamp).orElseGet(() -> null);
	}

	@Override
	public BatchActionType getAction() {
		return BatchActionType.GET_AUTHORIZED_PROJECTS;
	}

	@Override
	public BatchResult getResult() {
		try {
			// Credentials are prepared before the parameter checks, so the salt is put into the
			// cache even when a check then rejects the request. A repeat with the same timestamp
			// is refused afterwards.
			prepareCredentials();
			checkPreconditions();
			// For example, a user in groups "A" and "B" gets the success result "A;B".
			return BatchResult.success(StringUtils.join(getAuthorizedUser().getGroupNames(), ";"));
		} catch (UncheckedException e) {
			Logs.CLIENT.debug(e);
			// The user-facing message is preferred when it is set; otherwise the exception's own
			// message is returned.
			if (e.getUserMessage().isBlank()) {
				return BatchResult.error(e.getMessage());
			}
			return BatchResult.error(e.getUserMessage().getMessage().toString());
		} catch (Exception e) {
			Logs.CLIENT.debug(e);
			return BatchResult.error(e.getMessage());
		}
	}

	private void prepareCredentials() {
		credentials = SaltedParam.of(passwordParam).setSalt(newSalt(timestampParam));
	}

	private static SaltParameter newSalt(HttpParam timestamp) {
		return useSalt(SaltParameter.fromParam(timestamp));
	}

	/* a salt may be used only once, a repeated one is rejected */
	private static SaltParameter useSalt(SaltParameter salt) {
		// SaltParameterCache is static, so it is shared across requests and action instances. The
		// check comes before the put, so a second request carrying the same timestamp value fails
		// here.
		if (SaltParameterCache.contains(salt)) {
			throw ThrowableUtil.create(String.format("Salt parameter '%d' already used!", salt.getValue()));
		}
		SaltParameterCache.put(salt);
		return salt;
	}

	private void checkPreconditions() {
		if (isUserManagementDisabled()) {
			throwNoUserManagement();
		}
		if (isUserBlank()) {
			throwMissingUser();
		}
		if (isPasswordBlank()) {
			throwMissingPassword();
		}
	}

	private static boolean isUserManagementDisabled() {
		return !UserManager.isConnectionConfigured();
	}

	private static void throwNoUserManagement() {
		throw ThrowableUtil.create(
			"Supported only when working with user management (\"UM Pro\"). There is no valid user management connection configured in the application");
	}

	private static void throwMissingUser() {
		throw new IllegalArgumentException(
			"Parameter <user> is missing. Authorized projects can be returned only for an authorized user!");
	}

	private static void throwMissingPassword() {
		throw new IllegalArgumentException(
			"Parameter <password> is missing. Authorized projects can be returned only for an authorized user!");
	}

	private boolean isUserBlank() {
		return StringUtils.isBlank(getUserName());
	}

	private boolean isPasswordBlank() {
		return StringUtils.isBlank(getEncryptedPassword());
	}

	/**
	 * The blank check looks at the value as received. Decryption happens only later, in
	 * getCredentialsKey, after all checks have passed.
	 */
	private String getEncryptedPassword() {
		if (credentials == null) {
			return null;
		}
		return credentials.getEncryptedValue();
	}

	private String getUserName() {
		if (userParam == null) {
			return null;
		}
		return userParam.getValue();
	}

	private AuthorizedUser getAuthorizedUser() {
		// A null project is passed to the resolver here. A null result means the name and password
		// did not authorize.
		AuthorizedUser user = UserResolver.resolve(null, AuthorizedUserFactory.fromCredentials(getUserName(), getCredentialsKey()));
		if (user == null) {
			throwNotAuthorized();
		}
		return user;
	}

	private Password getCredentialsKey() {
		// Reached only after checkPreconditions, so credentials is set and the password is not
		// blank.
		var password = credentials.getDecryptedValue();
		return Passwords.of(password);
	}

	private void throwNotAuthorized() {
		throw ThrowableUtil.create(String.format("User '%s' not successfully authorized!", getUserName()));
	}

	@SuppressWarnings("unused")
	public static String decryptPassword(String encryptedPassword) {
		try {
			EnvironmentCipher cipher = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class);
			return cipher.decrypt(encryptedPassword, ApplicationEnvironmentType.WEBOFFICE_USER);
		} catch (CryptoFailedException e) {
			Logs.CLIENT.error(e);
			throw new IllegalArgumentException("Parameter <password> must be encrypted!");
		}
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
		// The output holds the action, the user name and then a fixed mask in place of the
		// password.
		builder.append(getAction());
		/* no secret in the log file */
		builder.append(getUserName());
		builder.append("***");
		return builder.toString();
	}

}
