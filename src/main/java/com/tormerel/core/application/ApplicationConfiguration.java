/*
 * Defines the application configuration: a parser of the application configuration file into a
 * ParsedConfigFile that also answers typed parameter lookups and returns the whitelists, FTS index
 * presence, skin list, log settings and any initialization error.
 */
package com.tormerel.core.application;

import com.tormerel.core.config.ConfigFileParser;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ParsedConfigFile;
import com.tormerel.core.config.appli.LOG_Config;
import com.tormerel.core.config.appli.Project_Choice_Skin_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

import java.util.Set;

public interface ApplicationConfiguration extends ConfigFileParser<ParsedConfigFile> {

	ParsedConfigFile getConfigFile();

	<T extends ConfigParameter> T findConfig(Class<T> clazz);

	<T extends ConfigParameter> T getConfig(Class<T> clazz);

	Project_Choice_Skin_List getProjectChoiceSkinList();

	Set<String> getOgcParameterWhitelist();

	Set<String> getDtdUrlWhitelist();

	boolean hasFtsIndex();

	UncheckedException getInitError();

	LOG_Config getLogConfig();

	/**
	 * Overrides the parser's error code so that problems in this configuration file are reported
	 * to clients as INVALID_APPLI_CONFIG.
	 */
	@Override
	default CLIENT_ERROR_CODE getErrorCode() {
		return CLIENT_ERROR_CODE.INVALID_APPLI_CONFIG;
	}

}
