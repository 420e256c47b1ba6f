<%@ include file="/WEB-INF/head.jspf" %>
<d:get_single_element id="s" document="<%= doc %>" path="x/item" />
<d:get_single_element_r id="sr" element="<%= root %>" path="x/item" />
<d:get_single_element_r id="sr2" element="<%= root %>" path="a/x" />
<d:get_elements_r id="list" element="<%= root %>" path="x/item" />
<d:get_nodes_r id="nodes" node="<%= root %>" path="x/item" />
<d:get_singlenode id="n" document="<%= doc %>" path="root/x/item" />
<d:get_singlenode_r id="nr" node="<%= root %>" path="b/item" />
<d:get_parent id="p" element="<%= root %>" />
single_element=<%= s %>
single_element_r=<%= sr %>,<%= sr2 %>
elements_r=<%= list.getLength() %>
nodes_r=<%= nodes.size() %>
singlenode=<%= n %>
singlenode_r=<%= nr %>
parent=<%= p %>
