/*
 * Static logging helpers that put the caller's line number in front of each message and send it to
 * Android's Log. Each of I, D, W, E and P builds its text with getLine and passes it to showLog
 * with a level code. showLog tags the message with the caller object's simple class name, so obj
 * must not be null. Two static flags, both false here, gate output: bSecurity suppresses
 * everything, and bLog2File also echoes each message to standard output.
 */
package com.zendavex.gmall;

import android.content.Context;
import android.util.Log;

/**
 * Android中打印日志的核心类，便于启动和关闭日志。
 * 
 *
 */
public final class TraceLog {

	
	/**
	 * Level codes passed from the public methods to showLog, where only its switch reads them.
	 */
	private class LogType {
		public static final int Info = 1;		// 信息
		public static final int Debug = 2;		// 调试
		public static final int Warning = 3;	// 警告
		public static final int Error = 4;		// 错误
		public static final int Performence = 5;	// 性能
	}

	// 挂头
	private static final String PREFIX = "JY";

	// 安全模式，不显示日志
	private static boolean bSecurity = false;

	// 是否将日志额外输出到标准输出
	private static boolean bLog2File = false;

	// 私有化构造类，禁止外部调用
	private TraceLog() {
	}

	/**
	 * 日志初始化
	 * 
	 * @param ctx 上下文对象
	 * */
	public static void Init(Context ctx) {

	}

	/**
	 * 打印信息
	 * 
	 */
	public static void I(Object obj, String log) {
		showLog(obj, LogType.Info, getLine() + log);
	}

	/**
	 * 打印调试信息
	 * 
	 */
	public static void D(Object obj, String log) {
		showLog(obj, LogType.Debug, getLine() + log);
	}

	/**
	 * 打印警告
	 * 
	 */
	public static void W(Object obj, String log) {
		showLog(obj, LogType.Warning, getLine() + log);
	}

	/**
	 * 打印错误
	 * 
	 */
	public static void E(Object obj, String log) {
		showLog(obj, LogType.Error, getLine() + log);
	}

	/**
	 * 打印性能
	 * 
	 */
	public static void P(Object obj, String log) {
		// Appends the current epoch milliseconds so that timings can be compared across P calls.
		showLog(obj, LogType.Performence, getLine() + log + " -- "
				+ System.currentTimeMillis());
	}

	/**
	 * 返回日志选项，显示行号信息
	 * */
	private static String getLine() {
		StringBuffer toStringBuffer = new StringBuffer();
		try {
			// The fixed index 4 assumes getLine is called directly from I, D, W, E or P; adding
			// another method in between would report a different frame's line.
			StackTraceElement[] trace = Thread.currentThread()
					.getStackTrace();
			// 取调用栈中第4帧的行号
			int nLineNumber = trace[4].getLineNumber();
			toStringBuffer.append("(").append(nLineNumber).append(")> ");
		} catch (Exception e) {
			// If the stack is too short, the error is logged and an empty prefix is returned, so
			// the message itself still prints.
			e.printStackTrace();
			Log.e(PREFIX, e.toString());
		}
		return toStringBuffer.toString();
	}

	/**
	 * 日志业务逻辑，控制日志打印类型，是否向标准输出输出
	 * 
	 * @param obj 当前对象
	 * @param type 日志类型
	 * @param log 日志文字
	 * */
	private static void showLog(Object obj, int type, String log) {
		// Checked before anything else, so with bSecurity set no message reaches Log or standard
		// output.
		if (bSecurity)
			return;

		// 此处可根据类的类型进行区分
		String name = PREFIX + "(" + obj.getClass().getSimpleName() + ")";
		// Performence goes to the info level like Info, and any unknown code falls back to debug.
		switch (type) {
		case LogType.Info:
			Log.i(name, log);
			break;
		case LogType.Debug:
			Log.d(name, log);
			break;
		case LogType.Warning:
			Log.w(name, log);
			break;
		case LogType.Error:
			Log.e(name, log);
			break;
		case LogType.Performence:
			Log.i(name, log);
			break;
		default:
			Log.d(name, log);
			break;
		}

		if (bLog2File) {
			// 信息输出到标准输出
			System.out.println(name + " | " + log);
		}
	}
}
