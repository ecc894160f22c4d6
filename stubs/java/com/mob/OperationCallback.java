// Stand-in for MobSDK (com.mob), not the real library: the callback type that the app passes as null.
package com.mob;

public interface OperationCallback<T> {
}
