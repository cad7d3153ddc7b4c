<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Print"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
