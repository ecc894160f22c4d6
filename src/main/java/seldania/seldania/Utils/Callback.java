/*
 * Single-method callback interface through which code passes back one string value.
 */
package seldania.seldania.Utils;

public interface Callback {
    void call(String entity);
}
