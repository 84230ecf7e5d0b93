/*
 * Keeps two static FIFO queues of decoded PCM packets, one for recording and one for listening,
 * each guarded by its own String monitor. The add methods build a new node from the caller's
 * packet and give it a private copy of the first packetLength samples, so later changes to the
 * caller's array do not reach the queue. Consumers read by index and delete from the head, and
 * deleting nulls the removed node's sample array. Only the record queue is bounded, and it is
 * trimmed on every add.
 */
package com.BELLERIO;

import com.syvorix.lib360net.Util.UtilYF;

import java.util.ArrayList;
import java.util.List;

/**
 * 云视通V2音频pcm 数据List 
 *
 */
public class Ax2AudioPcmList {
	private static String TAG = "Ax2AudioPcmList";
	/**
	 * Size limit for the record queue only; the listen queue grows until it is consumed or
	 * cleared.
	 */
	private static final int AudioListLength = 20;// 音频List 最大个数
	// 录音
	private static List<Ax2PcmNode> ax2RecordAudioList = new ArrayList<Ax2PcmNode>();
	private static String synax2RecordAudioLock = "AXV2D360RecordAudioSyn";
	// 听音
	private static List<Ax2PcmNode> ax2LisenAudioList = new ArrayList<Ax2PcmNode>();
	private static String synAx2LisenAudioLock = "D360LisenAudioSyn";
	/**
	 * Time of the last size log, used to limit getLisenAudioListLength to one log per interval
	 * longer than 1 getCurrentS unit.
	 */
	private static long lastPrintPlayAudio = UtilYF.getCurrentS();//上次打印播放音频 大小
	// 添加到录音List
	public static void addRecordAudioList(Ax2PcmNode pcmNode) {
		synchronized (synax2RecordAudioLock) {
			if (ax2RecordAudioList != null) {
				Ax2PcmNode node = new Ax2PcmNode();
				node.setAx2PcmNode(pcmNode);
				// 分配短整型数组
				short[] auidoBuffer = new short[pcmNode.getPacketLength()];
				System.arraycopy(pcmNode.getPcmBuffer(), 0, auidoBuffer, 0,
						pcmNode.getPacketLength());
				node.setPcmBuffer(auidoBuffer);
				node.setPacketLength(pcmNode.getPacketLength());

				ax2RecordAudioList.add(node);
				// Trimming runs here, while the record lock is held, because
				// compareRecordAudioList takes no lock of its own.
				compareRecordAudioList();
			}
		}
	}

	/**
	 * Once the list exceeds 20 nodes, removes min(size/4, 5) of the oldest and nulls their sample
	 * arrays. Example: at 21 nodes, 21/4 = 5, so 5 are removed and 16 remain. Because this runs on
	 * every add, the list cycles between 16 and 21.
	 */
	private static void compareRecordAudioList() {
		if (ax2RecordAudioList == null
				|| ax2RecordAudioList.size() <= AudioListLength) {
			return;
		}
		int delLength = 0;
		for (int i = 0, len = ax2RecordAudioList.size(); i < len / 4; i++) {
			if (i < 5) {
				delLength++;
				Ax2PcmNode tmp = ax2RecordAudioList.get(i);
				tmp.setPcmBuffer(null);
			}
		}
		for (int i = 0; i < delLength; i++) {
			ax2RecordAudioList.remove(0);
		}
	}

	public static int getRecordAudioListLength() {
		synchronized (synax2RecordAudioLock) {

			if (ax2RecordAudioList != null && ax2RecordAudioList.size() >= 1) {
				return ax2RecordAudioList.size();
			} else {
				return 0;
			}
		}

	}

	/**
	 * Returns null only when the list is empty; an out-of-range index throws from List.get. The
	 * node stays in the list, so a later delete nulls its sample array.
	 */
	public static Ax2PcmNode getRecordAudioListData(int index) {
		synchronized (synax2RecordAudioLock) {
			Ax2PcmNode dpBuffer = null;
			if (ax2RecordAudioList != null && ax2RecordAudioList.size() >= 1) {
				dpBuffer = ax2RecordAudioList.get(index);
			}
			return dpBuffer;
		}
	}

	/**
	 * Nulls the head node's sample array before removing it, so any caller still holding that node
	 * sees a null buffer.
	 */
	public static void deleteRecordAudioElemet() {
		synchronized (synax2RecordAudioLock) {
			Ax2PcmNode dpcBuffer = null;
			if (ax2RecordAudioList != null && ax2RecordAudioList.size() >= 1) {
				dpcBuffer = ax2RecordAudioList.get(0);
				if (dpcBuffer != null) {
					dpcBuffer.setPcmBuffer(null);
				}
				ax2RecordAudioList.remove(0);
			}
		}
	}

	/**
	 * Unlike the delete methods, clear drops the nodes without nulling their sample arrays.
	 */
	public static void clearRecordList() {
		synchronized (synax2RecordAudioLock) {
			if (ax2RecordAudioList != null && ax2RecordAudioList.size() >= 1) {
				ax2RecordAudioList.clear();
			}
		}
	}

	// 听音
	public static void addLisenAudioList(Ax2PcmNode pcmNode, long recevieMills) {
		synchronized (synAx2LisenAudioLock) {
			if (ax2LisenAudioList != null) {
				Ax2PcmNode node = new Ax2PcmNode();
				node.setAx2PcmNode(pcmNode);
				// 分配短整型数组
				short[] auidoBuffer = new short[pcmNode.getPacketLength()];
				System.arraycopy(pcmNode.getPcmBuffer(), 0, auidoBuffer, 0,
						pcmNode.getPacketLength());
				node.setPcmBuffer(auidoBuffer);
				node.setPacketLength(pcmNode.getPacketLength());
				node.setRecevieMills(recevieMills);
				ax2LisenAudioList.add(node);
			}
		}

	}

	public static int getLisenAudioListLength() {
		synchronized (synAx2LisenAudioLock) {
			if (UtilYF.getCurrentS() - lastPrintPlayAudio > 1) {
				lastPrintPlayAudio = UtilYF.getCurrentS();
				UtilYF.Log(UtilYF.KeyProcess,
						"UdpTagSN" + TAG,
						UtilYF.getLineInfo()
								+ " play list ax2LisenAudioList.size() "
								+ ax2LisenAudioList.size());
			}
			if (ax2LisenAudioList != null && ax2LisenAudioList.size() >= 1) {
				return ax2LisenAudioList.size();
			} else {
				return 0;
			}
		}

	}

	public static Ax2PcmNode getLisenAudioListData(int index) {
		synchronized (synAx2LisenAudioLock) {
			Ax2PcmNode buffer = null;
			if (ax2LisenAudioList != null && ax2LisenAudioList.size() >= 1) {
				buffer = ax2LisenAudioList.get(index);
			}
			return buffer;
		}
	}

	/**
	 * Same head removal as deleteRecordAudioElemet, under the listen lock.
	 */
	public static void deleteLisenAudioElemet() {
		synchronized (synAx2LisenAudioLock) {
			Ax2PcmNode tmp = null;
			if (ax2LisenAudioList != null && ax2LisenAudioList.size() >= 1) {
				tmp = ax2LisenAudioList.get(0);
				if (tmp != null) {
					tmp.setPcmBuffer(null);
				}
				ax2LisenAudioList.remove(0);
			}
		}
	}

	public static void clearListenList() {
		synchronized (synAx2LisenAudioLock) {
			if (ax2LisenAudioList != null && ax2LisenAudioList.size() >= 1) {
				UtilYF.Log(
						UtilYF.KeyProcess,
						"UdpTagSN" + TAG,
						UtilYF.getLineInfo()
								+ " ------------- clearListenList play list ax2LisenAudioList.size() "
								+ ax2LisenAudioList.size());
				ax2LisenAudioList.clear();
			}
		}
	}
}
