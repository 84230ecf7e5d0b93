/*
 * Holds a bounded first-in, first-out list of audio buffers in one static list shared by all
 * callers, with each access synchronized on a single string lock. When the list is full, adding
 * first drops the oldest entries and calls newBuffer(null) on each, so a producer never waits. A
 * consumer reads the head and then removes it in a separate call.
 */
package com.syvorix.lib360net.videoUtil;

import java.util.ArrayList;
import java.util.List;

public class D360AudioBufferList {
	private static String TAG = "D360AudioBufferList";
	private static final int BufferListSize = 20;//最多20帧
	private static String synD360Audio = "D360AudioListSyn";
	
	private static  List <D360AudioBuffer> D360AList = new ArrayList<D360AudioBuffer>();
	//添加数据
	public static boolean addD360AudioStream(D360AudioBuffer streamNode)
	{
		boolean ret = false;
		// Once the list reaches 20 entries, the loop runs for i from 0 to 5 and drops the six
		// oldest: 20 entries fall to 14, and the append makes 15.
		synchronized( synD360Audio ){
			if( D360AList != null && D360AList.size() >= BufferListSize ){
				for( int i= 0; i <= BufferListSize/4; i++)
				{
					if( D360AList.size() >= i ){
						D360AudioBuffer aBuffer = new D360AudioBuffer();
						aBuffer = D360AList.get(0);
						// Calls newBuffer(null) on each dropped buffer, as clearD360AudioList does
						// for every entry.
						aBuffer.newBuffer(null);
						D360AList.remove(0);
					}
					else{
						break;
					}
				}
			}
			if( D360AList != null ){
				ret = D360AList.add( streamNode );
			}
		}
		return ret;
	}

	public static void clearD360AudioList()
	{
		// Calls newBuffer(null) on every entry and then empties the list in place; a new ArrayList
		// is created only when the list is null.
		synchronized( synD360Audio ){
			if( D360AList != null ){
				for( int i=0; i < D360AList.size(); i++ ){
					D360AudioBuffer aBuffer = new D360AudioBuffer();
					aBuffer = D360AList.get(i);
					aBuffer.newBuffer(null);
				}
				D360AList.clear();
				return;
			}
			D360AList = new ArrayList<D360AudioBuffer>();
		}
	}
	//获取首数据
	public static D360AudioBuffer getD360AudioStreamNode()
	{
		synchronized( synD360Audio ){
			D360AudioBuffer node = null;
			if( D360AList != null ){
				// Returns the head without removing it. On an empty list, get(0) throws
				// IndexOutOfBoundsException, so check getD360AuidoListLength first.
				node = D360AList.get(0);
			}
			
			return node;
		}
	}
	//获取Audiolist大小
	public static int getD360AuidoListLength()
	{
		synchronized( synD360Audio ){
			int length = 0;
			if( D360AList != null ){		
				length = D360AList.size();			
			}		
			return length;
		}
	}
	//移除首节点
	public static void rmD360AudioStreamNode()
	{
		synchronized( synD360Audio ){
			// Removes the head and does nothing on an empty list; call it after
			// getD360AudioStreamNode to consume one frame.
			if( D360AList != null && D360AList.size() > 0 ){
				D360AList.remove(0);
			}
		}
	}

}
