<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% EGui gui = EGui.corejs; %>
<%@ include file="/WEB-INF/jspf/client_entry.jspf" %>
