/*
 * Assembles an ANALYSIS_STYLE_Config from an id, a layer file and per-language display names set
 * through chained calls. build checks the id and the file, then nests each stored name inside an
 * Analysis_Style_Name_Config as a RESOURCE_Config that carries a LOCALE_Config for its language.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.Analysis_Style_Name_Config;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.config.project.RESOURCE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class AnalysisStyleBuilder {
	/**
	 * EnumMap keeps one name per language and iterates in ELanguage declaration order, so
	 * resources come out in that order whatever order withName was called in.
	 */
	private final EnumMap<ELanguage, String> namesByLanguage = new EnumMap<>(ELanguage.class);
	private File filePath;
	private String analysisStyleId;

	public AnalysisStyleBuilder withFilePath(File filePath) {
		this.filePath = filePath;
		return this;
	}

	public AnalysisStyleBuilder withId(String analysisStyleId) {
		this.analysisStyleId = analysisStyleId;
		return this;
	}

	/**
	 * Calling again for the same language replaces the earlier name.
	 */
	public AnalysisStyleBuilder withName(ELanguage language, String name) {
		this.namesByLanguage.put(language, name);
		return this;
	}

	public ANALYSIS_STYLE_Config build() {
		// Both required values are checked before the file system is touched, and a missing one
		// fails with a NullPointerException carrying this message.
		String id = Objects.requireNonNull(analysisStyleId, "analysisStyleId must not be null");
		File file = Objects.requireNonNull(filePath, "filePath must not be null");

		if (!file.exists()) {
			throw ThrowableUtil.create("File not found: " + file.getAbsolutePath());
		}

		ANALYSIS_STYLE_Config result = new ANALYSIS_STYLE_Config();
		result.setId_Analysis_Style(id);
		// The absolute path is stored, so a relative File is resolved against the working
		// directory at build time.
		result.setLayer_File_Path(file.getAbsolutePath());
		result.setAnalysis_Style_Name(buildStyleName());
		return result;
	}

	private Analysis_Style_Name_Config buildStyleName() {
		Analysis_Style_Name_Config config = new Analysis_Style_Name_Config();
		config.getRESOURCES().addAll(buildResources());
		return config;
	}

	private List<RESOURCE_Config> buildResources() {
		// With no names set, the style name gets an empty resource list.
		return namesByLanguage.entrySet().stream() //
				.map(e -> buildResource(e.getKey(), e.getValue())) //
				.collect(Collectors.toList());
	}

	private static RESOURCE_Config buildResource(ELanguage language, String name) {
		RESOURCE_Config config = new RESOURCE_Config();
		config.setRef_Locale(buildLocale(language));
		config.setValue(name);
		return config;
	}

	private static LOCALE_Config buildLocale(ELanguage language) {
		LOCALE_Config result = new LOCALE_Config();
		result.setId_Locale(language);
		return result;
	}
}
