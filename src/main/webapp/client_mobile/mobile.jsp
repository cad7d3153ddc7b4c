<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% EGui gui = null; %>
<%@ include file="/WEB-INF/jspf/client_entry.jspf" %>
