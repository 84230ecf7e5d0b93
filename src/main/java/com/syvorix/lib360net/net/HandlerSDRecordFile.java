/*
 * Queues SD-card record requests that arrive as broadcasts (folder listings and video file info)
 * and serves them one at a time on a single background worker thread. onReceive builds a queue
 * entry from GlobalArea's stream, keyed by folder or file name. The worker reads the head entry
 * and calls LibNet360, then delInternetParam broadcasts a YES% or NO% reply and dequeues the
 * entry. The queue, worker thread and stop flag are static, so every receiver instance shares
 * them, and all queue access locks on one string. The static methods at the end hand reply text to
 * LibJson for parsing.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.syvorix.lib360net.lib.LibJson;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.D360SDStream;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HandlerSDRecordFile extends BroadcastReceiver {
	private static String TAG = "HandlerSDRecordFile";
	/**
	 * Lock for the queue; being a string literal, it is the shared interned instance, so the
	 * worker thread and onReceive contend on the same object.
	 */
	private static String SynHandlerSDRecordFile = "HandlerSDRecordFileSyn";
	/**
	 * Pending requests in arrival order; index 0 is the entry the worker is serving, and it is
	 * removed only after its reply is handled.
	 */
	private static List<D360SDStream> d360SDSeesionList = new ArrayList<D360SDStream>();
	private static Thread D360SDFileThread = null;
	/**
	 * Stop flag for the worker loop; it is checked once per pass, so setting it true ends the
	 * thread after the current request or sleep.
	 */
	private static boolean D360SDFileThreadState = false;
	private static String commandHead = "D360SD";
	/**
	 * Size threshold for the queue: an add that finds more than this many entries first drops one,
	 * so the list peaks at 11.
	 */
	private static int D360SDFileLength = 10; 
	/**
	 * Set after the first listing request starts the worker; later requests only wake it.
	 */
	private static boolean startFlage = false;
	
	private int getParamSetingListLength(){
		synchronized (SynHandlerSDRecordFile) {
			return (d360SDSeesionList!=null) ? d360SDSeesionList.size():0;
		}
	}
	
	private D360SDStream getParamSetingNode(){
		synchronized (SynHandlerSDRecordFile) {
			return (d360SDSeesionList!=null && d360SDSeesionList.size()>0) ? d360SDSeesionList.get(0):null;
		}
	}
	
	/**
	 * Entries whose device or instruct ID fails validation are logged and not queued. Trace: with
	 * 11 entries, size > 10, so index 1 (the oldest waiting entry) is removed and the new one
	 * appended, back to 11; index 0 is kept because the worker may be serving it.
	 */
	private void setInternetParamList(D360SDStream sdStream){
		if(!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), sdStream.getDevID(),sdStream.getInstructID())){
			UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()+"ap.getDevID(): "+sdStream.getDevID()+" ap.getInstructID(): "+sdStream.getInstructID());
		}else{
			synchronized (SynHandlerSDRecordFile) {
				if(d360SDSeesionList!=null){
					// A cleared flag marks the entry as live for the dedupe pass in
					// delInternetParam.
					sdStream.setFlage(false);
					if(d360SDSeesionList.size()>D360SDFileLength){
						d360SDSeesionList.remove(1);
					}
					d360SDSeesionList.add(sdStream);
				}
			}
		}
	}
	
	private void clearInternetParam() {
		synchronized (SynHandlerSDRecordFile) {
			if(d360SDSeesionList!=null){
					d360SDSeesionList.clear();
				}
		}
		
	}
	
	/**
	 * Called by the worker after serving the head entry. When broadType is true it broadcasts msg
	 * on the response action matching command. It then removes the head and drops every waiting
	 * entry whose instruct ID recurs later, keeping only the newest request per folder or file.
	 * Example: after the head goes, [A,B,A] flags index 0 because A recurs at index 2, leaving
	 * [B,A].
	 */
	private void delInternetParam(String msg,boolean broadType, String command){
//deletefirst =delete all message of command which has same id
		synchronized (SynHandlerSDRecordFile) {
			SendBroadcast mBroadcast;
			// A null list is replaced with an empty one and nothing is broadcast or removed.
			if(d360SDSeesionList==null){
				d360SDSeesionList = new ArrayList<D360SDStream>();
			}
			else{
				if(broadType){
					mBroadcast = SendBroadcast.getInstance();
					if(command.equals(BroadcastType.B_GetD360SDRecordFileList_REQ)){
						mBroadcast.sendBroadcastAPI(BroadcastType.B_GetD360SDRecordFileList_RESP, BroadcastType.I_GetD360SDRecordFileList, msg);
					}
					if(command.equals(BroadcastType.B_GetD360SDRecordFileInfo_REQ)){
						mBroadcast.sendBroadcastAPI(BroadcastType.B_GetD360SDRecordFileInfo_RESP, BroadcastType.I_GetD360SDRecordFileInfo, msg);
					}
				}
				if(d360SDSeesionList.size()>0){
					String tmpID = d360SDSeesionList.get(0).getInstructID();
					d360SDSeesionList.remove(0);
					//Del of the ID
					for(int i=0,len =d360SDSeesionList.size(); i<len; i++){
						if(!d360SDSeesionList.get(i).isFlage()){
							tmpID = d360SDSeesionList.get(i).getInstructID();
							for(int k =0,klen =d360SDSeesionList.size(); k<klen; k++){
								if(tmpID.equals(d360SDSeesionList.get(k).getInstructID())){
									if(k>i){
										d360SDSeesionList.get(i).setFlage(true);
									}
								}
							}
						}
					}
					// Removal is a separate pass so indices stay stable while marking; i and len
					// step back after each removal so the entry shifted into slot i is not
					// skipped.
					for(int i=0,len =d360SDSeesionList.size(); i<len; i++){
						if(d360SDSeesionList.get(i).isFlage()){
							d360SDSeesionList.remove(i);
							i--;
							len--;
						}
					}
				}				
			}
			}

	}
	private void delInternetParamID(String instructID){
			synchronized (SynHandlerSDRecordFile) {
				if(d360SDSeesionList!=null){
				if(d360SDSeesionList.size()>0){
						String tmpID ;
						//Del of the ID
						for(int i=0,len = d360SDSeesionList.size(); i<len; i++){
							if(!d360SDSeesionList.get(i).isFlage()){
								tmpID = d360SDSeesionList.get(i).getInstructID();
								for(int k=0, klen = d360SDSeesionList.size(); k<klen; k++){
									if(tmpID.equals(d360SDSeesionList.get(k).getInstructID())){
										if(k<klen-1){
											d360SDSeesionList.get(k).setFlage(true);
										}
									}if(k>0){
									if(d360SDSeesionList.get(k).getInstructID().equals(instructID)){
											d360SDSeesionList.get(k).setFlage(true);
									}						
								}
								}
							}
						}
						for(int i = 1, len = d360SDSeesionList.size(); i<len; i++){
							if(d360SDSeesionList.get(i).isFlage()){
								d360SDSeesionList.remove(i);
								i--;
								len--;
							}
						}
					}				
				}
				}
	}

	/**
	 * Each request builds a new entry from GlobalArea's stream and uses the folder (listing) or
	 * file name (info) as its instruct ID, the key the dedupe pass compares.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(BroadcastType.B_GetD360SDRecordFileList_REQ)){
			D360SDStream sDStream = new D360SDStream();
			sDStream.setD360SDStream(GlobalArea.getD360SDStream());
			sDStream.setFlage(false);
			if(!UtilYF.StringValidity(TAG, TAG, sDStream.getCurrentDir())){		
				UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()+"sDStream.getCurrentDir()  "+sDStream.getCurrentDir());
			}else{
				sDStream.setInstructID(sDStream.getCurrentDir());
				UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo()+" B_GetD360SDRecordFileList_REQ  "+sDStream.getCurrentDir());
				sDStream.setCommand(BroadcastType.B_GetD360SDRecordFileList_REQ);
				setInternetParamList(sDStream);
				// The first listing request creates and starts the worker; after that a new
				// request only interrupts its 2000 ms sleep so the queue is read at once.
				if(!startFlage){
					startD360SDSeesion();
					startFlage = true;
				}else{
					InterruptD360SDSeesion();
				}
			}
		}
		else if(intent.getAction().equals(BroadcastType.B_StopD360SDSession_REQ)){
			// LibNet360's stop call runs on its own thread so onReceive returns without waiting
			// for it; the queue and worker are left as they are.
			stopD360CurrentSDSeesion();
		}
		else if(intent.getAction().equals(BroadcastType.B_GetD360SDRecordFileInfo_REQ)){
			D360SDStream sDStream = new D360SDStream();
			sDStream.setD360SDStream(GlobalArea.getD360SDStream());
			sDStream.setFlage(false);
			if(!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), sDStream.getFilename())){		
				UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()+"sDStream.getCurrentDir()  "+sDStream.getCurrentDir());
			}else{
				sDStream.setInstructID(sDStream.getFilename());
				UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo()+" B_GetD360SDRecordFileList_REQ  "+sDStream.getCurrentDir());
				sDStream.setCommand(BroadcastType.B_GetD360SDRecordFileInfo_REQ);
				setInternetParamList(sDStream);
				// An info request only wakes the worker; if no listing request has started it,
				// D360SDFileThread is null and the entry waits in the queue.
				InterruptD360SDSeesion();
			}
		}
	}
	
	private void stopD360CurrentSDSeesion(){
		Thread stopd360threadThread = new Thread(){
			public void run(){
				LibNet360 mLibNet360 = LibNet360.getInstance();
				mLibNet360.stopD360SDSeesion();
			}
		};
		stopd360threadThread.start();
	}
	
	/**
	 * D360SDSeesion only builds the thread; this clears the stop flag and starts it.
	 */
	private void startD360SDSeesion(){
		D360SDSeesion();
		D360SDFileThreadState = false;
		if(D360SDFileThread!=null){
			D360SDFileThread.start();
		}
	}
	
	private void stopD360SDSeesion(){
		D360SDFileThreadState = true;
		if(D360SDFileThread!=null){
			D360SDFileThread.interrupt();
		}
	}
	/**
	 * Interrupting wakes the worker from its sleep; if it is mid-request, the interrupt status
	 * stays set and its next sleep throws at once, so the wake-up still takes effect.
	 */
	private void InterruptD360SDSeesion(){
		if(D360SDFileThread!=null){
			D360SDFileThread.interrupt();
		}
	}
	
	/**
	 * Returns "YES%" or "NO%" followed by the folder, chosen by LibNet360's boolean result; the
	 * two 15000 arguments are passed through unchanged.
	 */
	private String  NewD360GetSDFileDir(D360SDStream mD360sdStream){
		LibNet360 mLibNet360 = LibNet360.getInstance();
		String msg,currentDir;
		currentDir = mD360sdStream.getCurrentDir();
		if(mLibNet360.NewD360GetSDFileDir(mD360sdStream.getDevID(), mD360sdStream.getLocalIp(), mD360sdStream.getTransIP(), mD360sdStream.getTransport(),
				mD360sdStream.getUser(), mD360sdStream.getMode(), mD360sdStream.getCurrentDir(), mD360sdStream.getIndex(), mD360sdStream.getSize(), mD360sdStream.getSort(), 
				15000, 15000)){
			msg = "YES%"+currentDir;
		}else{
			msg = "NO%"+currentDir;
		}
		return msg;
	}
	
	private String  NewD360GetSDFileVideoInfo(D360SDStream mD360sdStream){
		LibNet360 mLibNet360 = LibNet360.getInstance();
		String msg,currentDir;
		currentDir = mD360sdStream.getFilename();
		// Returns null for an invalid file name; the worker then dequeues the entry without
		// broadcasting.
		if(!UtilYF.StringValidity(TAG,TAG+UtilYF.getLineInfo(),mD360sdStream.getFilename())){
			msg = null;
		}else{
			if(mLibNet360.NewD360GetSDFileVideoInfo(mD360sdStream.getDevID(), mD360sdStream.getLocalIp(), mD360sdStream.getTransIP(), mD360sdStream.getTransport(),
					mD360sdStream.getUser(), mD360sdStream.getMode(), mD360sdStream.getFilename(),15000, 15000)){
				msg = "YES%"+currentDir;
			}else{
				msg = "NO%"+currentDir;
			}
			UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo()+" msg "+msg);
		}
		return msg;
	}
	
	private void D360SDSeesion(){
		// Each pass serves at most the head entry, then sleeps 2000 ms; entries leave the queue
		// only through delInternetParam.
		D360SDFileThread = new Thread(){
			public void run(){
				String msg="";
				D360SDFileThreadState = false;
				D360SDStream mD360sdStream = new D360SDStream();
				while(!D360SDFileThreadState){
					 if(getParamSetingListLength()>0){
						 mD360sdStream = getParamSetingNode();
						 // A null head is dequeued with no broadcast so the loop can move on.
						 if(mD360sdStream==null){
							 delInternetParam("NO",false,"XX");
							 continue;
						 }else{
							if(BroadcastType.B_GetD360SDRecordFileInfo_REQ.equals(mD360sdStream.getCommand())){
								msg = NewD360GetSDFileVideoInfo(mD360sdStream); 
							}
							else if(BroadcastType.B_GetD360SDRecordFileList_REQ.equals(mD360sdStream.getCommand())){
								msg = 	NewD360GetSDFileDir(mD360sdStream);
							}
							// An invalid msg, such as null from the info path, is dequeued
							// silently; a valid one is broadcast on the response for the entry's
							// command.
							if(!UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), msg)){
								delInternetParam(msg,false,mD360sdStream.getCommand());
							}
							else{
								delInternetParam(msg,true,mD360sdStream.getCommand());
							}
				 		}
					
					 }
					 try {
							this.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

				}
			}
		};
	}
	
	//The list of D360SD Message  B_GetD360SDRecordFileList_REQ
	public static void D360SDFileList(String msg){
		LibJson instance;
		// The previous listing is cleared first, so an "error" reply leaves it empty.
		D360SDList.cleanD360SDDirFileList();
		if("error".equals(msg)){
			UtilYF.Log(UtilYF.KeyProcess, TAG,UtilYF.getLineInfo()+"D360SDList.getD360SDDirFileListLength()  "+D360SDList.getD360SDDirFileListLength());
		}else if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, msg)){
		// Takes the text from 3 characters past the "RecordFileList" key up to 2 characters before
		// the end. This assumes the key is present and the message ends with 2 closing characters.
		// A reply without the key, or too short to slice, is skipped.
		String tmp = UtilYF.arrayAfterKey(msg, "\"RecordFileList\"");
		 instance = LibJson.getInstance();
		 if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, tmp)){
				// JSON errors are printed and swallowed; the caller is not told.
				try {
						instance.jsonD360SDFileListList(tmp);
					} catch (JSONException e) {
					e.printStackTrace();
				}
		 }
		}else{
			UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()+"D360SDFileList msg  "+msg);
		}
	}
	
	/**
	 * Same flow for file info: text after the "RecordVideoInfo" key goes to LibJson, and invalid
	 * input is only logged.
	 */
	public static void D360SDRecordFileInfo(String msg){
		if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, msg)){
			String tmp = UtilYF.arrayAfterKey(msg, "\"RecordVideoInfo\"");
			LibJson instance = LibJson.getInstance();
			if(UtilYF.StringValidity(TAG, UtilYF.getLineInfo()+TAG, tmp)){
				instance.D360RecordVideoFileInfo(tmp);
			}
		}else{
			UtilYF.Log(UtilYF.SeriousError, TAG,UtilYF.getLineInfo()+"intenetZoneList msg  "+msg);
		}
	}
	
}
