/*
 * Builds the concrete external application objects from their config beans. Most methods just call
 * the matching constructor; StaticLinkExternalApp and OgcExternalApp have package-private
 * constructors, so callers outside this package create them here. createExternalApp picks the
 * class from the runtime type of a parameterized or hyperlink config. It then checks each result
 * field the app reads against the columns of the given query result, and returns null when the
 * config is disabled or a field is missing.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.EXTERNALAPP_HYPERLINK_Config;
import com.tormerel.core.config.project.EXTERNALAPP_PARAMETERIZED_Config;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.wms.WmsPrimaryKey;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.data.externalapp.ExternalAppEditor;
import com.tormerel.functions.impl.externalapp3.ExternalAppHyperlink;
import com.tormerel.functions.impl.externalapp3.ResultHyperlink;
import com.tormerel.functions.impl.externalapp3.UrlHyperlink;
import com.tormerel.functions.impl.externalapp4.ParameterizedExternalApp;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ConfigResultField;

public class ExternalAppFactory {

	private ExternalAppFactory() {
	}

	public static ExternalAppEditor createEditingApp(final EXTERNALAPP_EDITING_Config config){
		return new ExternalAppEditor(config);
	}

	public static UrlHyperlink createHyperlinkApp(final EXTERNALAPP_HYPERLINK_Config config, final ResultDisplayTarget target){
		return new UrlHyperlink(config, target);
	}

	public static StaticLinkExternalApp createStaticLinkApp(final EXTERNALAPP_STATICLINK_Config config){
		return new StaticLinkExternalApp(config);
	}

	public static OgcExternalApp createWmsApp(final WmsPrimaryKey wmsfield){
		return new OgcExternalApp(wmsfield);
	}

	public static ResultHyperlink createResultFieldApp(final RESULTFIELD_Config config, final ResultDisplayTarget target, final ConfigResultField resultField){
		return new ResultHyperlink(resultField, config, target);
	}

	/**
	 * Precondition: externalAppConfig is not null, since isDisabled is called on it first. The
	 * result is null for a disabled config or for an app whose fields fail validation, and an
	 * exception is thrown for any config type other than parameterized or hyperlink.
	 */
	public static ExternalAppBase<?, RESULTFIELD_Config> createExternalApp(final Externalapp_ externalAppConfig, final ResultDisplayTarget target, final AbstractQueryResult result) {

		if(externalAppConfig.isDisabled()){
			return null;
		}

		final ExternalAppBase externalApp;
		if (externalAppConfig instanceof EXTERNALAPP_PARAMETERIZED_Config) {
			externalApp = new ParameterizedExternalApp((EXTERNALAPP_PARAMETERIZED_Config) externalAppConfig, target);
		}
		else if (externalAppConfig instanceof EXTERNALAPP_HYPERLINK_Config) {
			externalApp = new ExternalAppHyperlink((EXTERNALAPP_HYPERLINK_Config) externalAppConfig, target);
		}
		else {
			throw ThrowableUtil.wrap("unrecognized externalAppConfig type: " + externalAppConfig.getClass(), (Throwable) null);
		}

		// Validation runs on the built app because the fields to check come from its
		// getResultFields, not from the config directly.
		if(!validateResultFields(result, externalApp)) {
			return null;
		}

		return externalApp;
	}

	/**
	 * Stops at the first result field whose selfield name has no column in the result and returns
	 * false; returns true when every field resolves, including when the app reads no fields.
	 */
	private static boolean validateResultFields(final AbstractQueryResult result, final ExternalAppBase<?, RESULTFIELD_Config> externalApp){
		for (final RESULTFIELD_Config resultField : externalApp.getResultFields()) {
			final String fieldname = String.valueOf(resultField.getSelfield());
			final ConfigurableColumn<RESULTFIELD_Config> ruf = result.getColumn(fieldname);
			if (ruf == null){
				final String msg = "external application configuration (call from WebOffice) in queryresult ("+ result.getQueryResultConfig().getId_Queryresult()
						+ ") on its parent layer (" + result.getLayer().getName()
						+ ") is invalid due to an invalid resultfield (" + fieldname + ") needed for extapp url generation";
				// Fake field names only produce a debug log; any other unknown name disables the
				// app's config with error code EXTAPP_FIELD_UNKNOWN and logs the message.
				if(FakeFieldConstants.isFakeFieldName(fieldname)){
					ThrowableUtil.logDebug(Logs.CONFIG, msg, null);
				}
				else{
					externalApp.getConfig().disable(msg, null, LOG_ERROR_CODE.EXTAPP_FIELD_UNKNOWN).log();
				}
				return false;
			}
		}
		return true;
	}
}
