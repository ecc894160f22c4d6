// Stand-in for GSYVideoPlayer 3.0 (com.shuyu.gsyvideoplayer), not the real library: told when the
// full-screen lock is toggled (the stand-in has no lock button, so it is never called).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
