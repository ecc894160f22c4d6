// Stand-in for the app's local pull-to-refresh module: a content view that says when it may be
// pulled (not the real module).
package com.example.mypulltorefreshlibrary;

public interface Pullable {
    /** At the top: a pull down may start a refresh. */
    boolean canPullDown();

    /** At the bottom: a pull up may start a load-more. */
    boolean canPullUp();
}
