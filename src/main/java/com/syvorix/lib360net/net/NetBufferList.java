/*
 * Holds two static oldest-first queues of video frames wrapped in DecodeObj: one for live video
 * (datalist, guarded by synVideoLock) and one for recorded video (RecordVideoDatalist, guarded by
 * synRecordVideoLock). Producers call the Save methods, which wrap the bytes and append through
 * the private add helpers. Consumers peek at the head with the getFirst methods and drop entries
 * with the remove methods. When a queue grows past its limit, non-key frames at the front are
 * discarded so the next key frame moves toward the head; for live video, a new key frame is
 * requested from the device when none is queued. Every public method takes the matching lock, and
 * the private helpers rely on their caller already holding it.
 */
package com.syvorix.lib360net.net;

import com.BELLERIO.AXV2VideoNode;
import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.videoUtil.Cam360VideoStreamHead;

import java.util.ArrayList;
import java.util.List;

public class NetBufferList {

    private static String TAG = "NetBufferList";
    /**
     * Lock for datalist; each live-queue method synchronizes on this object, so other code
     * touching datalist directly must do the same to keep the queue consistent.
     */
    public static String synVideoLock = "videoSyn";
    /**
     * Live frame queue with the oldest frame at index 0; clearMapList swaps in a new list object,
     * so a reference held elsewhere can go stale.
     */
    public static List<DecodeObj> datalist = new ArrayList<>();
    public static String synRecordVideoLock = "RecordVideoLockSyn";
    /**
     * Recorded-frame queue, oldest at index 0, guarded by synRecordVideoLock; clearRecordList also
     * swaps in a new list object.
     */
    public static List<DecodeObj> RecordVideoDatalist = new ArrayList<>();

    /**
     * Wraps the frame bytes, offset, length and stream header in a new DecodeObj and appends it
     * under the live lock; a null header is logged, but the frame is still offered to the queue
     * without one.
     */
    public static void SaveVideoStream(byte[] data, int offest, int len, Cam360VideoStreamHead cs360) {
        synchronized (synVideoLock) {
            DecodeObj decodeObj = new DecodeObj();
            decodeObj.setData(data);
            decodeObj.setLen(len);
            decodeObj.setOffest(offest);
            decodeObj.setDelFlage(false);
            if (cs360 != null) {
                decodeObj.setHead(cs360);
            } else {

                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  seriou  error ......  ");
            }
            // addData can still drop the frame, as it rejects any buffer with fewer than 4 bytes
            // from offset to the end, e.g. a 10-byte array accepts offset 6 but rejects offset 7
            // (7 + 4 = 11 > 10).
            NetBufferList.addData(decodeObj);
        }
    }

    /**
     * Discards every frame ahead of the first key frame so the live queue starts on one; if no key
     * frame is queued at all, nothing is removed and the device is asked for a new key frame
     * instead, with the queue length logged.
     */
    public static void deleteFrame() {
        synchronized (synVideoLock) {
            boolean IFrame = false;
            if (NetBufferList.datalist != null) {
                int length = NetBufferList.datalist.size();
                for (int i = 0; i < length; i++) {
                    if (NetBufferList.datalist.get(i) != null) {
                        if (NetBufferList.datalist.get(i).keyFrame) {
                            IFrame = true;
                        }
                    }
                }
                if (!IFrame) {
                    LibNet360 mLibNet360 = LibNet360.getInstance();
                    mLibNet360.feedbackToDeviceMakeIFrame();
                    UtilYF.Log(UtilYF.SeriousError, "av" + TAG, UtilYF.getLineInfo() + " NO I frame  frame .....  " + length);
                } else {
                    // mark the frames before the first key frame for deletion
                    for (int i = 0; i < length; i++) {
                        if (NetBufferList.datalist.get(i) != null && !NetBufferList.datalist.get(i).keyFrame) {
                            NetBufferList.datalist.get(i).setData(null);
                            NetBufferList.datalist.get(i).setDelFlage(true);
                        } else if (NetBufferList.datalist.get(i).keyFrame) {
                            break;
                        }
                    }
                    // Second pass removes the flagged entries; after each removal both the index
                    // and the bound step back so the element shifted into slot i is checked too,
                    // e.g. flags at 0 and 1 of 5 leave 3 entries with the key frame at 0.
                    for (int i = 0; i < length; i++) {
                        if (NetBufferList.datalist != null) {
                            if (NetBufferList.datalist.get(i).isDelFlage()) {
                                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " delete");
                                NetBufferList.datalist.remove(i);
                                length--;
                                i--;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Appends one frame to the live queue; the caller must hold synVideoLock.
     */
    private static void addData(DecodeObj data) {
        int offeset = data.getOffest();
        if ((offeset + 4) > data.getData().length) {
            // 序列化错误
            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "XXXXXXXXXXXXXXXXXXXXXX data  eror  :  offsert :" + offeset
                    + " lenth  :  " + data.getData().length);
        } else {
            // When the list is missing, only a new empty list is installed; the frame passed in is
            // not queued on this call.
            if (NetBufferList.datalist == null) {

                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "datalist  is null");
                NetBufferList.datalist = new ArrayList<DecodeObj>();

            } else {

                int length = NetBufferList.datalist.size();
                // Trimming starts once 105 frames are queued, and a scan for any key frame picks
                // the path: with none, the device is asked for one and the loop below is skipped
                // because its condition requires IFrame, so the queue keeps growing.
                if (length >= 105) {
                    boolean IFrame = false;
                    for (int i = 0; i < length; i++) {
                        if (NetBufferList.datalist.get(i) != null) {
                            if (NetBufferList.datalist.get(i).keyFrame) {
                                IFrame = true;
                            }
                        }
                    }
                    if (IFrame == false) {
                        LibNet360 mLibNet360 = LibNet360.getInstance();
                        mLibNet360.feedbackToDeviceMakeIFrame();
                    }
                    // drop up to 31 leading non-key frames
                    int cntI = 30;
                    // Removing at i and then decrementing i keeps i at 0 while cntI counts down
                    // from 30, so the loop ends when 0 <= cntI fails; e.g. with 105 frames and a
                    // key frame at index 10, 10 frames go, while a key frame at index 50 ends up
                    // at index 19.
                    for (int i = 0; (i <= cntI) && IFrame; i++) {
                        if (NetBufferList.datalist.get(i) != null && !NetBufferList.datalist.get(i).keyFrame) {
                            NetBufferList.datalist.get(i).setData(null);
                            NetBufferList.datalist.remove(i);
                            i--;
                            cntI--;
                        } else if (NetBufferList.datalist.get(i).keyFrame) {
                            UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " delete  I I I  fram pictrue number: " + i);
                            break;
                        }
                    }

                    // The count of removed frames comes from comparing with the size read before
                    // the trim.
                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " delete  P fram pictrue number: " + (length - NetBufferList.datalist.size()));
                }
                // The new frame is appended after any trim, keeping oldest-first order.
                NetBufferList.datalist.add(data);
            }
        }
    }


    /**
     * Removes the entry at index i, clearing its data reference first; an index past the end is
     * ignored, and other failures such as a negative index are caught and printed rather than
     * thrown.
     */
    public static void removeData(int i) {
        synchronized (synVideoLock) {

            try {
                if (NetBufferList.datalist.size() > i) {
                    if (NetBufferList.datalist.get(i) != null) {
                        NetBufferList.datalist.get(i).setData(null);
                    }
                    NetBufferList.datalist.remove(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reading under the lock gives a size taken between whole add and remove operations.
     */
    public static int getDataListLength() {
        synchronized (synVideoLock) {
            return NetBufferList.datalist.size();
        }
    }

    /**
     * Peeks at the oldest frame without removing it; an empty queue gives null, and so does a head
     * entry that is null or has cleared data, which is removed so a repeated call reaches the next
     * frame.
     */
    public static DecodeObj getDataListFirst() {
        synchronized (synVideoLock) {
            DecodeObj mDecodeObj = null;
            if (NetBufferList.datalist.size() > 0) {
                if (NetBufferList.datalist.get(0) != null && NetBufferList.datalist.get(0).getData() != null) {
                    mDecodeObj = NetBufferList.datalist.get(0);
                } else {
                    // removeData takes the same lock again, which does not block because Java
                    // monitors are reentrant.
                    NetBufferList.removeData(0);
                }
            }
            return mDecodeObj;
        }
    }

    /**
     * Always leaves a fresh empty list in place; the old list is cleared first, so a holder of the
     * old reference also sees it empty.
     */
    public static void clearMapList() {
        synchronized (synVideoLock) {
            if (NetBufferList.datalist != null) {

                UtilYF.Log(UtilYF.KeyProcess, "av" + TAG, UtilYF.getLineInfo() + "clearMapList  clearMapList  clearMapList  clearMapList  clearMapList delete ===================");
                NetBufferList.datalist.clear();
                NetBufferList.datalist = null;
                NetBufferList.datalist = new ArrayList<DecodeObj>();
                NetBufferList.datalist.clear();
            } else {
                NetBufferList.datalist = new ArrayList<DecodeObj>();
                if (NetBufferList.datalist != null) {
                    NetBufferList.datalist.clear();
                }
            }
        }

    }

    /**
     * Record-queue twin of SaveVideoStream; the frame is only offered when RecordVideoDatalist
     * exists, so a missing list skips the frame rather than creating a new list.
     */
    public static void SaveRecordVideoStream(byte[] data, int offest, int len, Cam360VideoStreamHead cs360) {
        synchronized (synRecordVideoLock) {
            DecodeObj decodeObj = new DecodeObj();
            decodeObj.setData(data);
            decodeObj.setLen(len);
            decodeObj.setOffest(offest);
            decodeObj.setDelFlage(false);
            if (cs360 != null) {
                decodeObj.setHead(cs360);
            } else {

                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  seriou  error ......  ");
            }

            if (RecordVideoDatalist != null) {
                NetBufferList.addRecordListData(decodeObj);
            }
        }
    }

    /**
     * Same as the overload above but attaches an AXV2VideoNode as the frame header.
     */
    public static void SaveRecordVideoStream(byte[] data, int offest, int len, AXV2VideoNode axv2VideoNode) {
        synchronized (synRecordVideoLock) {
            DecodeObj decodeObj = new DecodeObj();
            decodeObj.setData(data);
            decodeObj.setLen(len);
            decodeObj.setOffest(offest);
            decodeObj.setDelFlage(false);
            if (axv2VideoNode != null) {
                decodeObj.setHead(axv2VideoNode);
            } else {

                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  seriou  error ......  ");
            }

            if (RecordVideoDatalist != null) {
                NetBufferList.addRecordListData(decodeObj);
            }
        }
    }

    /**
     * Drops every recorded frame ahead of the first key frame using the same mark-then-remove
     * passes as deleteFrame, but without checking for a key frame first: with none queued, every
     * entry is marked and the queue ends empty, and no new key frame is requested.
     */
    public static void deleteRecordFrame() {
        synchronized (synRecordVideoLock) {
            if (RecordVideoDatalist != null) {
                int length = RecordVideoDatalist.size();
                for (int i = 0; i < length; i++) {
                    if (RecordVideoDatalist.get(i) != null && !RecordVideoDatalist.get(i).keyFrame) {
                        RecordVideoDatalist.get(i).setData(null);
                        RecordVideoDatalist.get(i).setDelFlage(true);
                    } else if (RecordVideoDatalist.get(i).keyFrame) {
                        UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo()
                                + " delete  P  fram pictrue number: " + i);
                        break;
                    }
                }
                // Index and bound step back after each removal so the element shifted into slot i
                // is examined.
                for (int i = 0; i < length; i++) {
                    if (RecordVideoDatalist != null) {
                        if (RecordVideoDatalist.get(i).isDelFlage()) {
                            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " delete");
                            RecordVideoDatalist.remove(i);
                            length--;
                            i--;
                        }
                    }
                }
            }
        }

    }

    /**
     * Appends to the record queue; the caller must hold synRecordVideoLock, and the same 4-byte
     * bound check as addData applies, logged here at the serious level.
     */
    private static void addRecordListData(DecodeObj data) {
        int offeset = data.getOffest();
        if ((offeset + 4) > data.getData().length) {
            // 序列化错误
            UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "XXXXXXXXXXXXXXXXXXXXXX data  eror  :  offsert :" + offeset
                    + " lenth  :  " + data.getData().length);
        } else {
            if (RecordVideoDatalist == null) {

                UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "RecordVideoDatalist  is null");
                RecordVideoDatalist = new ArrayList<DecodeObj>();

            } else {
                // Trimming begins at 100 queued recorded frames. Entries whose data is cleared
                // here are removed from the list at once.
                if (RecordVideoDatalist.size() >= 100) {
                    // Unlike addData there is no key-frame scan and no device request; up to 31
                    // non-key head frames go, stopping early at a key frame, e.g. 100 frames with
                    // a key frame at index 5 lose 5 and reach 96 after the append.
                    int cntI = 30;
                    for (int i = 0; (i <= cntI); i++) {
                        if (RecordVideoDatalist.get(i) != null && !RecordVideoDatalist.get(i).keyFrame) {
                            RecordVideoDatalist.get(i).setData(null);
                            RecordVideoDatalist.remove(i);
                            i--;
                            cntI--;
                        } else if (RecordVideoDatalist.get(i).keyFrame) {
                            break;
                        }
                    }
                }
                RecordVideoDatalist.add(data);
            }
        }
    }

    /**
     * Record-queue counterpart of removeData that also ignores a missing list.
     */
    public static void removeRecordData(int i) {
        synchronized (synRecordVideoLock) {
            if (RecordVideoDatalist != null) {
                try {
                    if (RecordVideoDatalist.size() > i) {
                        if (RecordVideoDatalist.get(i) != null) {
                            RecordVideoDatalist.get(i).setData(null);
                        }
                        RecordVideoDatalist.remove(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static int getRecordDataListLength() {
        synchronized (synRecordVideoLock) {
            return RecordVideoDatalist.size();
        }
    }

    /**
     * Record-queue counterpart of getDataListFirst: returns the head without removing it, or null
     * after discarding a head entry that is null or has cleared data.
     */
    public static DecodeObj getRecordDataListFirst() {
        synchronized (synRecordVideoLock) {
            DecodeObj mDecodeObj = null;
            if (RecordVideoDatalist.size() > 0) {
                if (RecordVideoDatalist.get(0) != null && RecordVideoDatalist.get(0).getData() != null) {
                    mDecodeObj = RecordVideoDatalist.get(0);
                } else {
                    NetBufferList.removeRecordData(0);
                }
            }
            return mDecodeObj;
        }
    }

    /**
     * Always leaves a new empty record list in place; the old list is cleared first.
     */
    public static void clearRecordList() {
        synchronized (synRecordVideoLock) {
            if (RecordVideoDatalist != null) {
                RecordVideoDatalist.clear();
                RecordVideoDatalist = null;
                RecordVideoDatalist = new ArrayList<DecodeObj>();
                RecordVideoDatalist.clear();
            } else {
                RecordVideoDatalist = new ArrayList<DecodeObj>();
                if (RecordVideoDatalist != null) {

                    UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " delete");

                    RecordVideoDatalist.clear();
                }
            }
        }
    }
}
