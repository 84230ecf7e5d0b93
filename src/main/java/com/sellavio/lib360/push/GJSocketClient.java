/*
 * Keeps one TCP connection to a push server and exchanges frames that start with a 10-byte header:
 * two marker bytes, a flag at byte 5 and a body length at bytes 6 to 9. Each send method writes a
 * caller-built header and a string body while holding this object's lock, reads the reply and
 * passes a result to a callback before returning. sendBind, sendPushSeting and sendPushSetingEx
 * turn those results into broadcasts or into the shared ConstantVar lists. Construction connects
 * and keeps the greeting's version and random bytes, and setClientSocket must supply the static
 * instance that several methods call through. A separate loop, started by myOnReciveThread, reads
 * frames from the same stream and dispatches on the flag.
 */
package com.sellavio.lib360.push;

import com.syvorix.lib360net.Data.LanDeviceList;
import com.syvorix.lib360net.Util.Tools;
import com.syvorix.lib360net.Util.UtilYF;
import com.sellavio.common.BroadcastType;
import com.sellavio.common.CardPushInfo;
import com.sellavio.common.SendBroadcast;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GJSocketClient 
{
	protected static final String TAG = "GJSocketClient";
	private String mHost;
	private int mPort;
	/**
	 * Shared target of sendBind, sendPushSeting and delDevBindServer, which call through it rather
	 * than through this object; it stays null until setClientSocket is called.
	 */
	private static GJSocketClient instance = null;
	
	private InputStream inputStream;
	private OutputStream outputStream;
	private Socket mSocket;
	/**
	 * Incremented only by yfProtocPare, for frames whose flag has low nibble 0x0B.
	 */
	private int nrceive = 0;
	/**
	 * Consecutive send failures counted by reConnection; successful sends through either
	 * GJCallback overload or sendDataChange reset it to 0.
	 */
	private int reConnection_times = 0;
	
	/**
	 * Set true once the greeting is read; each send method's exception handler and CloseSocket set
	 * it false, and the InitSocket call made by reConnection can set it true again.
	 */
	private boolean connectIsok = false;
	/**
	 * Written in place on every connect, so arrays handed out earlier by getVersion and
	 * getRadonnum show the new values after a reconnect; delDevBindServer copies both bytes into
	 * its header.
	 */
	private byte[] version = new byte[2];
	private byte[] radonnum = new byte[16];
	
	public static void setClientSocket(GJSocketClient cs)
	{
		instance = cs;
	}
	
	/**
	 * Connects at once and turns a failed connect or greeting read into a plain Exception; host
	 * and port are kept so reConnection can dial again.
	 */
	public GJSocketClient(String host, int port) throws Exception
	{
		mHost = host;
		mPort = port;
		if(!InitSocket(host,port))
		{
			throw new Exception("GJSocketClient InitSocket Exception ");
		}
	}
	
	public boolean getConnectState()
	{
		return connectIsok;
		
	}
	/**
	 * Replaces the socket and both streams on each call, and returns false when the host cannot be
	 * resolved or any I/O step fails, including a greeting that does not arrive within the
	 * timeout.
	 */
	private boolean InitSocket(String host, int port) 
	{
		boolean bsocket = true;
		byte[] inputBuffer = new byte[3072];
		try 
		{
			mSocket = new Socket(host, port);
			// The 15 s timeout applies to every later read on this socket, so each reply wait in
			// the send methods and in onRecive fails with a SocketTimeoutException, which is an
			// IOException, after 15 s without data.
			mSocket.setSoTimeout(15000);
			mSocket.setKeepAlive(true);
			outputStream =  mSocket.getOutputStream();
			inputStream  = mSocket.getInputStream();
			// A single read call, so the greeting parsed below is whatever arrived in it, up to
			// 3072 bytes.
			inputStream.read(inputBuffer);
			
			Tools.bytesToHexString(inputBuffer);
			// greeting packet: version at bytes 2-3, 16-byte random number from byte 10
			version[0] = inputBuffer[2];
			version[1] = inputBuffer[3];
			for(int i = 0; i < 16; i++)
			{
				radonnum[i] = inputBuffer[i+10];
			}
			
			connectIsok = true;
		} 
		catch (UnknownHostException e) 
		{
			e.printStackTrace();
			bsocket = false;
			connectIsok = false;
		} 
		catch (IOException e) 
		{
			connectIsok = false;
			e.printStackTrace();
			bsocket = false;
		}
		
		return bsocket;
		
	}
	/**
	 * Returns the field itself, so callers share the array that InitSocket rewrites.
	 */
	public byte[] getRadonnum()
	{
		return radonnum;
	}
	public byte[] getVersion()
	{
		return version;
	}
	/**
	 * Writes head and body, reads the 10-byte reply header and then drains the body. The callback
	 * gets only the header, with length 10, and any failure goes to reConnection.
	 */
	public void sendData(byte[] head,String msendData,String videoname,GJCallback callback)
	{
		try 
		{
			synchronized (this) 
			{
				
				// getBytes uses the platform default charset; the body is copied to the socket
				// after the head in chunks of up to 1024 bytes.
				InputStream is = new ByteArrayInputStream(msendData.getBytes());
				byte[] buffer = new byte[1024];
				int temp = 0;
				
				outputStream.write(head);
				
				while((temp = is.read(buffer)) != -1) 
				{
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				
				outputStream.flush();
				
				int temp1 = 0;
				byte[] inputBuffer = new byte[1000];
				// Loops until 10 header bytes have arrived, each read asking only for the bytes
				// still missing.
				while(temp1 < 10)
				{
					temp1 += inputStream.read(inputBuffer, temp1, 10-temp1);
				}
						
				byte[] lengthbyte = new byte[4];
				for(int i = 0; i < 4; i++)
					lengthbyte[i] = inputBuffer[i+6];
				// The body is read and thrown away so the stream stays aligned on the next frame;
				// a length of 2500, for example, is drained as reads of 1024, 1024 and 452 bytes.
				long remaining = Tools.bytesToIntL_H(lengthbyte);
				byte[] skipBuf = new byte[1024];
				while(remaining > 0)
				{
					int n = (int)Math.min(remaining, skipBuf.length);
					readFully(skipBuf, 0, n);
					remaining -= n;
				}
				long length = 10;
				peocessReciveData(inputBuffer,callback,(int)length);	
				reConnection_times = 0;
			}	
		} 
		catch(SocketException se) 
		{
			connectIsok = false;
			// Both handlers pass control to reConnection, which may reconnect and resend.
			reConnection(head,msendData,callback);
			se.printStackTrace();
		} 
		catch (Exception e) 
		{
			connectIsok = false;
			reConnection(head,msendData,callback);
			e.printStackTrace();
		}
	}
	
	/**
	 * Tries a new connection and resends at once while fewer than three failures are counted. The
	 * counter is reset after a send succeeds. On the third failure it resets the counter and
	 * reports the failure to the callback with length 0.
	 */
	private void reConnection(byte[] head,String sendData,GJCallback mCallback)
	{
		reConnection_times++;
		if(reConnection_times < 3)
		{
			InitSocket(mHost,mPort);
			// The retry goes to this same sendData overload, whose failure comes back here; the
			// counter ends the recursion at the third failure.
			sendData(head,sendData,"",mCallback);
		}
		else 
		{
			reConnection_times = 0;
			peocessReciveData(null,mCallback,0);
		}
		
	}
	
	/**
	 * Single path into a GJCallback; a null buffer with length 0 marks a failed exchange.
	 */
	private void peocessReciveData(byte[] buffer,GJCallback mCallback,int length)
	{
		mCallback.callBack(buffer,length);
	}
	
	/**
	 * Blocks until exactly len bytes are stored from off onward, looping over short reads; a
	 * closed stream throws EOFException, which is what ends onRecive.
	 */
	private void readFully(byte[] buf, int off, int len) throws IOException
	{
		while(len > 0)
		{
			int n = inputStream.read(buf, off, len);
			if(n < 0)
			{
				throw new EOFException("stream closed");
			}
			off += n;
			len -= n;
		}
	}
	/**
	 * 关闭socket
	 */
	public void CloseSocket() 
	{
		// connectIsok becomes false only when every close succeeds; an IOException from one close
		// skips the closes after it.
		try 
		{
			if(inputStream != null )
				inputStream.close();
			if( outputStream != null )
				outputStream.close();
			if( mSocket != null )
			mSocket.close();
			connectIsok = false;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Reports "OK" through the callback when the reply flag is the request flag plus 128 and the
	 * body length is 0. Any other reply gives "NO" and an exception gives "Error". The callback
	 * has run by the time the method returns.
	 */
	public void sendDataBind(byte[] head,String msendData,final SocketCallback callback)
	{
		byte[] inputBuffer = new byte[10*1024];
	
		try 
		{
			synchronized (this) 
			{				
				InputStream is = new ByteArrayInputStream(msendData.getBytes());
				byte[] buffer = new byte[10*1024];
				int temp = 0;
				
				short length = (short) msendData.getBytes().length;
				Tools.int2Byte(length);
				outputStream.write(head);
				
				while((temp = is.read(buffer)) != -1) 
				{
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				
				outputStream.flush();
				
				int temp1 = 0;
				
				// If the stream ends, the running total can go negative; the method then logs and
				// returns without calling the callback.
				while(true)
				{
					temp1 += inputStream.read(inputBuffer, temp1, 10-temp1);
					if(10 == temp1)
					{
						break;
					}
					if(temp1 < 0)
					{
						UtilYF.Log(UtilYF.SeriousError, TAG, UtilYF.getLineInfo() + "  read data error  temp1 "+temp1);
						
						return;
					}
				}
						
				byte[] lengthbyte = new byte[4];
				for(int i = 0; i < 4; i++)
					lengthbyte[i] = inputBuffer[i+6];
				String data2 = "NO";
				long length2 = Tools.bytesToIntL_H(lengthbyte);
				int flage1 = Tools.UnBytetoShort(inputBuffer[5]);
				int flage2 = Tools.UnBytetoShort(head[5]);
				
				// Example: a request whose flag is 12 needs a reply flag of 140 and a length of 0.
				if(flage1 == flage2 + 128 && length2 == 0)
				{
					data2 = "OK";
				}
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "msendData  "+data2);
				callback.callBack(data2);
			}	
		} 
		catch(SocketException se) 
		{
			connectIsok = false;
			callback.callBack("Error");
			se.printStackTrace();
		} 
		catch (Exception e) 
		{
			connectIsok = false;
			callback.callBack("Error");
			e.printStackTrace();
		}
	}
	/**
	 * Calls through the static instance, so setClientSocket must have run first. The broadcast
	 * carries "YES" only when state is "bind" and the reply was "OK", and "NO" in every other
	 * case. The return value is true whatever the reply.
	 */
	public Boolean sendBind(byte[] head,String xml, final String state)
	{
		final String pushState = state;
		instance.sendDataBind(head, xml, new SocketCallback() 
				{
					@Override
					public void callBack(String data) 
					{
						final SendBroadcast mBroadcast = SendBroadcast.getInstance();
						if("bind".equals(pushState))
						{
							if("OK".equals(data))
							{
								mBroadcast.sendBroadcastAPI(BroadcastType.B_DelBindPushService_RESP, 
										BroadcastType.I_DelBindPushService, "YES");
							}
							else
							{
								mBroadcast.sendBroadcastAPI(BroadcastType.B_DelBindPushService_RESP, 
										BroadcastType.I_DelBindPushService, "NO");
							}
							
						}
						else
						{
							mBroadcast.sendBroadcastAPI(BroadcastType.B_DelBindPushService_RESP, 
									BroadcastType.I_DelBindPushService, "NO");
						}
									
					}
				});
		
		return true;
	}
	/**
	 * Sends through sendDataChange, ignores the reply and always returns true.
	 */
	public Boolean sendStateChange(byte[] head,String xml, final String state)
	{
		Boolean rect1 = true;
		instance.sendDataChange(head, xml, new SocketCallback() 
				{
					@Override
					public void callBack(String data) 
					{
					}
				});
		return rect1;
		
	}
	
	/**
	 * Written by the callback in sendPushSeting and then returned; the send methods call their
	 * callback before returning, so the value reflects this call unless a branch leaves it
	 * untouched and the previous value stays.
	 */
	Boolean state1 = false;
	/**
	 * state selects the handling. "off" deletes one device's binding, "on" checks the reply and
	 * "get" rebuilds ConstantVar.pushlist. An "error" reply from sendDataUnblock gives false in
	 * every case.
	 */
	public Boolean sendPushSeting(byte[] head,String xml, final String state,final String smartID_IDcard)
	{
		final String pushState = state;
		final byte[] myhead = head;
		instance.sendDataUnblock(head, xml, new SocketCallback() 
				{
					@Override
					public void callBack(String data) 
					{
						List<Map> tmpList = null; 
						AlarmPushList alarmpush = null;
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " data  : "+data);
						
						ConstantVar ss = ConstantVar.getInstance();
						if(data.equals("error"))
						{
							state1 = false;
						}
						else
						{
							if(pushState.equals("off"))
							{
								// Any reply other than "true" is parsed as the bind list. The Tid
								// of the first entry whose Target is ConstantVar.userID and whose
								// DevId equals smartID_IDcard is used to delete that binding, and
								// the result of the delete becomes the return value. No match, or
								// a null smartID_IDcard, gives false.
								if(!data.equals("true"))
								{
									state1 = false;
									//解析xml
									tmpList = ss.ParaseAlarmXml(data, "DevId","Tid",
											"Target","Type", 
											"State");
									alarmpush = new AlarmPushList();
									int i=0;
									String tidString = null;
									
									while(i< tmpList.size())
									{
										if(tmpList.get(i).get("Target") != null)
										{
											if(tmpList.get(i).get("Target").equals(ConstantVar.userID))
											{
												if (smartID_IDcard != null
														&& tmpList.get(i).get("DevId").equals(smartID_IDcard)) 
												{
													tidString = (String)tmpList.get(i).get("Tid");
													break;
												}
											}
										}
										
										i++;
									}
									if (tidString != null) {
										state1 = delDevBindServer(myhead, tidString);
									} else {
										state1 = false;
									}
								}
								else
								{
									state1 = true;
								}
							}
							else if(pushState.equals("on"))
							{
								// A reply other than "true" leaves state1 as it was.
								if(data.equals("true"))
								{
									state1 = true;
								}
								UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " ON  on  sSSSSSSSSSSSSSS  ");
							}
							else if(pushState.equals("get"))
							{
								state1 = true;
								//解析xml
								tmpList = null;
								String strnullString = "<Binds></Binds>";
								String tmpDev;
								// Cleared first so the reply alone defines the list; an empty
								// <Binds></Binds> reply leaves it empty until addPushList adds the
								// known devices.
								ConstantVar.pushlist.clear();
								if(!data.equals(strnullString))//判断是否为空xml
								{
									tmpList = ss.ParaseAlarmXml(data, "DevId","Tid",
											"Target","Type","State");
									int i=0;
									while(i< tmpList.size())
									{
										if(UtilYF.StringValidity(TAG, "sendDataUnblock callback ", (String)tmpList.get(i).get("Target")))
										{
											// Only entries of this user with Type "36" and State
											// "1" are kept.
											if(tmpList.get(i).get("Target").equals(ConstantVar.userID)
													&& tmpList.get(i).get("Type").equals("36")
													&& tmpList.get(i).get("State").equals("1"))
											{
												tmpDev = (String) tmpList.get(i).get("DevId");
												if(UtilYF.StringValidity(TAG, TAG, tmpDev))
												{
													// DevIds containing "+" are skipped here;
													// sendPushSetingEx is where such ids are split into
													// two parts.
													if(tmpDev.indexOf("+") != -1)
													{
														UtilYF.Log(UtilYF.KeyProcess, TAG, 
																UtilYF.getLineInfo()+" CARD   "+tmpDev);
														i++;
														continue;
													}
												}
												int j;
												// The linear search keeps pushlist free of duplicate
												// DevIds; j reaching the size means no match was
												// found.
												for(j=0; j<ConstantVar.pushlist.size(); j++)
												{
													if(tmpList.get(i).get("DevId").
																equals(ConstantVar.pushlist.get(j).getDevID()))
													break;
												}
												if(j >= ConstantVar.pushlist.size())
												{
													alarmpush = new AlarmPushList();
													alarmpush.setDevID((String) tmpList.get(i).get("DevId"));
													alarmpush.setTidString((String) tmpList.get(i).get("Tid"));
													alarmpush.setDevPushState(true);
													
													ConstantVar.pushlist.add(alarmpush);
												}
											}
										}
										i++;
									}
								}
								else
								{
									ConstantVar.pushlist.clear();
								}
								addPushList();
							}
						}
					}
				});
		return state1;
		
	}
	/**
	 * Same pattern as state1: set in the callback and returned afterwards; states other than
	 * AlarmHandler.GetDev leave it unchanged.
	 */
	Boolean ExRet = false;
	/**
	 * Works like the "get" branch of sendPushSeting, but goes through pushClient instead of the
	 * static instance and collects only entries whose DevId contains "+".
	 */
	public Boolean sendPushSetingEx(byte[] head,String xml, final String state,final String smartID_IDcard,GJSocketClient pushClient)
	{
		final String pushState = state;
		pushClient.sendDataUnblock(head, xml, new SocketCallback() 
				{
					@Override
					public void callBack(String data) 
					{
						List<Map> tmpList = null; 
						AlarmPushList alarmpush = null;
						UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + "sendDataUnblock data  : "+data);
						
						ConstantVar ss = ConstantVar.getInstance();
						if(data.equals("error"))
						{
							ExRet = false;
						}
						else
						{
							if(pushState.equals(AlarmHandler.GetDev))
							{
								if(data.equals("true"))
								{
									ExRet = true;
								}
								else
								{
									//解析xml
									tmpList = ss.ParaseAlarmXml(data, "DevId","Tid",
											"Target","Type", 
											"State");
									alarmpush = new AlarmPushList();
									int i=0;
									while(tmpList != null && i< tmpList.size())
									{
										if(tmpList.get(i).get("Target") != null)
										{
											if(tmpList.get(i).get("Target").equals(ConstantVar.userID))
											{
												String cardID = (String) tmpList.get(i).get("DevId");
												if(UtilYF.StringValidity(TAG, TAG+UtilYF.getLineInfo(), cardID))
												{
													if(cardID.indexOf("+") != -1)
													{
														
														// Split at the first "+": "A7+B9" gives smartID "A7"
														// and IDcard "B9"; a State other than "0" or "1"
														// leaves the push state unset.
														int start = cardID.indexOf("+");
														int end = cardID.length();
														String tiString = (String)tmpList.get(i).get("Tid");
														String pushState1 = (String)tmpList.get(i).get("State");
														CardPushInfo cpi = new CardPushInfo();
														cpi.setDevID(cardID);
														cpi.setTidString(tiString);
														cpi.setSmartID(cardID.subSequence(0, start).toString());
														cpi.setIDcard(cardID.subSequence(start+1, end).toString());
														
														if(pushState1.equals("0"))
														{
															cpi.setDevPushState(false);
														}
														else if(pushState1.equals("1"))
														{
															cpi.setDevPushState(true);
														}
														ConstantVar.setCardPushInfoList(cpi);
													}
												}
											}
										}
										
										i++;
									}
									ExRet = true;
								}
							}
						}
					}
				});
		return ExRet;
		
	}
	/**
	 * Appends, with push state false, each device of LanDeviceList.internetDevViewList whose DevID
	 * is not yet in pushlist; pushlist {A} with devices {A,B,C} becomes {A,B,C} with B and C off.
	 * Nothing runs when the two sizes are already equal. New entries are staged in ConstantVar.tmp
	 * and appended after the scan, and tmp is then cleared.
	 */
	private void addPushList()
	{
		if(ConstantVar.pushlist.size() != LanDeviceList.internetDevViewList.size())
		{
			int i=0,k;
			for(; i<LanDeviceList.internetDevViewList.size(); i++)
			{
				for(k=0; k<ConstantVar.pushlist.size(); k++)
				{
					if(ConstantVar.pushlist.get(k).getDevID().equals(
							LanDeviceList.internetDevViewList.get(i).getDevID()))
					{
						break;
					}
				}
				if(k >= ConstantVar.pushlist.size())
				{
					AlarmPushList aa = new AlarmPushList();
					aa.setDevID(LanDeviceList.internetDevViewList.get(i).getDevID());
					aa.setDevPushState(false);
					
					ConstantVar.tmp.add(aa);
				}
			}
			for(i=0; i<ConstantVar.tmp.size(); i++)
			{
				ConstantVar.pushlist.add(ConstantVar.tmp.get(i));
			}
			ConstantVar.tmp.clear();
		}
	}
	/**
	 * Builds the delete-bind header from ConstantVar.delBindInstNumber, the XML bytes and the
	 * greeting's version bytes, sends it through the static instance with the SocketCallback
	 * overload of sendData and returns that overload's result.
	 */
	private Boolean delDevBindServer(byte[] head,String tidString)
	{
		String xmlString = ConstantVar.delBindServer(tidString);
		ToServerPro_Pack pack = new ToServerPro_Pack(ConstantVar.delBindInstNumber,xmlString.getBytes(),version[0],version[1]);
		
		Boolean rectuValue = instance.sendData(pack.GetHeadBuf(), ConstantVar.delBindServer(tidString), new SocketCallback() {
			
			@Override
			public void callBack(String data) {
				
			}
		});
		return rectuValue;
	}
	/**
	 * Reads the whole reply into a 100 KB buffer, header at offset 0 and body from offset 10, and
	 * returns true only when handlerReciveData turns it into "true". After an exception the
	 * callback still runs on the buffer as filled so far, which gives "error" unless the header
	 * had arrived, and false is returned.
	 */
	public Boolean sendDataUnblock(byte[] head,String msendData,final SocketCallback callback)
	{
		byte[] inputBuffer = new byte[100*1024];
	
		try 
		{
			synchronized (this) 
			{				
				InputStream is = new ByteArrayInputStream(msendData.getBytes());
				byte[] buffer = new byte[10*1024];
				int temp = 0;
				
				short length = (short) msendData.getBytes().length;
				Tools.int2Byte(length);
				outputStream.write(head);
				
				while((temp = is.read(buffer)) != -1) 
				{
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				
				outputStream.flush();
				
				readFully(inputBuffer, 0, 10);
						
				byte[] lengthbyte = new byte[4];
				for(int i = 0; i < 4; i++)
					lengthbyte[i] = inputBuffer[i+6];
				
				long length2 = Tools.bytesToIntL_H(lengthbyte);
				// The body must fit after the 10 header bytes, so at most 102,390 bytes are
				// accepted.
				if(length2 < 0 || length2 > inputBuffer.length - 10)
				{
					throw new IOException("invalid length " + length2);
				}
				
				readFully(inputBuffer, 10, (int)length2);
				
				return handlerReciveData(head,inputBuffer,callback);
				
			}	
		} 
		catch(SocketException se) 
		{
			connectIsok = false;
			handlerReciveData(head,inputBuffer,callback);
			se.printStackTrace();
		} 
		catch (Exception e) 
		{
			connectIsok = false;
			handlerReciveData(head,inputBuffer,callback);
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Unlike sendDataUnblock, the body is read over the header at offset 0, so the callback gets
	 * the body alone, decoded as GB2312 by handlerReciveDataChange; the exception path uses
	 * handlerReciveData instead.
	 */
	public void sendDataChange(byte[] head,String msendData,final SocketCallback callback)
	{
		byte[] inputBuffer = new byte[100*1024];
	
		try 
		{
			synchronized (this) 
			{				
				InputStream is = new ByteArrayInputStream(msendData.getBytes());
				byte[] buffer = new byte[10*1024];
				int temp = 0;
				
				short length = (short) msendData.getBytes().length;
				Tools.int2Byte(length);
				outputStream.write(head);
				
				while((temp = is.read(buffer)) != -1) 
				{
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				
				outputStream.flush();
				
				readFully(inputBuffer, 0, 10);
						
				byte[] lengthbyte = new byte[4];
				for(int i = 0; i < 4; i++)
					lengthbyte[i] = inputBuffer[i+6];
				
				long length2 = Tools.bytesToIntL_H(lengthbyte);
				// The limit is the full 102,400 bytes here because the header is overwritten.
				if(length2 < 0 || length2 > inputBuffer.length)
				{
					throw new IOException("invalid length " + length2);
				}
				
				readFully(inputBuffer, 0, (int)length2);
				
				handlerReciveDataChange(head,inputBuffer,callback);
				reConnection_times = 0;
			}	
		} 
		catch(SocketException se) 
		{
			connectIsok = false;
			handlerReciveData(head,inputBuffer,callback);
			se.printStackTrace();
		} 
		catch (Exception e) 
		{
			connectIsok = false;
			handlerReciveData(head,inputBuffer,callback);
			e.printStackTrace();
		}
	}
	/**
	 * Gives "error" unless the buffer starts with marker bytes 83 and 75. The body size comes from
	 * bytes 6 and 7 only, low byte first: 0x2C and 0x01 give 44 + 256 = 300.
	 */
	private Boolean handlerReciveData(byte[] head,byte[] buffer,SocketCallback mCallback)
	{
		String str = "error";
		Boolean retuboolean = false;
		if((buffer[0] == 83 && buffer[1] == 75))
		{
			int size = Tools.UnBytetoShort(buffer[7])*256 + Tools.UnBytetoShort(buffer[6]);
			
			int flage1 = Tools.UnBytetoShort(buffer[5]);
			int flage2 = Tools.UnBytetoShort(head[5]);
			
			// A reply counts when its flag is the request flag plus 128 and it has a body; the
			// size bytes from offset 10 become the string, in the default charset.
			if(flage1 == flage2+128 && size > 0)
			{	
				byte[] tmp = new byte[size+1];
    			System.arraycopy(buffer, 10, tmp, 0, size);
    			str = new String(tmp);
			}
			else
			{
				str = "error";
			}
			// Flags 140, 198 and 199 with an empty body give "true" whatever the request flag was,
			// overriding the "error" set just above.
			if(flage1 == 140 && size == 0)
			{
				str = "true";
			}
			if(flage1 == 198 && size == 0)
			{
				str = "true";
			}
			
			if(flage1 == 199 && size == 0)
			{
				str = "true";
			}
		}
		
		mCallback.callBack(str);
		retuboolean = str.equals("true")?true:false;
		return retuboolean;
	}
	/**
	 * If GB2312 is not supported, the callback gets "error".
	 */
	private void handlerReciveDataChange(byte[] head,byte[] buffer,SocketCallback mCallback)
	{
		String str = "error";
		try {
			str = new String(buffer,"GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mCallback.callBack(str);
	}
	/**
	 * The callback gets "OK" only when the reply flag is 139 and the body is empty. It gets
	 * "error" on a mismatch, and nothing at all on an exception. The method returns false after an
	 * exception.
	 */
	public Boolean sendData(byte[] head,String msendData,final SocketCallback callback)
	{	
		try 
		{
			Boolean rect = true;
			synchronized (this) 
			{				
				InputStream is = new ByteArrayInputStream(msendData.getBytes());
				byte[] buffer = new byte[1024];
				int temp = 0;
				
				outputStream.write(head);
				
				while((temp = is.read(buffer)) != -1) 
				{
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				
				outputStream.flush();
				int temp1 = 0;
				byte[] inputBuffer = new byte[100];

				while(temp1 < 10)
				{
					temp1 += inputStream.read(inputBuffer, temp1, 10-temp1);
				}
						
				byte[] lengthbyte = new byte[4];
				for(int i = 0; i < 4; i++)
				{
					lengthbyte[i] = inputBuffer[i+6];
				}
				long length = Tools.bytesToIntL_H(lengthbyte);
				
				
				int flage1 = Tools.UnBytetoShort(inputBuffer[5]);
				int flage2 = Tools.UnBytetoShort(head[5]);
				
				// Example: a request flag of 11 expects a reply flag of 139, the only case that
				// also reports "OK".
				if(flage1 == flage2+128 && length == 0)
				{	
					rect = true;
					if(flage1 == 139) 
	    			{
	    				callback.callBack("OK");
	    			}
				}
				else
				{
					rect = false;
					callback.callBack("error");
				}
				return rect;
			}	
		} 
		catch(SocketException se) 
		{
			connectIsok = false;
			se.printStackTrace();
		} 
		catch (Exception e) 
		{
			connectIsok = false;
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Reads the header, then a body whose length comes from bytes 6 to 9 into a new array of
	 * length+1, and passes that array with the length. On an exception the callback gets whatever
	 * inputBuffer holds at that point, with length 0.
	 */
	public void sendData(byte[] head,String msendData,final GJCallback callback)
	{
		byte[] inputBuffer = new byte[1024];
		Boolean bsocket = true;
		try 
		{
			synchronized (this) 
			{				
				InputStream is = new ByteArrayInputStream(msendData.getBytes());
				byte[] buffer = new byte[1024];
				int temp = 0;
				
				outputStream.write(head);
				
				while((temp = is.read(buffer)) != -1) 
				{
					outputStream.write(buffer, 0, temp);
				}
				is.close();
				
				outputStream.flush();
				
				readFully(inputBuffer, 0, 10);
				
				UtilYF.printHexString(inputBuffer, 10);
				
				byte[] lengthbyte = new byte[4];
				for(int i = 0; i < 4; i++)
					lengthbyte[i] = inputBuffer[i+6];
				
				FileOutputStream outStream = null;
				int i = 0;
				
				long length = Tools.bytesToIntL_H(lengthbyte);
				inputBuffer = null;
				UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " 22DDDDDDDDDDDDDDDDD "+length);
				int currentLength = 0;  
				// Lengths outside 0 to 8,191,999 are not read; the callback then gets a null
				// buffer and length 0.
				if(length >= 0 && length < 8*1024*1000)
				{
					inputBuffer = new byte[(int)length+1];	
					readFully(inputBuffer, currentLength, (int)length);
				}
				else
				{
					UtilYF.Log(UtilYF.KeyProcess, TAG, UtilYF.getLineInfo() + " 22DDDDDDDDDDDDDDDDD22DDDDDDDDDDDDDDDDD22DDDDDDDDDDDDDDDDD "+length);
					length = 0;
				}
				if(i != 0)
					outStream.close();
				
				// A 4-byte body is also decoded as an error code and logged, and it still reaches
				// the callback.
				if(length == 4)
				{
					long err = Tools.bytesToIntL_errorCode(inputBuffer,0);
					UtilYF.Log(UtilYF.KeyProcess, "AlarmHandler", UtilYF.getLineInfo() + " errerrerr "+err);
				}
				bsocket = true;
				
				peocessReciveData(inputBuffer,callback,(int)length);
				reConnection_times = 0;
			}	
		} 
		catch(SocketException se) 
		{
			connectIsok = false;
			bsocket = false;
			se.printStackTrace();
		} 
		catch (Exception e) 
		{
			connectIsok = false;
			e.printStackTrace();
			bsocket = false;
		}
		if(!bsocket)
		{
			peocessReciveData(inputBuffer,callback,0);
		}
	}

	private void yfGetServer(int key,byte[] buffer,int length)
	{
		
	}
	private void yfBindServer(int key,byte[] buffer,int length)
	{
		
	}
	private void yfDelServer(int key,byte[] buffer,int length)
	{
		
	}
	/**
	 * Dispatches on the low four bits of the flag. Flag 139 (0x8B) goes to case 0x0B, the only
	 * case that also counts into nrceive.
	 */
	private void yfProtocPare(int key,byte[] buffer,int length)
	{
		int flage=key&0x00F;
		switch(flage)
		{
			case 0x0B:
			{
				nrceive++;
				yfGetServer(key,buffer,length);
				break;
			}
			case 0x0C:
			{
				yfBindServer(key,buffer,length);
				break;
			}
			case 0x0D:
			{
				yfDelServer(key,buffer,length);
				break;
			}
			default:
			{
				break;
			}
		}
	}
	/**
	 * Runs onRecive on a new thread at Android priority -12; the thread ends only when onRecive
	 * returns on EOF.
	 */
	public void myOnReciveThread()
	{
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
					android.os.Process.setThreadPriority(-12);
					onRecive();
			}
		};
		thread.start();
	}
	/**
	 * Reads frames in an endless loop: two marker bytes, the rest of the 10-byte header, then more
	 * bytes until length bytes are held in total. Length therefore counts from the start of the
	 * frame here, so a length of 30 reads 20 more bytes. Byte pairs that are not the marker are
	 * dropped, only EOFException ends the loop, and a timeout or a bad length is logged before
	 * reading resumes.
	 */
	public void onRecive()
	{
		byte[] inputBuffer = new byte[10240];
		int temp = 0; 
		int ncount = 0;
		
		while(true)
		{
			ncount++;
			// Zeroing the buffer each round keeps bytes of an earlier, longer frame from showing
			// through.
			Arrays.fill(inputBuffer, (byte) 0); 
			
			try 
			{
				temp = 0;
				readFully(inputBuffer, 0, 2);
				temp = 2;

				int skey = Tools.UnBytetoShort(inputBuffer[0]);
				int kkey = Tools.UnBytetoShort(inputBuffer[1]);

				if(skey == 0x53&&kkey ==0x4B)
				{	
					int currentInputBuffer = 2;
					
					readFully(inputBuffer, currentInputBuffer, 10-currentInputBuffer);
					currentInputBuffer = 10;
					
					// Only bytes 6 to 9 are copied; the fifth array slot stays zero.
					byte[] lengthbyte = new byte[5];
					for(int i = 0; i < 4; i++)
					{
						lengthbyte[i] = inputBuffer[i+6];
					}
						
					long length = Tools.bytesToIntL_H(lengthbyte);
					if(length < 0 || length > inputBuffer.length)
					{
						throw new IOException("invalid length " + length);
					}
					
					if(currentInputBuffer < length)
					{	
						readFully(inputBuffer, currentInputBuffer, (int)length - currentInputBuffer);
						currentInputBuffer = (int)length;
					}
			
					currentInputBuffer += currentInputBuffer;
					int key = Tools.UnBytetoShort(inputBuffer[5]);
					yfProtocPare(key,inputBuffer,currentInputBuffer);
				}
			} 
			catch (EOFException e) 
			{
				e.printStackTrace();
				return;
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
}
