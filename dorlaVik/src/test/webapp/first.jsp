<%@ include file="/WEB-INF/head.jspf" %>
<d:get_first_element id="e1" document="<%= doc %>" path="root/a/item" />
<d:get_first_element id="e2" document="<%= doc %>" path="b/item" />
<d:get_first_element id="e3" element="<%= root %>" path="a/b/item" />
<d:is_exist_element id="x1" document="<%= doc %>" path="root/a/b/item" /><%= exist %>,
<d:is_exist_element id="x2" document="<%= doc %>" path="root/x" /><%= exist %>,
<d:is_exist_element id="x3" element="<%= root %>" path="a/x" /><%= exist %>,
<%= e1.getTextContent() %>,<%= e2.getTextContent() %>,<%= e3.getTextContent() %>
