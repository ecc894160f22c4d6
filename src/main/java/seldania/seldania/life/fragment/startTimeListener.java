package seldania.seldania.life.fragment;

/**
 * Told the play time ("HH:MM:SS") at each progress tick of a player fragment.
 */
public interface startTimeListener {
    void setStartTime(String time);
}
