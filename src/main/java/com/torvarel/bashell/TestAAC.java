/*
 * Decodes 380-byte blocks of Speex audio into 16-bit PCM and tracks an AAC encoding session
 * through a lazily created singleton. startAACEncode sets isStart and builds a fresh VoAACEncoder.
 * stopAACEncode clears isStart and interrupts the encode thread if one exists. The decode helpers
 * share the DecodeData and cXXpmData scratch buffers, so their calls must not overlap.
 */
package com.torvarel.bashell;

import android.media.AudioRecord;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.mb.core.audio.Speex;
import com.rensaVan.RecordMp4;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TestAAC {

	
	private static TestAAC  testInstance = null;
	private static String TAG = "TestAAC";

	private Thread aACthrThread = null;
	private boolean aACthrThreadState=false;
	
	private Thread aACEncodeThread = null;
	private boolean aACEncodeThreadState=false;
	
	private RecordMp4 mpInstance =  null;
	private AudioRecord recordInstance=null;
	Speex spexxInstance = Speex.getInstance();
	
	private static List<byte[]> pcmList = new ArrayList<byte[]>();
	
    /**
     * Room for ten frames of up to 160 samples each, the size of decodetemp.
     */
    private short[] DecodeData = new short[1600];
    private byte[] cXXpmData = new byte[3200]; 
    
    private static VoAACEncoder vo = null;
    private FileOutputStream faacos = null;
    private boolean isStart;
    private FileOutputStream fos;
	
	public static TestAAC getInstance(){
		 if(testInstance == null){
			      testInstance = new TestAAC();
			 }
		 return testInstance;
    }
	
	public void start(){
	}

	
    public void stop(){
    	aACthrThreadState = true;
    	if(aACthrThread != null)
    		aACthrThread.interrupt();
    }
    
    public void stopWrite(){
    	isStart = false;
    }
    
    public void startAACEncode(){
    	isStart=true;
    	spexxInstance = Speex.getInstance();
    	// Each call replaces the encoder in the static field vo with a newly initialized one.
    	vo = new VoAACEncoder();
        vo.Init(8000, 32000, (short) 1, (short) 1);  
    }
    
    public void stopAACEncode(){
    	isStart = false;
    	if(aACEncodeThread != null)
    		aACEncodeThread.interrupt();
    }
	
	private void TestAllPcmSaveAudio(byte[] data){
        // Ten 38-byte frames, so data must hold at least 380 bytes or System.arraycopy throws.
        int mSize = 380;
        byte[] tempdata = new byte[38];
        short[] decodetemp = new short[160];
        // 380 / 10 = 38, one encoded frame, the same as the loop step.
        int temp = mSize / 10;
        int all_decodelen = 0;

        // decode ten 38-byte speex frames into 16-bit PCM samples
        for (int offset = 0; offset < mSize; offset += 38) {
            System.arraycopy(data, offset, tempdata, 0, temp);
            // decode returns the sample count it wrote, and DecodeData advances by exactly that
            // count.
            int decodeLen = spexxInstance.decode(tempdata, decodetemp, temp);
            System.arraycopy(decodetemp, 0, DecodeData, all_decodelen, decodeLen);
            all_decodelen += decodeLen;
        }
        UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+" all_decodelen  "+all_decodelen);
        for (int i = 0; i < all_decodelen; i++) {
            short node = DecodeData[i];
            // Big-endian split, high byte first: sample 0x1234 becomes bytes 0x12, 0x34.
            cXXpmData[i * 2] = (byte) (node >> 8);
            cXXpmData[i * 2 + 1] = (byte) node;
        }
        try {
			// Writes all 3200 bytes even when fewer samples were decoded, so the tail keeps bytes
			// from earlier calls.
			faacos.write(cXXpmData);
		} catch (IOException e) {
		e.printStackTrace();
		}
		
	}
	
	/**
	 * Decodes the same way as TestAllPcmSaveAudio, but leaves the PCM bytes in cXXpmData without
	 * writing them anywhere.
	 */
	private void TestAllSaveAudio(byte[] data){
        int mSize = 380;
        byte[] tempdata = new byte[38];
        short[] decodetemp = new short[160];
        int temp = 38;
        int all_decodelen = 0;

        // decode ten 38-byte speex frames into 16-bit PCM samples
        for (int offset = 0; offset < mSize; offset += temp) {
            System.arraycopy(data, offset, tempdata, 0, temp);
            int decodeLen = spexxInstance.decode(tempdata, decodetemp, temp);
            System.arraycopy(decodetemp, 0, DecodeData, all_decodelen, decodeLen);
            all_decodelen += decodeLen;
        }
        UtilYF.Log(UtilYF.KeyProcess,TAG, UtilYF.getLineInfo()+" all_decodelen  "+all_decodelen);
        for (int i = 0; i < all_decodelen; i++) {
            short node = DecodeData[i];
            cXXpmData[i * 2] = (byte) (node >> 8);
            cXXpmData[i * 2 + 1] = (byte) node;
        }

	}
	
	private void saveAudio(byte[] data){
	}
	
}
