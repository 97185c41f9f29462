/*
 * Pluggable logging target with three levels, each taking two strings; the error level also
 * receives the exception.
 */
package cn.com.zalrivik.venvy.android.service;

/**
 * 自定义日志实现接口
 *
 */
public interface LogSink {
	void debug(String msg, String message);	//调试信息
	void info(String msg, String message);  //一般信息
	void error(String msg, String message, Exception e);	//错误类型
}
