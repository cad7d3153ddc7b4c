<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% EGui gui = EGui.flexjs; %>
<%@ include file="/WEB-INF/jspf/client_entry.jspf" %>
