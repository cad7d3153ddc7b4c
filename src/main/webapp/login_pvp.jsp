<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- The portal (PVP) login: on to the URL that the login answers with. --%>
<% response.sendRedirect(JspUtilAuth.getLoginPvpRedirectUrl(JspUtil.toWrapper(request))); %>
