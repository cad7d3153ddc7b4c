/*
 * A mutable tree node holding a value, a link to its parent and an ordered list of children.
 * Iteration covers only the direct children. toString renders the subtree as lines indented by
 * depth.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.file.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TreeNode implements Iterable<TreeNode> {
  private static final String EMPTY = "";
  /**
   * Defaults to an empty string, so a node without a value still prints.
   */
  private Object value = EMPTY;
  private TreeNode parent;
  private final List<TreeNode> children = new ArrayList<>();

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public TreeNode getParent() {
    return parent;
  }

  /**
   * Counts the ancestors, so a root has depth 0.
   */
  public int getDepth() {
    int depth = 0;
    TreeNode n = parent;
    while (n != null) {
      depth++;
      n = n.parent;
    }
    return depth;
  }

  public void addChild(TreeNode child) {
    child.parent = this;
    children.add(child);
  }

  public TreeNode addNewChild() {
    TreeNode child = new TreeNode();
    addChild(child);
    return child;
  }

  public TreeNode removeLastChild() {
    // Throws IndexOutOfBoundsException when there are no children. The removed node keeps its
    // parent reference.
    return children.remove(children.size() - 1);
  }

  @Override public Iterator<TreeNode> iterator() {
    return children.iterator();
  }

  @Override public String toString() {
    int depth = 0;
    TreeNode n = this;
    while (n.getParent() != null) {
      depth++;
      n = n.getParent();
    }

    // Two spaces per level, computed the same way as getDepth. For example, depth 2 gives four
    // spaces.
    char[] indent = new char[depth * 2];
    Arrays.fill(indent, ' ');

    StringBuilder result = new StringBuilder();
    result.append(indent).append(getValue().toString());

    for (Object child: children) {
      // Each child's toString already indents its own lines, and this node's indent is added in
      // front of that. A root's grandchild line therefore gets 0 + 2 + 4 = 6 spaces.
      result.append(FileUtil.NEW_LINE).append(indent).append(child.toString());
    }
    return result.toString();
  }
}
