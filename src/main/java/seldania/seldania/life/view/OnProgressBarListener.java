/*
 * Callback that reports a current time against a total time.
 */
package seldania.seldania.life.view;

public interface OnProgressBarListener {
    void onProgressChange(final int curTime, final int totalTime);
}
