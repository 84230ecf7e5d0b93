/*
 * Holds the static queue of D360SDSessionInfo requests shared by the broadcast receiver, which
 * appends to it, and the session worker, which reads its head. Each access locks the same string
 * monitor. delD360SDSessionList removes the head and can broadcast its reply. It then keeps only
 * the newest node of each instruction ID and orders the remaining nodes by priority, highest
 * first.
 */
package com.d360.sdSession;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.D360SDSessionInfo;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class D360SDSessionSet {

	private final static String TAG = "D360SDSessionList";
	/**
	 * Guarded by synD360SDSession in every accessor below.
	 */
	private static List<D360SDSessionInfo> D360SDSessionList = new ArrayList<D360SDSessionInfo>();
	private static String synD360SDSession = "D360SDSessionSyn";
	IPriority mPriority = new IPriority();

	
//get函数获取链表
	public static List<D360SDSessionInfo> getD360SDSessionList() {
		synchronized (synD360SDSession) {
			// Returns the list itself, so callers share it with the queue.
			return D360SDSessionList;

		}
	}
//获取链表中第index个节点
	public static D360SDSessionInfo getD360SDSessionListNode(int index) {
		synchronized (synD360SDSession) {
			D360SDSessionInfo mobject = null;
			if (D360SDSessionList != null && D360SDSessionList.size() > 0)
				mobject = D360SDSessionList.get(index);
			return mobject;
		}
	}
//获取链表的长度
	public static int getD360SDSessionListLength() {
		synchronized (synD360SDSession) {
			int size = 0;
			if (D360SDSessionList != null)
				size = D360SDSessionList.size();
			return size;
		}
	}
//将内容放入链表中
	public static void setD360SDSessionList(D360SDSessionInfo node) {
		synchronized (synD360SDSession) {
			// Null nodes are not queued, only logged.
			if (D360SDSessionList != null && node != null) {
				D360SDSessionList.add(node);
			} else
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " D360SDSessionList is null.");
		}
	}
	public static void cleanD360SDSessionList(){
		synchronized (synD360SDSession) {
			if (D360SDSessionList != null &&D360SDSessionList.size() > 0) {
				for(int i = 0,len = D360SDSessionList.size();i< len;i++)
				{
					D360SDSessionInfo  mobject = D360SDSessionList.get(i);
 				}
				// Removes from the front once per element, leaving the list empty.
				for(int i = 0,len = D360SDSessionList.size();i< len;i++)
				{
					D360SDSessionList.remove(0);
				} 
			} 
		}
	}
//删除链表中index节点
	public static void delD360SDSessionList(int index, String msg, boolean ack,
			String broadType, String broadKey) {
		// Removes position 0, the head.
		synchronized (synD360SDSession) {
			if (D360SDSessionList != null && D360SDSessionList.size() > 0) {
				/** 删除链表中的节点 	 */
				D360SDSessionInfo tmp = D360SDSessionList.get(0);
				String instrue = tmp.getInstructID();
				D360SDSessionList.remove(0);
				/*
				 * 向广播中发送管道消息 
				 * */
				if (ack) {
					SendBroadcast mSendBroadcast = SendBroadcast.getInstance();
					mSendBroadcast.sendBroadcastAPI(broadType, broadKey,msg);
				}
				// Flags every node except the last of each instruction ID, e.g. [List A, Control
				// B, List C] flags A, leaving Control B and List C.
				for(int i = 0,len = D360SDSessionList.size();i< len;i++)
				{
					if(!D360SDSessionList.get(i).isFlage())
					{
						String tmpID =  D360SDSessionList.get(i).getInstructID();
						int last = -1;
						for(int k = 0,klen = D360SDSessionList.size();k< klen;k++)
						{
							if(tmpID.equals(D360SDSessionList.get(k).getInstructID()))
							{
								if(last >= 0)
									D360SDSessionList.get(last).setFlage(true);
								last = k;
							}
						}
					}
				}
				// Decrementing i and len re-examines the element that shifted into the removed
				// slot.
				for(int i = 0,len = D360SDSessionList.size();i< len;i++)
				{
					if(D360SDSessionList.get(i).isFlage())
					{
						D360SDSessionList.remove(i);
						i--;
						len--;
					}
					
				}

				// Returns 1 when arg1 has the higher priority, so higher priorities come first,
				// e.g. priorities 1 and 3 sort as 3, 1; Collections.sort is stable, so equal
				// priorities keep queue order.
				if (D360SDSessionList.size() > 1) {
					Collections.sort(D360SDSessionList,
							new Comparator<D360SDSessionInfo>() {
								@Override
								public int compare(D360SDSessionInfo arg0,
										D360SDSessionInfo arg1) {
									int hits0 = arg0.getPriority();
									int hits1 = arg1.getPriority();
									if (hits1 > hits0) {
										return 1;
									} else if (hits1 == hits0) {
										return 0;
									} else {
										return -1;
									}
								}
							});
				}
				;
			} else
				UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo()
						+ " ObjectList is null.  ObjectList.size() "
						+ D360SDSessionList.size());

		}
	}

	/**
	 * Returns 0 for every pair, treating all elements as equal.
	 */
	class IPriority implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {

			return 0;
		}

	}

}
