<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% EGui gui = EGui.coresyn; %>
<%@ include file="/WEB-INF/jspf/client_entry.jspf" %>
