/*
 * Turns query results into HTML result beans, taking each link and authentication from the current
 * row. Only entries whose row iterator is also an AuthenticationDescriptor produce a bean. Without
 * an authentication value the link is used directly; with one, it is routed through the proxy
 * controller under the current subsession's base URL. The user TOC, when given, supplies the
 * service name and path of each query's group.
 */
package com.tormerel.functions.controller.results2;

import com.tormerel.comm.beans.wocomm_cs.HTML_RESULTS_Client;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.AuthenticationDescriptor;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class HtmlResults {

	private HtmlResults() {
		super();
	}

	public static List<HTML_RESULTS_Client> buildHtmlResults(final Map<? extends Query2<AbstractQueryResult>, RowIterator> qm, final UserToc2 userToc2) {
		final List<HTML_RESULTS_Client> result = new ArrayList<HTML_RESULTS_Client>();
		final Set<? extends Entry<? extends Query2<AbstractQueryResult>, RowIterator>> entrySet = qm.entrySet();
		for (final Entry<? extends Query2<AbstractQueryResult>, RowIterator> entry : entrySet) {
			final RowIterator value = entry.getValue();
			// Other entries are skipped, so the list can be shorter than the map, or empty.
			if(value instanceof AuthenticationDescriptor){
				final HTML_RESULTS_Client htmlResult = new HTML_RESULTS_Client();
				final Object authentication = value.current().get(AuthenticationDescriptor.authenticationKey);
				// A null authentication gives a null key, and a whitespace-only value trims to an
				// empty key; both make buildUrl use the link directly.
				final String authKey = authentication!=null?String.valueOf(authentication).trim():null;
				htmlResult.setUrl(buildUrl(String.valueOf(value.current().get(AuthenticationDescriptor.identifierKey)),authKey).toString());
				htmlResult.setRecordset_Name(((AuthenticationDescriptor) value).getIdentifier());
				// Without a TOC, or when no node matches the query's group key, the service name
				// and path stay unset.
				if(userToc2 != null){
					final UserTocMapServiceRootNode tocnode = userToc2.findNode(entry.getKey().getGroupKey());
					if(tocnode != null){
						htmlResult.setService_Name(tocnode.getLabel2());
						htmlResult.setJsxid(tocnode.getFullPath());
					}
				}
				result.add(htmlResult);
			}
		}
		return result;
	}

	/**
	 * The proxy URL is the base URL, a slash and the proxy controller type. It carries the
	 * original link, the auth key, the methods GET;POST and the expected response type TXT_HTML as
	 * parameters. A malformed URL is rethrown wrapped by ThrowableUtil.
	 */
	private static URL buildUrl(final String url, final String authKey) {
		URL result;
		try {
			if(StringUtils.isBlank(authKey)){
				result = new URL(url);
			}else{
				final Url u = UrlFactory.INSTANCE.createUrl(String.format("%s/%s", SubsessionManager.getCurrent().getBaseUrl(),RequestControllerType.synsopproxy.toString()));
				u.addParameter(PARAM.redirect_url.name(), url);
				u.addParameter(PARAM.auth.name(), authKey);
				u.addParameter(PARAM.redirect_method.name(), "GET;POST");	
				u.addParameter(PARAM.expected_response_type.name(), "TXT_HTML");	
				result = new URL(u.getFullUrl());
			}
		} catch (final MalformedURLException e) {
			throw ThrowableUtil.wrap(e);
		}
		return result;
	}
}
