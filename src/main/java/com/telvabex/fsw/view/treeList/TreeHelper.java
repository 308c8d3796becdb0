/*
 * Converts any list of data objects into linked Node trees in three passes. Reflection reads each
 * object's id, pId and name fields, a pairwise scan links each node to the node whose id equals
 * its pId, and a depth-first walk from each root, in input order, lists the nodes and expands the
 * shallow ones. filterVisibleNode then narrows that list to rows whose ancestors are all expanded.
 */
package com.telvabex.fsw.view.treeList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 把数据转成树节点：数据类的 id、pId、name 字段（名称不分大小写）给出节点的编号、父编号和名称
 */
public class TreeHelper {

    /** 按树的先序排好的全部节点，level 小于 defaultExpandLevel 的节点展开 */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        for (T data : datas) {
            String id = null, pId = null, name = null;
            // Only fields declared on the object's own class are read. A null value stays null and
            // any other goes through String.valueOf, so an Integer 7 id still matches a pId of
            // "7".
            for (Field field : data.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(data);
                String text = value == null ? null : String.valueOf(value);
                if (field.getName().equalsIgnoreCase("id")) {
                    id = text;
                } else if (field.getName().equalsIgnoreCase("pId")) {
                    pId = text;
                } else if (field.getName().equalsIgnoreCase("name")) {
                    name = text;
                }
            }
            nodes.add(new Node(id, pId, name));
        }
        for (Node node : nodes) {
            for (Node other : nodes) {
                // A node whose pId is null or names no other node's id gets no parent and becomes
                // a root below.
                if (other != node && other.getpId() != null && other.getpId().equals(node.getId())) {
                    other.setParent(node);
                    node.getChildren().add(other);
                }
            }
        }
        List<Node> sorted = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.getParent() == null) {
                addNode(sorted, node, defaultExpandLevel);
            }
        }
        return sorted;
    }

    private static void addNode(List<Node> sorted, Node node, int defaultExpandLevel) {
        sorted.add(node);
        // With defaultExpandLevel 1 only roots are expanded; with 0 none are.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(sorted, child, defaultExpandLevel);
        }
    }

    /** 可见的节点：根节点，和父节点都已展开的节点 */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> visible = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                visible.add(node);
            }
        }
        return visible;
    }
}
