/*
 * Builds and parses the fixed 10-byte header that comes before each packet body. The header holds
 * two mark bytes, two version bytes, a mode byte, a command byte and a four-byte body length. The
 * two header builders serialize a packet made by the constructor, and they first recompute
 * bodysize from body. SetHeadBuf fills an empty instance from received bytes and allocates body
 * for the caller to read into.
 */
package com.sellavio.lib360.push;

import com.syvorix.lib360net.Util.Tools;

//底层协议通用长度头
public class ToServerPro_Pack
{
		/**版本号*/
		public byte C_Version1=0x01; 

		public byte C_Version2=0x0d; 
		//协议版本，0~255
		
		
		/**协议头*/
		public final static byte C_Make1 = 0x53; 
		public final static byte C_Make2 = 0x4b;
		//移动帧头 SK 
		
		public final static byte C_ModeId = 0x08;
		//移动帧模式
	
		//长度
		public final static int C_HeadSize=10;
		//协议头固定长度
		
		public byte []mark = {C_Make1,C_Make2};
		//2
		
		public byte[] version={C_Version1,C_Version2};
		//2
		
		public int mode=C_ModeId;
		//1
		
		public int command=0;
		//1
		
		public int bodysize=0;
		//共10字节
		
		public byte body[] = null;
		//包体
		
		
		
		public ToServerPro_Pack()
		{
			
		}
		
		/**
		 * The version bytes go only to C_Version1 and C_Version2, which only the header builders
		 * read. The version array keeps the values it got at field initialization.
		 */
		public ToServerPro_Pack(int command ,byte[] buf,byte C_Version1, byte C_Version2)
		{

			
			this.command=command;
			this.body=buf;
			this.C_Version1=C_Version1;
			this.C_Version2=C_Version2;
			if(this.body==null)
			{
				this.bodysize=0;
			}
			else
			{
				this.bodysize=this.body.length;
			}
		}
		
		/**
		 * buf must hold at least 10 bytes. body is allocated only when both mark bytes match and
		 * bodysize is positive. The result is true for a matching mark with a bodysize of zero or
		 * more, so a zero-length packet is valid but leaves body null.
		 */
		public boolean SetHeadBuf(byte[] buf)//boolean用于判断head 是否合法
		{
			this.mark[0]=buf[0];
			this.mark[1]=buf[1];
			this.version[0]=buf[2];
			this.version[1]=buf[3];
			
			this.mode=buf[4];
			
			// Masked so command stays in 0..255, while mode above keeps the sign of its byte.
			this.command=buf[5]&0xff;
			
			
			byte tmp[] = new byte[4];
			tmp[0] = buf[6];
			tmp[1] = buf[7];
			tmp[2] = buf[8];
			tmp[3] = buf[9];		
			
			this.bodysize=(int)Tools.bytesToIntL_H(tmp);		
		
			if(this.bodysize>0&&this.mark[0]==C_Make1&&this.mark[1]==C_Make2)
			{
				this.body=new byte[ this.bodysize];
			}
			else
			{
				this.body=null;
			}
			
			if(this.mark[0]==C_Make1&&
				this.mark[1]==C_Make2&&	
				this.bodysize>=0)
			{
				//合法的protocol协议
				return true;
			}
			else
			{		
				return false;
			}
		}
		
		public void Test_ByteToUInt()
		{
			for(int i=0;i<256;i++)
			{
				byte a=(byte)(i&0xff);
			}
		}
		
		/**
		 * The length is written low byte first: for a 300-byte body, bytes 6..9 are 0x2C, 0x01,
		 * 0x00, 0x00. The mode byte is always C_ModeId, not the mode field.
		 */
		public byte[] GetHeadBuf() {//这里返回head
			byte[] buf = new byte[C_HeadSize];
			buf[0] = C_Make1;//
			buf[1] = C_Make2;
			buf[2] = C_Version1;
			buf[3] = C_Version2;
			buf[4] = C_ModeId;
			buf[5] = (byte) (this.command&0xff);

			if (this.body == null) {
				this.bodysize = 0;
			} else {
				this.bodysize = this.body.length;
			}
			

			buf[6]=(byte) ((this.bodysize) & 0xFF);
			buf[7]=(byte) (((bodysize >> 8) & 0xFF));
			buf[8]=(byte) (((bodysize >> 16) & 0xFF));
			buf[9]=(byte) (((bodysize >> 24) & 0xFF));

			return buf;
		}
		public byte[] GetHeadBufBaiduID() {
			byte[] buf = new byte[C_HeadSize];
			buf[0] = C_Make1;
			buf[1] = C_Make2;
			buf[2] = C_Version1;
			buf[3] = C_Version2;
			buf[4] = ConstantVar.UserBaiduIDBindModeNumb;
			buf[5] = (byte) (this.command&0xff);

			if (this.body == null) {
				this.bodysize = 0;
			} else {
				this.bodysize = this.body.length;

			}
			buf[6]=(byte) ((this.bodysize) & 0xFF);
			buf[7]=(byte) ((bodysize >> 8) & 0xFF);
			buf[8]=(byte) ((bodysize >> 16) & 0xFF);
			buf[9]=(byte) ((bodysize >> 24) & 0xFF);

			return buf;
		}
}
