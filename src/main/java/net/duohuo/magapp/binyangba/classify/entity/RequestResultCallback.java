/*
 * Single-method callback that hands one int, extent_code, to its implementer.
 */
package net.duohuo.magapp.binyangba.classify.entity;

/**
 * 请求回调
 */

public interface RequestResultCallback {

    void result(int extent_code);
}
