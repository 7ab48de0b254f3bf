// Stand-in for the platform SDK's result listener.
package com.downjoy;

public interface ResultListener {
	void onResult(Object result);
}
