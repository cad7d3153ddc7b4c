<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "BEV POS"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
