/*
 * Builds the language tool's client bean as two parallel strings joined by a bar. The first holds
 * the language names the project supports; the second holds, at the same position, each language's
 * project URL or empty text.
 */
package com.tormerel.gui.toolbar;

import com.tormerel.comm.beans.wocomm_cs.TOOL_LANGUAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.config.project.LANGUAGE_Config;
import com.tormerel.core.config.project.TOOL_LANGUAGE_Config;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.List;

/**
 * Converter for {@link TOOL_LANGUAGE_Config}
 */
class LanguageToolConverter extends ToolItemAdder<TOOL_LANGUAGE_Config> {

	private static final String SEPARATOR = "|";

	@Override
	TOOL getToolType() {
		return TOOL.LANGUAGE;
	}

	@Override
	void populate(TOOL_LIST_Client toolList, TOOL_LANGUAGE_Config tool) {
		final TOOL_LANGUAGE_Client client = new TOOL_LANGUAGE_Client();
		final List<LANGUAGE_Config> languages = tool.getLANGUAGES();
		final StringBuilder languageIds = new StringBuilder();
		final StringBuilder projectUrls = new StringBuilder();

		// The loop follows the project's language order, not the tool config's order. With
		// configured languages, only project languages that have a matching config are listed, and
		// the first match wins. With none configured, every project language is listed with an
		// empty URL.
		for (ELanguage language : ProjectResolver.resolve(tool).getLanguages()) {
			if ( !languages.isEmpty()) {
				for (LANGUAGE_Config snippet : languages) {
					if (snippet.getLanguage_Id().equals(language)) {
						languageIds.append(language.getName());
						languageIds.append(SEPARATOR);

						if (null != snippet.getProject_Url()) {
							projectUrls.append(snippet.getProject_Url());
						} else {
							projectUrls.append("");
						}

						projectUrls.append(SEPARATOR);
						break;
					}
				}
			} else {
				languageIds.append(language.getName());
				languageIds.append(SEPARATOR);

				projectUrls.append("");
				projectUrls.append(SEPARATOR);
			}
		}

		// The trailing separator is removed. For example, names A and B give "A|B|", trimmed to
		// "A|B", and URLs empty and U give "|U|", trimmed to "|U". When no language is listed,
		// neither field is set.
		if (languageIds.length() > 0) {
			languageIds.deleteCharAt(languageIds.length() - 1);
			client.setLanguage_Ids(languageIds.toString());
		}

		if (projectUrls.length() > 0) {
			projectUrls.deleteCharAt(projectUrls.length() - 1);
			client.setProject_Urls(projectUrls.toString());
		}

		toolList.setTOOL_LANGUAGE(client);
	}

}
