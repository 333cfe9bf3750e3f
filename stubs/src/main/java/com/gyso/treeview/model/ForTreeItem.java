// Stand-in for GysoTreeView (com.gyso.treeview.model.ForTreeItem), not served on Maven Central: a step of a
// tree traversal.
package com.gyso.treeview.model;

public interface ForTreeItem<T> {
    void next(T item);
}
