package com.baidu.yun.core.log;

/**
 * Stand-in for the Baidu push client: receives the client's log events.
 */
public interface YunLogHandler {
	void onHandle(YunLogEvent event);
}
