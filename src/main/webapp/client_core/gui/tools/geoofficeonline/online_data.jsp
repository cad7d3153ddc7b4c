<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Online data"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
