/*
 * Queues push-binding requests and works through them on one background worker thread. Callers add
 * entries to a shared static list guarded by a string lock. The first B_DefaultPushSet_REQ
 * broadcast starts the worker, and later ones interrupt its sleep so it checks the queue at once.
 * The worker reads the head entry, validates its fields, asks LibNet360 to bind the push ID on the
 * login server, broadcasts YES% or NO% plus the device ID, and then removes the head.
 * stoppushThreadFun asks the worker to end, waits about one second for it, re-arms the first-start
 * flag and empties the queue.
 */
package com.syvorix.lib360net.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.GlobalArea;
import com.sellavio.common.PushParam;
import com.sellavio.common.SendBroadcast;

import java.util.ArrayList;
import java.util.List;

public class PushSet extends BroadcastReceiver
{
    protected static final String TAG = "PushSet";
    /**
     * The current worker. A worker keeps looping only while it is still the thread stored here, so
     * publishing a new one makes an older one leave on its next check.
     */
    private static volatile Thread pushThread = null;
    /**
     * Stop request: true asks the worker loop to end; startpushThreadFun and the worker itself
     * reset it to false.
     */
    private static boolean pushThreadState = false;
    /**
     * True while no worker loop is running; stoppushThreadFun polls it to learn whether the worker
     * has exited.
     */
    private static boolean pushExit = true;
    /**
     * Decides whether the next request broadcast starts a worker or only wakes the running one;
     * stoppushThreadFun sets it back to true.
     */
    private static boolean isFisrt = true;
    
    private static List<PushParam> PushParamList = new ArrayList<PushParam>();
    /**
     * Monitor object for every guarded access to PushParamList.
     */
    private static String synPushParam = "PushParamSyn";
    
    public static List<PushParam> getPushParamList()
    {
        synchronized( synPushParam ){
            // Returns the shared list itself; the lock is held only for the return, so any later
            // use by the caller is outside it.
            return PushParamList;
        }
    }
    
    public static PushParam getPushParamListNode(int index )
    {
        PushParam node = null;
        synchronized( synPushParam ){
            // Returns null when index is at or past the end of the list.
            if( PushParamList != null && PushParamList.size() > index ){
                node = PushParamList.get(index);
            }
        }
        return node;
    }
    
    public static int getPushParamListLength()
    {
        int length= 0;
        synchronized( synPushParam ){
            if( PushParamList != null ){
                length = PushParamList.size();
            }
        }
        return length;
    }
    
    public static void setPushParamList(PushParam node )
    {
        synchronized( synPushParam ){
            // Appends a new PushParam filled through setPush to the tail, so the worker handles
            // entries in arrival order.
            PushParam ps= new  PushParam();
            ps.setPush(node);
            if( PushParamList != null && ps != null ){
                PushParamList.add(ps);
            }
            else{
                UtilYF.Log( UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PushParamList is null." );                            
            }
        }             
    }
    
    public static void delPushParamList(int index )
    {
        synchronized( synPushParam ){
            // Removes the head entry, which is the one the worker has just answered.
            if( PushParamList != null && PushParamList.size() > 0 ){
                PushParamList.remove(0);
            }
            else{
                UtilYF.Log( UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + " PushParamList is null.  PushParamList.size() " + PushParamList.size() );                
            }
        }             
    }
    
    public static void cleanPushParamList()
    {        
        synchronized( synPushParam ){
            if( PushParamList != null && PushParamList.size() > 0  ){
                for( int i= 0, len = PushParamList.size(); i < len; i++ ){
                    PushParam ps = PushParamList.get(i);
                }
                // Empties the queue by removing the head once for each entry counted at the start.
                for( int i= 0, len = PushParamList.size(); i < len; i++ ){                    
                    PushParamList.remove(0);
                }
            }
        }
    }
    
    private void pushThreadFun()
    {
        // Builds a new worker and publishes it in pushThread but does not start it;
        // startpushThreadFun starts it.
        pushThread = new Thread() 
        {
            @Override
            public void run()
            {
                UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " start  pushThread  ");
                LibNet360 mNet360 = LibNet360.getInstance();
                SendBroadcast mBroadcast = SendBroadcast.getInstance();
                // Marks a worker as running before the loop begins.
                pushExit = false;
                pushThreadState = false;
                boolean ret = false;
                String msgString;
                // One holder that is reused and refilled from the queue head on each pass.
                PushParam ppParam = new PushParam();
                // Loops until stoppushThreadFun sets pushThreadState to true or a newer worker
                // replaces this one.
                while( !pushThreadState && pushThread == this )
                {
                    if( getPushParamListLength() > 0 ){
                        // The head stays queued while the bind call runs and is removed only after
                        // the reply broadcast.
                        ppParam.setPush( PushParamList.get(0) );
                        ret = false;
                        // The server is called only when device ID, password, user and push ID all
                        // pass StringValidity; otherwise ret stays false and a NO% reply is still
                        // sent.
                        if( ppParam != null && UtilYF.StringValidity( TAG, TAG + UtilYF.getLineInfo(), ppParam.getDevID(), ppParam.getPassword(), ppParam.getUser(), ppParam.getPushID()) ){
                            
                            ret = mNet360.New360SetBindService(GlobalArea.LoginSvr, GlobalArea.LoginPort,
                                    ppParam.getUser(), ppParam.getPassword(), ppParam.getDevID(), ppParam.getPushID(), GlobalArea.VersionControl.ordinal() );
                        }
                        // If a newer worker replaced this one during the blocking bind call, leave
                        // without replying or removing the entry, so the newer worker handles it.
                        if( pushThread != this ){
                            break;
                        }
                        if( ret ){                            
                            // Example: a successful bind for device ID D1 broadcasts "YES%D1"; a
                            // failed one broadcasts "NO%D1".
                            msgString = "YES%" + ppParam.getDevID();
                        }
                        else{                            
                            msgString = "NO%" + ppParam.getDevID();
                        }
                        mBroadcast.sendBroadcastAPI( BroadcastType.B_DefaultPushSet_RESP, BroadcastType.I_DefaultPushSet, msgString);
                        delPushParamList(0);
                    }
                    else{
                        try {
                            // With nothing queued, sleep 5 s. interruptpushThreadFun or
                            // stoppushThreadFun wakes it early through InterruptedException, and
                            // the loop then checks the stop flag and the queue again.
                            sleep( 5000 );
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }                        
                    }
                }
                // Only the current worker resets the shared state; a replaced worker leaves it to
                // its successor.
                if( pushThread == this ){
                    pushThread = null;
                    pushThreadState = false;
                    pushExit = true;
                }
                UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " end  pushThread  ");
            }; 
        };
    }
    public void startpushThreadFun()
    {
        // Clears any earlier stop request before the new worker is built and started.
        pushThreadState = false;
        pushThreadFun();
        if( pushThread != null ){
            pushThread.start();
        }
    }
    
    public void interruptpushThreadFun()
    {
        // Wakes a sleeping worker so a newly queued entry is handled without waiting out the 5 s
        // sleep.
        if( pushThread != null ){
            pushThread.interrupt();
        }
    }
    public static void stoppushThreadFun()
    {
         // Stops the worker in two ways: the flag ends the loop, and the interrupt cuts short a 5
         // s sleep.
         pushThreadState = true;
         if( pushThread != null ){
             pushThread.interrupt();
         }
         long timel = System.currentTimeMillis();
         while( !pushExit )
         {
             // Polls every 200 ms and gives up once 1000 ms have passed; the flag reset and queue
             // clearing below run either way.
             if( System.currentTimeMillis() - timel >= 1000 ){
                 break;
             }
             try {
                 Thread.sleep(200);
             } catch (InterruptedException e) {
                 e.printStackTrace();
                 break;
             }
         }
         if( !pushExit ){
             UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " pushThread exit failure ");
         }
         else{
             UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " pushThread exit succesfully ");             
         }
         isFisrt = true;
         cleanPushParamList();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String protocString = null;
        // Only the push-set request action is handled. The broadcast adds nothing to the queue;
        // entries arrive through setPushParamList.
        if( intent.getAction().equals( BroadcastType.B_DefaultPushSet_REQ ) ){
            UtilYF.Log( UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " BroadcastType.B_DefaultPushSet_REQ  B_DefaultPushSet_REQ " + protocString );
            // The first request starts the worker, and later ones only interrupt its sleep.
            if( isFisrt ){
                startpushThreadFun();
                isFisrt = false;
            }
            else{
                interruptpushThreadFun();
            }
        }
    }
}
