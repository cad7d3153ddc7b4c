<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Multi-feature label"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
