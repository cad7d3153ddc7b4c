package com.tormerel.core.controller.redirect;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.net.url.UrlWorker;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

public interface IRedirectRequest {

	HttpServletRequest getServletRequest();

	List<NvParameter> getNvParameters();

	UrlWorker getUrlWorker();

	String getRedirectUrl();
}
// gen2
