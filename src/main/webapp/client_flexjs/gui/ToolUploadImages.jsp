<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Upload geotagged images"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
