// Stand-in for the com.al.open SplitEditText input listener, not served by Maven Central. An interface,
// the form LoginCodeActivity implements it in.
package com.al.open;

public interface OnInputListener {
    void onInputFinished(String content);

    void onInputChanged(String text);
}
