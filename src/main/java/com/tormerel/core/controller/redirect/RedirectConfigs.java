/*
 * Decides whether a destination URL belongs to an external application configured in the current
 * project session that also has a given boolean attribute switched on. Each public check walks the
 * list of configuration classes in turn. It fetches that class's parameters from the session's
 * project config and keeps only those whose attribute is true. It then asks whether the URL starts
 * with the URL that configuration holds. The URL test accepts the configured URL only as a whole
 * path prefix.
 */
package com.tormerel.core.controller.redirect;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.EXTERNAL_MODULE_Config;
import com.tormerel.core.config.project.Tool_Baral_;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

/**
 * Utility class to check whether a destination url belongs to a configured external application
 * that has a given attribute enabled.
 */
public final class RedirectConfigs {

	/**
	 * Attribute keys read through getAttributeBoolean; each is used by exactly one public matches
	 * method.
	 */
	private static final String basicHeaderAttribute = "provide_Usercontext_As_Authorization_Basic_Header_Field";
	private static final String associatedLoginAttribute = "provide_Usercontext_Associated_Login";
	private static final String woUserTokenAttribute = "provide_wo_user_token";

	/**
	 * Configuration types searched by every public check, in this order. A type left out of this
	 * list is never searched, even if matchesConfigUrl handles it.
	 */
	private static final List<Class<? extends ProjectConfigParameter>> configClasses = new ArrayList<>();
	static {
		configClasses.add(EXTERNAL_MODULE_Config.class);
		configClasses.add(EXTERNALAPP_EDITING_Config.class);
		configClasses.add(EXTERNALAPP_PARAMETERIZED_Config.class);
		configClasses.add(EXTERNALAPP_STATICLINK_Config.class);
		configClasses.add(Tool_Baral_.class);
		configClasses.add(Tool_Web_Integration_Customtool_.class);
	}

	/**
	 * Only static methods are meant to be used.
	 */
	RedirectConfigs() {
	}

	/**
	 * Checks if the provided URL matches a configured application that provides the user context
	 * as basic authorization header field.
	 *
	 * @param url the destination url
	 * @return true if such a configuration matches, otherwise false (also on errors).
	 */
	public static boolean matchesBasicHeaderUrl(String url) {
		// Any exception from reading the session or configuration ends the search. It is logged at
		// WARN and reported as no match, so callers only ever see true or false.
		try {
			return configClasses.stream()
					.anyMatch(configClass -> matchesAnyConfig(configClass, basicHeaderPredicate(), url));
		} catch (Exception e) {
			if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
				Logs.CONTROLLER.warn(e);
			}
			return false;
		}
	}

	public static boolean matchesAssociatedLoginUrl(String url) {
		try {
			return configClasses.stream()
					.anyMatch(configClass -> matchesAnyConfig(configClass, associatedLoginPredicate(), url));
		} catch (Exception e) {
			if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
				Logs.CONTROLLER.warn(e);
			}
			return false;
		}
	}

	public static boolean matchesWoUserTokenUrl(String url) {
		try {
			return configClasses.stream()
					.anyMatch(configClass ->matchesAnyConfig(configClass, woUserTokenPredicate(), url));
		} catch (Exception e) {
			if (Logs.CONTROLLER.isEnabledFor(Level.WARN)) {
				Logs.CONTROLLER.warn(e);
			}
			return false;
		}
	}


	private static boolean matchesAnyConfig(Class<? extends ProjectConfigParameter> configClass, Predicate<ProjectConfigParameter> configFilter, String url) {
		// Reads the project configuration of the current session, so this only works on a thread
		// that has a current GroupProjectSession.
		ProjectConfigParameter[] configs = GroupProjectSession.getCurrent().getProjectConfig().getParameters(configClass);
		if (configs == null || configs.length == 0) {
			return false;
		}
		// Configurations whose attribute is missing or false are dropped before their URL is
		// compared.
		return Arrays.asList(configs).stream()
				.filter(configFilter::test)
				.anyMatch(config -> matchesConfigUrl(config, url));
	}

	private static Predicate<ProjectConfigParameter> basicHeaderPredicate() {
		// A missing attribute counts as false, so only an explicit true enables the match.
		return config -> config.getAttributeBoolean(basicHeaderAttribute)
													.orElseGet(() -> false);
	}

	private static Predicate<ProjectConfigParameter> associatedLoginPredicate() {
		return config -> config.getAttributeBoolean(associatedLoginAttribute)
				.orElseGet(() -> false);
	}

	private static Predicate<ProjectConfigParameter> woUserTokenPredicate() {
		return config -> config.getAttributeBoolean(woUserTokenAttribute)
				.orElseGet(() -> false);
	}


	/**
	 * Picks the URL field by concrete type; Tool_Baral_ is compared by its communication URL
	 * rather than its plain application URL. Any other type gives false.
	 */
	private static boolean matchesConfigUrl(ProjectConfigParameter config, String url) {
		if (config instanceof EXTERNAL_MODULE_Config ) {
			return containsUrl(url, ((EXTERNAL_MODULE_Config)config).getModule_Url());
		} else if (config instanceof EXTERNALAPP_EDITING_Config) {
			return containsUrl(url, ((EXTERNALAPP_EDITING_Config)config).getExternappurl());
		} else if (config instanceof EXTERNALAPP_PARAMETERIZED_Config) {
			return containsUrl(url, ((EXTERNALAPP_PARAMETERIZED_Config)config).getExternappurl());
		} else if (config instanceof EXTERNALAPP_STATICLINK_Config) {
			return containsUrl(url, ((EXTERNALAPP_STATICLINK_Config) config).getExternappurl());
		} else if (config instanceof Tool_Baral_) {
			return containsUrl(url, ((Tool_Baral_) config).getExternappurl_Communication());
		} else if (config instanceof Tool_Web_Integration_Customtool_) {
			return containsUrl(url, ((Tool_Web_Integration_Customtool_) config).getExternappurl());
		}
		return false;
	}


	private static boolean containsUrl(String url1, String url2) {
		if (url1 == null || url2 == null || !StringUtils.startsWithIgnoreCase(url1, url2)) {
			return false;
		}
		// An exact-length match, an empty prefix or a prefix ending in '/' already ends on a
		// boundary, so the next character does not need checking.
		if (url1.length() == url2.length() || url2.isEmpty() || url2.endsWith("/")) {
			return true;
		}
		// Safe to index here because url1 is strictly longer than url2 at this point.
		char next = url1.charAt(url2.length());
		return next == '/' || next == '?' || next == '#';
	}

}
