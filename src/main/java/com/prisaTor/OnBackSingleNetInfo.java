/*
 * Static callback for a single-channel net-info message; its body is empty.
 */
package com.prisaTor;

public class OnBackSingleNetInfo 
{
	/*	
	 * 	基于单通道设备Net,返回信息的回调函数
	 * */
	public static void onBackGetSingleNetInfo(String msg)
	{
	}
}
