// Stand-in for the platform SDK's callback type: status codes 2000 (success), 2001 (failure), 2002 (cancel).
package com.downjoy;

public interface CallbackListener<T> {
	void callback(int status, T data);
}
