package com.baidu.yun.channel.exception;

/**
 * Stand-in for the Baidu push client: the checked error its callers catch.
 */
public class ChannelServerException extends Exception {
}
