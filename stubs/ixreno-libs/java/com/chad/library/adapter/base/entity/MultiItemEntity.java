// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library.adapter.base.entity),
// not served by Maven Central in the 2.x form. The web-shell app uses it only as a type (ToolUtils), so
// it declares no members.
package com.chad.library.adapter.base.entity;

/**
 * Lacks the library's int getItemType(), so implementers here need not provide it.
 */
public interface MultiItemEntity {
}
