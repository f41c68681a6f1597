/*
 * Subclass of the Tencent SDK WebView that only forwards each of its five constructors to the
 * matching superclass constructor, so layouts and code can create it with any of those signatures.
 */
package com.ixreno.www.base

import android.content.Context
import android.util.AttributeSet

import com.tencent.smtt.sdk.WebView

open class TBSWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, i: Int) : super(context, attributeSet, i)
    constructor(context: Context, attributeSet: AttributeSet, i: Int, b: Boolean) : super(
        context,
        attributeSet,
        i,
        b
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet,
        i: Int,
        map: Map<String, Any>,
        b: Boolean
    ) : super(context, attributeSet, i, map, b)
}
