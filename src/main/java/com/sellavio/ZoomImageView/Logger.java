package com.sellavio.ZoomImageView;

/**
 * 日志记载接口
 */
public interface Logger {
	
	/**
	 * 发送VERBOSE日志
	 * @param tag tag
	 * @param msg 信息
	 */
	public int v(final String tag, final String msg);
	
	/**
	 * 发送VERBOSE日志
	 * @param tag tag
	 * @param msg 信息
	 * @param tr 异常
	 */
	public int v(final String tag, final String msg, final Throwable tr);
	
	/**
     * 发送DEBUG日志
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int d(String tag, String msg);

    /**
     * 发送DEBUG日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int d(String tag, String msg, Throwable tr);
    
    /**
     * 发送INFO日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int i(String tag, String msg);

    /**
     * 发送INFO日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int i(String tag, String msg, Throwable tr);
    
   /**
     * 发送WARN日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int w(String tag, String msg);

    /**
     * 发送WARN日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int w(String tag, String msg, Throwable tr);
   
    /**
     * 发送ERROR日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public int e(String tag, String msg);

    /**
     * 发送ERROR日志记录
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public int e(String tag, String msg, Throwable tr);
    
}
