<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Print (map server)"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
