// Stand-in for MobSDK: the outcome of an operation.
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) { }
    public void onFailure(Throwable t) { }
}
