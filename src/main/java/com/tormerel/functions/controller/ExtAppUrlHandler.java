/*
 * Resolves the URL of a parameterized external application for the records the client selected and
 * returns it, with its popup and window settings, as an EXTAPP_URL response. fillExtAppUrl builds
 * the selection, takes the recordset of the first selected record, finds the app definition by id
 * on that recordset and then on same-named session layers, and asks it to resolve a URL from the
 * recordset definition and the whole selection. A resolved URL may get language and client
 * parameters added before it is copied into the response; an unresolved one leaves EXTAPP_URL
 * null. An empty selection or an id found nowhere ends in the exception returned by
 * ThrowableUtil.wrap.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.EXTAPP_URL_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTAPP_URL_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.externalapp4.ParameterizedExternalApp;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.gui.builders2.ExternalAppBuilder;

import java.util.Iterator;
import java.util.Set;

public class ExtAppUrlHandler extends AbstractRequestHandler
{

	public void fillExtAppUrl(GET_EXTAPP_URL_Client aRequest, RES_Client aResponse)
	{
		Set<CliRecordItem> selection = querySelection(aRequest);
		// An empty selection is rejected because a recordset can only be taken from a selected
		// record.
		if (selection.isEmpty())
		{
			throw ThrowableUtil.wrap("the selection did not contain any values", (Throwable) null);
		}
		// Only this record's recordset is used to find the app and its definition; the set's
		// iteration order decides which record comes first.
		CliRecordItem selectedItem = selection.iterator().next();
		AbstractRecordset<AbstractQueryResult, ?> recordSet = selectedItem.getRecordset();

		ParameterizedExternalApp extAppDef = resolveExtAppDef(aRequest, recordSet);

		/* URL is only relevant if resolved, otherwise propagate to client. */
		Url url = extAppDef.resolveResult(recordSet.getDefinition(), selection);
		if (url != null)
		{
			// Parameters must be added to the Url before toExtAppUrlClient reads its full text, or
			// they would be missing from the response.
			applyPopupActions(extAppDef, url);
			aResponse.setEXTAPP_URL(toExtAppUrlClient(extAppDef, url));
		}
		else
		{
			aResponse.setEXTAPP_URL(null);
		}
	}

	/**
	 * Adds the language and the client parameters to the URL in place, each only when the
	 * definition asks for it.
	 */
	private static void applyPopupActions(ParameterizedExternalApp aExtAppDef, Url aUrl)
	{
		if (aExtAppDef.isAddLanguageParam())
		{
			UrlFactory.setLanguageParam(aUrl);
		}
		if (aExtAppDef.isAddClientParam())
		{
			UrlFactory.setClientParam(aUrl);
		}
	}

	/**
	 * Searches the functions of the recordset's own definition first and falls back to the
	 * session's layers only when that finds nothing; if both fail it throws, so it never returns
	 * null.
	 */
	private static ParameterizedExternalApp resolveExtAppDef(GET_EXTAPP_URL_Client aRequest,
			AbstractRecordset<AbstractQueryResult, ?> aRecordSet)
	{
		ParameterizedExternalApp extAppDef = findExtAppDefById(aRecordSet, aRequest.getExtapp_Id());
		if (extAppDef == null)
		{
			// try finding by assigned layer name within the resultset definitions
			extAppDef = findExtAppDefByName(aRequest, aRecordSet);
		}
		if (extAppDef == null)
		{
			throw ThrowableUtil.wrap("could not resolve the extappDef with id: " + aRequest.getExtapp_Id(),
					(Throwable) null);
		}
		return extAppDef;
	}

	/* try finding by assigned layer name within the resultset definitions */
	private static ParameterizedExternalApp findExtAppDefByName(GET_EXTAPP_URL_Client aRequest,
			AbstractRecordset<AbstractQueryResult, ?> aRecordSet)
	{
		// Layers are matched by exact, case-sensitive name, and the first matching layer whose
		// definition holds the id wins; layers with that name but without the id are passed over.
		String layerName = aRecordSet.getLayerName();
		Iterator<AbstractSelectionLayer> layers = ClientRecords.get().layerIterator();
		while (layers.hasNext())
		{
			AbstractSelectionLayer layer = layers.next();
			if (layerName.equals(layer.getLayerName()))
			{
				ParameterizedExternalApp extappDef = findExtAppDefById(layer, aRequest.getExtapp_Id());
				if (extappDef != null)
				{
					return extappDef;
				}
			}
		}
		return null;
	}

	/**
	 * Merges the records held in containers with those outside any container into one set, built
	 * from the request's selection against the session's records.
	 */
	private static Set<CliRecordItem> querySelection(GET_EXTAPP_URL_Client aRequest)
	{
		SelectionContainer<CliRecordItem> container = new SelectionBuilder<CliRecordItem>()
				.applyClient(aRequest.getSELECTION(), ClientRecords.get()).build();
		Set<CliRecordItem> selection = container.getAllRecords();
		selection.addAll(container.getNoContainerRecords());
		return selection;
	}

	/**
	 * Narrows the group project's functions for this definition to ParameterizedExternalApp
	 * instances and returns the first whose identifier equals the id, or null when none does.
	 */
	private static ParameterizedExternalApp findExtAppDefById(AbstractRecordset<AbstractQueryResult, ?> aRecordSet,
			String aExtappId)
	{
		return ExternalAppBuilder.filterByType(
				GroupProjectSession.requireGroupProject().getFunctionsFor(aRecordSet.getDefinition()),
				ParameterizedExternalApp.class).filter(app -> app.getIdentifier().equals(aExtappId)).findFirst().orElseGet(() -> {
			return null;
		});
	}

	/**
	 * Copies popup size, display mode, popup options, title, target, user-context flag and HTTP
	 * method from the definition, plus the URL's full text, into a new response bean.
	 */
	public static EXTAPP_URL_Client toExtAppUrlClient(ParameterizedExternalApp aExtappDef, Url aUrl)
	{
		EXTAPP_URL_Client extappUrl = new EXTAPP_URL_Client();

		extappUrl.setPopupwidth(aExtappDef.getPopupWidth());
		extappUrl.setPopupheight(aExtappDef.getPopupHeight());
		extappUrl.setDisplay_Mode(aExtappDef.getWindowPosition().getDisplayMode());

		extappUrl.setPopup_Options(aExtappDef.getPopupOptions());

		extappUrl.setTitle(aExtappDef.getDisplayName());

		extappUrl.setTarget_Out(aExtappDef.getTarget());
		extappUrl.setProvide_Usercontext(aExtappDef.isUserContextRequired());

		extappUrl.setMethod(aExtappDef.getHttpMethod());
		extappUrl.setUrl(aUrl.getFullUrl());
		return extappUrl;
	}

	/**
	 * Overrides the base entry point; the request must be a GET_EXTAPP_URL_Client or the cast
	 * throws ClassCastException.
	 */
	@Override
	public void process(Request aRequest, RES_Client aResponse)
	{
		fillExtAppUrl((GET_EXTAPP_URL_Client) aRequest, aResponse);
	}
}
