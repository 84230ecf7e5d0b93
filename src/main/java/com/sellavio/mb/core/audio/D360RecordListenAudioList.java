/*
 * Keeps two independent bounded lists of decoded PCM frames, one for listening and one for
 * recording, each guarded by its own lock. Producers add a copy of each frame; consumers read by
 * index and then remove the oldest frame with the delete methods. A list never stays above 20
 * frames: the add that pushes it past that drops the five oldest.
 */
package com.sellavio.mb.core.audio;

import com.BELLERIO.Ax2PcmNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 解码后的 pcm 数据List：听音List 由 D360AudioPlay 播放，录音List 由 D360SynControl 编码写入录像
 */
public class D360RecordListenAudioList {
	private static final int AudioListLength = 20;// 音频List 最大个数
	// 录音
	private static List<D360PCMBuffer> recordAudioList = new ArrayList<D360PCMBuffer>();
	private static String synRecordAudioLock = "D360RecordAudioSyn";
	// 听音
	private static List<D360PCMBuffer> lisenAudioList = new ArrayList<D360PCMBuffer>();
	private static String synLisenAudioLock = "D360ListenPcmSyn";

	// 复制一帧：帧头、长度与 pcm 数据
	private static D360PCMBuffer copyNode(D360PCMBuffer pcmBuffer) {
		D360PCMBuffer node = new D360PCMBuffer();
		node.setD360PCMBuffer(pcmBuffer);
		node.setLength(pcmBuffer.getLength());
		node.setPacketLength(pcmBuffer.getPacketLength());
		// The copy holds getLength() samples, so the source pcm array must hold at least that many
		// or arraycopy throws.
		short[] auidoBuffer = new short[pcmBuffer.getLength()];
		System.arraycopy(pcmBuffer.getPcmBuffer(), 0, auidoBuffer, 0, pcmBuffer.getLength());
		node.setPcmBuffer(auidoBuffer);
		return node;
	}

	// 超过最大个数时丢弃最早的5帧
	private static void trim(List<D360PCMBuffer> list) {
		// The trim starts once the list passes 20: the 21st frame drops the five oldest, leaving
		// 16.
		if (list.size() <= AudioListLength) {
			return;
		}
		for (int i = 0; i < 5; i++) {
			// Each dropped frame's samples are set to null before removal, so anyone still holding
			// that node sees no data.
			list.get(0).setPcmBuffer(null);
			list.remove(0);
		}
	}

	// 添加到录音List
	public static void addRecordAudioList(D360PCMBuffer pcmBuffer) {
		synchronized (synRecordAudioLock) {
			recordAudioList.add(copyNode(pcmBuffer));
			trim(recordAudioList);
		}
	}

	// 云视通V2 的 pcm 数据添加到录音List
	public static void addRecordAudioList(Ax2PcmNode pcmNode) {
		// The node built here is copied again by the other overload, which uses the length the
		// node carries.
		D360PCMBuffer node = new D360PCMBuffer();
		node.setD360PCMBuffer(pcmNode);
		node.setPcmBuffer(pcmNode.getPcmBuffer());
		addRecordAudioList(node);
	}

	public static int getRecordAudioListLength() {
		synchronized (synRecordAudioLock) {
			return recordAudioList.size();
		}
	}

	public static D360PCMBuffer getRecordAudioListData(int index) {
		synchronized (synRecordAudioLock) {
			D360PCMBuffer buffer = null;
			// An index past the end gives null instead of throwing.
			if (recordAudioList.size() > index) {
				buffer = recordAudioList.get(index);
			}
			return buffer;
		}
	}

	public static void deleteRecordAudioElemet() {
		synchronized (synRecordAudioLock) {
			// An empty list is left as it is.
			if (recordAudioList.size() >= 1) {
				recordAudioList.get(0).setPcmBuffer(null);
				recordAudioList.remove(0);
			}
		}
	}

	public static void clearRecordList() {
		synchronized (synRecordAudioLock) {
			recordAudioList.clear();
		}
	}

	// 听音
	public static void addLisenAudioList(D360PCMBuffer pcmBuffer) {
		synchronized (synLisenAudioLock) {
			lisenAudioList.add(copyNode(pcmBuffer));
			trim(lisenAudioList);
		}
	}

	public static int getLisenAudioListLength() {
		synchronized (synLisenAudioLock) {
			return lisenAudioList.size();
		}
	}

	public static D360PCMBuffer getLisenAudioListData(int index) {
		synchronized (synLisenAudioLock) {
			D360PCMBuffer buffer = null;
			if (lisenAudioList.size() > index) {
				buffer = lisenAudioList.get(index);
			}
			return buffer;
		}
	}

	public static void deleteLisenAudioElemet() {
		synchronized (synLisenAudioLock) {
			if (lisenAudioList.size() >= 1) {
				lisenAudioList.get(0).setPcmBuffer(null);
				lisenAudioList.remove(0);
			}
		}
	}

	public static void clearListenList() {
		synchronized (synLisenAudioLock) {
			lisenAudioList.clear();
		}
	}
}
