/*
 * Checks that the configured LDAP attribute names exist in the directory's schema. check() binds
 * through LdapConnector and sets the referral policy on the context. It then looks up the user
 * field and each user property in the schema of every user base, and the role fields in every role
 * base. A missing attribute logs a warning and sets the shared failed flag, which makes check()
 * return false. A bind failure or an unexpected error ends in an LdapException.
 */
package com.tormerel.functions.impl.ldap.directory.support.check;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.appli.JNDI_LDAP_Config;
import com.tormerel.core.config.appli.LDAP_USER_PROPERTIES_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.LdapException;
import com.tormerel.functions.impl.ldap.model.DistinguishedName;
import com.tormerel.functions.impl.ldap.directory.support.LdapSupport;
import com.tormerel.functions.impl.ldap.directory.support.connect.LdapConnector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class LdapChecker extends LdapSupport {
	
	/**
	 * Set by reportMissingField and reportFailure and never cleared, so once a check on this
	 * instance has failed, later check() calls also return false.
	 */
	private boolean failed;
	
    public LdapChecker(LdapDirectory pConnection) {
    	super(pConnection);
    }

	/**
	 * Returns true when every configured attribute was found. A missing attribute only logs a
	 * warning and makes the result false, while a bind failure or an unexpected error throws. The
	 * context and the timed logger are closed on every path.
	 */
	public boolean check() {
    	TimedAction logger = new TimedAction("Checking configured attributes of the LDAP client", Logs.LDAP);
    	// msg names the step in progress, so the failure report says whether binding (which here
    	// includes setting the referral policy) or the attribute check failed.
    	String msg = null;
    	InitialDirContext cxt = null;
    	try {
    		msg = "Connect (bind) to the directory";
			cxt = new LdapConnector()
    			.setConnection(getConnection())
		        .setLogger(logger).connect();
			
			applyReferralPolicy(logger, cxt);
			
			logger.addMessage(msg);
			
			msg = "Check the configured attributes";
			checkUserAttributes(cxt, logger);
			return !failed;
    	}catch(Exception ex) {
    		reportFailure(msg, ex, logger);
    		// Once a context exists, an UncheckedException is rethrown unchanged so its own error
    		// code survives. Anything else, and any failure before connect returned, becomes a
    		// no-connection LdapException.
    		if(cxt != null && ex instanceof UncheckedException) {
    			throw (UncheckedException)ex;
    		}
			throw new LdapException()
    			.setErrorCode(CLIENT_ERROR_CODE.LDAP_NO_CONNECTION)
    			.setMessage("Failed to bind to the LDAP directory using application configuration.")
    			.setCause(ex).build();
    	}finally {
    		if(cxt != null) {
    			try {
    				cxt.close();
    			} catch(NamingException ignore) {
    				// The check result does not depend on closing the context.
    			}
    		}
    		logger.close();
    	}
	}

	private void applyReferralPolicy(TimedAction logger, InitialDirContext cxt) throws NamingException {
		// The referral setting is added to the environment of the already bound context, so it
		// governs the schema lookups made after it.
		if(isIgnoringReferrals()) {
			ignoreReferrals(logger, cxt);
		}
		else {
			followReferrals(logger, cxt);
		}
	}

	private static void ignoreReferrals(TimedAction logger, InitialDirContext cxt) throws NamingException {
		cxt.addToEnvironment(Context.REFERRAL, "ignore");
		logger.addMessage("Ignoring the \"user\" referrals");
	}

	private static void followReferrals(TimedAction logger, InitialDirContext cxt) throws NamingException {
		cxt.addToEnvironment(Context.REFERRAL, "follow");
		logger.addMessage("Following the \"user\" referrals");
	}

	private boolean isIgnoringReferrals() {
		return getConfig().isLdap_Userbase_Ignore_Refls();
	}

	private void checkUserAttributes(InitialDirContext cxt, TimedAction logger) {
		try{
			// The same configured names are looked up again for each user base, each time in that
			// base's own schema.
			for(DistinguishedName dn : getConnection().getUserBases()) {
				// The config getter is named as a string and resolved by reflection; fieldName
				// turns "getUser_Field" into "User" for the log.
				checkAttribute(cxt, dn, getConfig(), "getUser_Field", logger);
				checkUserProperties(cxt, dn, logger);
			}
			checkRoles(cxt, logger);
		}catch(Exception ex) {
			throw new LdapException()
			.setErrorCode(CLIENT_ERROR_CODE.LDAP_INVALID_SEARCH_CONFIGURATION)
			.setCause(ex).build();
		}
	}

	private void checkAttribute(InitialDirContext pLdapCxt, DistinguishedName pUserBase, JNDI_LDAP_Config pConfig, String pGetter, TimedAction pLogger) {
		// Stays "N/A" in the warning when the getter can't be found or invoked, since the
		// configured value is then unknown.
		String fieldName = "N/A";
		try{
			Method getter = getJndiGetter(pGetter);
			fieldName = invokeGetter(getter, pConfig);
			logAttribute(pLogger, pLdapCxt, pUserBase, fieldName(pGetter), fieldName);
		}
		catch(IllegalAccessException
			| IllegalArgumentException
			| InvocationTargetException
			| NamingException
			| NoSuchMethodException ex) {
			reportMissingField(pGetter, fieldName, ex, pLogger);
		}
	}

	private void checkUserProperties(InitialDirContext pLdapCxt, DistinguishedName pUserBase, TimedAction pLogger) {
		LDAP_USER_PROPERTIES_Config ldapProps = getConfig().getLDAP_USER_PROPERTIES();
		// With no user-properties section configured, none of the thirteen property attributes is
		// checked.
		if(ldapProps != null) {
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getCity",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getCountry",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getCompany",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getDepartment",	pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getDivision",	pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getFax",			pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getFirstname",	pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getMail",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getPhone",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getMobilephone",	pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getStreet",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getSurname",		pLogger);
			checkUserProperty(pLdapCxt, pUserBase, ldapProps, "getZip",			pLogger);
		}
	}

	private void checkUserProperty(InitialDirContext pLdapCxt, DistinguishedName pUserBase, LDAP_USER_PROPERTIES_Config pConfig, String pGetter, TimedAction pLogger) {
		String fieldName = "N/A";
		try{
			Method getter = getUserPropertyGetter(pGetter);
			fieldName = invokeGetter(getter, pConfig);
			logAttribute(pLogger, pLdapCxt, pUserBase, fieldName(pGetter), fieldName);
		}
		catch(IllegalAccessException
				| IllegalArgumentException
				| InvocationTargetException
				| NamingException
				| NoSuchMethodException ex) {
			reportMissingField(pGetter, fieldName, ex, pLogger);
		}
	}

	private void checkRoles(InitialDirContext pLdapCxt, TimedAction pLogger) {
		// Role attributes are checked only when a role field is set. Then both the role field and
		// the user-in-role field are looked up in every role base's schema.
		if(StringUtils.isNotBlank(getConfig().getRole_Field())){
			for(DistinguishedName dn : getConnection().getRoleBases()) {
				checkAttribute(pLdapCxt, dn, getConfig(), "getRole_Field", pLogger);
				checkAttribute(pLdapCxt, dn, getConfig(), "getUser_In_Role_Field", pLogger);
			}
		}
	}

	/**
	 * Strips a leading "get" and keeps the text before the first underscore:
	 * "getUser_In_Role_Field" gives "User", "getZip" gives "Zip".
	 */
	private static String fieldName(String pGetterName) {
		String methodName = StringUtils.removeStart(pGetterName, "get");
		return StringUtils.substringBefore(methodName, "_");
	}
	

	private static String invokeGetter(Method pGetter, Object pTarget)
			throws IllegalAccessException, InvocationTargetException {
		Object result = pGetter.invoke(pTarget);
		// The getter must return a String or null; any other type throws ClassCastException here,
		// which the per-field catch blocks don't handle.
		return (String)result;
	}

	private void reportMissingField(String pFieldName, String pFieldValue, Exception pErr, TimedAction pLogger) {
		
		// The warning is built when either the LDAP log accepts WARN or the timed logger is
		// enabled, but failed is set in every case.
		if(Logs.LDAP.isEnabledFor(Level.WARN) || pLogger.isEnabled()) {
			String msg = "'"+fieldName(pFieldName)+"' field not found in LDAP. Please check the configured value '"+pFieldValue+"'.";
			Logs.LDAP.warn(msg);
			pLogger.addMessage(msg+" - "+pErr);
		}
		this.failed = true;
	}

	private static Method getJndiGetter(String pGetter) throws NoSuchMethodException {
		return JNDI_LDAP_Config.class.getMethod(pGetter);
	}

	private static Method getUserPropertyGetter(String pGetter) throws NoSuchMethodException {
		return LDAP_USER_PROPERTIES_Config.class.getMethod(pGetter);
	}

	private static void logAttribute(TimedAction pLogger, InitialDirContext pCxt, DistinguishedName pUserBase,
	        String pField, String pAttribute) throws NamingException {
		// An attribute name that Objects.isVoid reports as void is skipped without a schema lookup
		// and isn't counted as a failure.
		if(Objects.isVoid(pAttribute)) return;
		
		String msg = new LogBuffer("Check the '"+pField+"' field")
				.append("attributes", fetchAttributes(pCxt, pUserBase, pAttribute))
				.toString();
		pLogger.addMessage(msg);
	}

	private static List<? extends Attribute> fetchAttributes(InitialDirContext pCxt, DistinguishedName pUserBase, String pAttribute) throws NamingException {
		// Reads the attribute's definition from the schema tree of the given base. A name the
		// schema can't resolve throws NamingException, which the callers report as a missing
		// field.
		DirContext schema = (DirContext)pCxt.getSchema(pUserBase.toString()).lookup("AttributeDefinition");
		Attributes attrs = schema.getAttributes(pAttribute);
		return LdapSupport.toList(attrs.getAll());
	}

	private void reportFailure(String pMsg, Exception pErr, TimedAction pLogger) {
		// Switches the timed logger to info level before recording the failed step with the
		// exception message.
		if(pLogger.isEnabled()) {
			pLogger.setInfoLevel();
			pLogger.addMessage(pMsg+" ... failed: "+pErr.getMessage());
		}
		this.failed = true;
	}
    
}
