package com.tormerel.core.controller.jsp;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.SYNADMIN_USER_Config;
import com.tormerel.core.config.appli.WEBGIS_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import org.apache.commons.lang3.StringUtils;

/**
 * The e-mail address of the administrator shown to users: the address configured in the project
 * of the request (DEFAULTS_COMMON adminemail) or, when the project has none, the one of the
 * application configuration (WEBGIS / SYNADMIN_USER adminemail).
 */
final class EMailToAdmin {

	private EMailToAdmin() {
		// static-only class
	}

	/**
	 * @return the administrator's address, or <code>null</code> when neither the project nor the
	 *         application configures one
	 */
	static String getAddress(final IHttpRequestWrapper request) {
		final String projectAddress = JspUtilProject.getGroupProjectOptional(request.getServletRequest())
				.map(group -> group.getProject().getConfig(DEFAULTS_COMMON_Config.class))
				.map(DEFAULTS_COMMON_Config::getAdminemail)
				.orElseGet(() -> null);
		if (StringUtils.isNotBlank(projectAddress)) {
			return projectAddress;
		}
		final WEBGIS_Config webgis = DefaultApplicationConfiguration.getCurrent().findConfig(WEBGIS_Config.class);
		if (webgis == null) {
			return null;
		}
		final SYNADMIN_USER_Config admin = webgis.getSYNADMIN_USER();
		return admin == null ? null : admin.getAdminemail();
	}
}
