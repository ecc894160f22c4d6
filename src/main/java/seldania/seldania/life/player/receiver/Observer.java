/*
 * Single-method callback that receives one event value; it extends Serializable.
 */
package seldania.seldania.life.player.receiver;

import java.io.Serializable;

/*
 * 监听器接口
 */
public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
