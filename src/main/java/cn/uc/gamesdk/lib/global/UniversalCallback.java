/*
 * Generic callback taking a result code and a value. The code is boxed, so it may be null.
 */
package cn.uc.gamesdk.lib.global;

public interface UniversalCallback<T> {
	void callback(Integer code, T obj);
}
