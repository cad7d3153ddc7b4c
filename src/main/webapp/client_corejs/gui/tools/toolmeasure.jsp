<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Measure"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
