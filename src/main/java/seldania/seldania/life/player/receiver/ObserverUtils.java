/*
 * Static helpers that add, remove and notify Observer callbacks held in a list owned by the
 * caller; a null list or observer is ignored.
 */
package seldania.seldania.life.player.receiver;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils {

    /*
     * 注册或注销给定的监听器
     */
    public static <T> void registerObservers(List<Observer<T>> observers,
                                             Observer<T> observer, boolean register) {
        if (observers == null || observer == null) {
            return;
        }

        if (register) {
            observers.add(observer);
        } else {
            // remove drops one matching entry. add makes no duplicate check, so an observer added
            // twice needs two removals.
            observers.remove(observer);
        }

    }

    public static <T> void notifyObservers(List<Observer<T>> observers, T t) {
        if (observers == null || observers.isEmpty()) {
            return;
        }

        // Notifies from a copy, so an observer may register or unregister during onEvent without
        // disturbing the iteration.
        List<Observer<T>> observerList = new ArrayList<>(observers.size());
        observerList.addAll(observers);
        for (Observer observer : observerList) {
            observer.onEvent(t);
        }
    }

}
