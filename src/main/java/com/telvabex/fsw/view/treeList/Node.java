/*
 * Models one entry of a tree list. Its level, leaf state, arrow icon and visibility are computed
 * on each call from the parent link and child list, not stored. Those links start empty and are
 * filled in from outside through setParent and getChildren, so the derived values mean something
 * only once every node is linked.
 */
package com.telvabex.fsw.view.treeList;

import com.telvabex.fsw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点：id、父节点 id、名称，展开状态和子节点
 */
public class Node {
    private String id;
    private String pId;
    private String name;
    private boolean isExpand;
    private Node parent;
    private List<Node> children = new ArrayList<Node>();

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    /** 根节点为 0 级，往下每层加 1 */
    public int getLevel() {
        // The recursion counts parent links, so a root's grandchild gives 0 + 1 + 1 = 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** 收起时子节点一并收起 */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Collapsing clears the flag on every descendant, so reopening a node shows its children
        // closed; expanding leaves the children untouched.
        if (!isExpand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    /** 叶子没有图标（-1），其余按展开状态显示向下或向右的箭头 */
    public int getIcon() {
        if (isLeaf()) {
            return -1;
        }
        return isExpand ? R.drawable.icon_to_bottom : R.drawable.icon_to_right;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    /** 父节点为空或已展开（且父节点本身可见）时可见 */
    public boolean isVisible() {
        // Every ancestor is checked, so a collapsed grandparent hides the node even when its own
        // parent is expanded.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
