<%@ include file="/WEB-INF/head.jspf" %>
<d:get_single_element id="s" document="<%= doc %>" path="a/b/item" />
<d:get_single_element_r id="sr" element="<%= root %>" path="a/item" />
<d:get_elements_r id="list" element="<%= root %>" path="a/item" />
<d:get_size id="size" nodelist="<%= list %>" />
<d:get_nodes_r id="nodes" node="<%= root %>" path="a/item" />
<d:get_singlenode id="n" document="<%= doc %>" path="root/a/b/item" />
<d:get_singlenode_r id="nr" node="<%= root %>" path="a/item" />
<d:get_parent id="p" element="<%= s %>" />
single_element=<%= s.getTextContent() %>
single_element_r=<%= sr.getTextContent() %>
elements_r=<%= list.item(1).getTextContent() %>
size=<%= size %>
nodes_r=<%= nodes.size() %>:<%= ((Node)nodes.get(0)).getTextContent() %>
singlenode=<%= n.getTextContent() %>
singlenode_r=<%= nr.getTextContent() %>
parent=<%= p.getTagName() %>
