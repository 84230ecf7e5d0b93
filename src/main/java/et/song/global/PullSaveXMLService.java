/*
 * Keeps infrared remote definitions in an XML table under the directory from getDevMXLPath: each
 * Remote element holds its attributes and Button children that carry a learned code.
 * getIRremoteList reads a table into IRremoteInfo objects with a pull parser, and
 * writerIRremoteInfoList writes such a list back with a serializer. Before each add, delete,
 * change or learn-code edit, InfraredRemotesTable.xml is copied to InfraredRemotesTable_buf.xml
 * (skipped for batched adds after the first); the edit is then made to that buffer with dom4j and
 * written back in place. get_All_IRremoteInfos and OneIRremote_GetLearnCode read the main table,
 * and each successful write sends the same UPDATE_REMOTE_DATA broadcast through ETGlobal.
 */
package et.song.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import et.song.tool.ETTool;

public class PullSaveXMLService {
	
	/**
	 * 遥控器数据xml解析
	 * @param inStream
	 * @return
	 * @throws Exception
	 */
	public static List<IRremoteInfo> getIRremoteList(InputStream inStream)
			throws Exception {
		// Stays null until the parser reports START_DOCUMENT, which is its first event after
		// setInput, so a readable table with no Remote element yields an empty list rather than
		// null.
		List<IRremoteInfo> IRremoteList = null;
		// Buttons met before the first Remote go into this initial list, which is dropped when the
		// first Remote start tag replaces it.
		List<LearnCode> learninfoes = new ArrayList<LearnCode>();
		
		LearnCode mLearnCode = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "utf-8");// 为Pull解析器设置要解析的XML数据
		int eventType = parser.getEventType();
		IRremoteInfo irremoteInfo = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				IRremoteList = new ArrayList<IRremoteInfo>();
				break;
			case XmlPullParser.START_TAG:
				if ("Remote".equals(parser.getName())) {
					// A fresh list for each Remote keeps one remote's buttons out of the next.
					learninfoes = new ArrayList<LearnCode>();
					irremoteInfo = new IRremoteInfo();
					// Attributes are matched by exact name, and unknown ones are skipped.
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if (parser.getAttributeName(i).equals("uuid")) {
							irremoteInfo.setVirtual_ZoneID(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("name")) {
							irremoteInfo.setVirtual_ZoneName(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("server")) {
							irremoteInfo.setCurrectSVR(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("user")) {
							irremoteInfo.setCurrectUsername(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("deviceid")) {
							irremoteInfo.setCurrectDevID(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("irid")) {
							irremoteInfo.setCurrectZoneID(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("ircodeid")) {
							// ircodeid and type must be decimal integers; otherwise
							// Integer.parseInt throws NumberFormatException, which ends parsing
							// and reaches the caller.
							irremoteInfo.setIrcodeid(Integer.parseInt(parser.getAttributeValue(i)));
						} else if (parser.getAttributeName(i).equals("type")) {
							irremoteInfo.setType(Integer.parseInt(parser.getAttributeValue(i)));
						}
						
					}
				} else if ("Button".equals(parser.getName())) {
					// Only the id and code attributes are kept; any others on a Button are
					// ignored.
					mLearnCode = new LearnCode();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						if (parser.getAttributeName(i).equals("id")) {
							mLearnCode.setKeyname(parser.getAttributeValue(i));
						} else if (parser.getAttributeName(i).equals("code")) {
							mLearnCode.setLearncode(parser.getAttributeValue(i));
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				//添加
				if (("Remote").equals(parser.getName()) && irremoteInfo != null) {
					// The Remote is stored only at its end tag, so the buttons nested inside it
					// are attached before it joins the result list.
					irremoteInfo.setLearncodeInfos(learninfoes);
					IRremoteList.add(irremoteInfo);
					// Clearing the reference means a second Remote end tag with no new start tag
					// adds nothing.
					irremoteInfo = null;
				} else if ("Button".equals(parser.getName()) && mLearnCode != null) {
					//添加
					learninfoes.add(mLearnCode);
					mLearnCode = null;
				}
				break;
			}
			eventType = parser.next();
		}
		return IRremoteList;
	}

	/**
	 * Writes the whole array to fileName, replacing any existing content; an open or write failure
	 * is printed and swallowed, so the declared IOException never comes out of this body.
	 */
	public static void writeFileSdcardFile(String fileName, byte[] write_str)
			throws IOException {
		try {

			FileOutputStream fout = new FileOutputStream(fileName);
			fout.write(write_str);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the whole file into memory in 1000-byte chunks and returns null if the file is missing
	 * or a read fails.
	 */
	public static byte[] getBytes(String filePath) {
		byte[] buffer = null;
		try {
			File file = new File(filePath);
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			byte[] b = new byte[1000];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			buffer = bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	/**
	 * Writes the first len bytes of bfile to filePath + fileName after dropping trailing zero
	 * bytes; filePath needs its own trailing separator because the two strings are joined
	 * directly.
	 */
	public static void getFile(byte[] bfile, int len, String filePath,
			String fileName) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		int count = 0;
		// Counts zero bytes backward from index len-1: for len 5 and bytes 'a','b',0,0,0, count
		// becomes 3 and only "ab" is written; if all len bytes are zero, the file is empty.
		for (int i = len; i >= 1; i--) {
			if (bfile[i - 1] == 0x00)
				count++;
			else
				break;
		}
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {// 判断文件目录是否存在
				dir.mkdirs();
			}
			file = new File(filePath + fileName);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			// The kept bytes are decoded and re-encoded with the platform default charset rather
			// than copied as they are.
			byte[] a = new String(bfile, 0, len - count).getBytes();
			bos.write(a);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	/**
	 * 遥控器输出到xml
	 * @param context
	 * @param IRremoteInfoList
	 * @param writer
	 * @throws Exception
	 */
	public static void writerIRremoteInfoList(Context context,List<IRremoteInfo> IRremoteInfoList,
			Writer writer) throws Exception {
		
		// A null list writes nothing, leaves the writer open and sends no broadcast.
		if(IRremoteInfoList != null)
		{
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "RemoteTable");
			for (IRremoteInfo p : IRremoteInfoList) {
				serializer.startTag(null, "Remote");
				serializer.attribute(null, "uuid", p.getVirtual_ZoneID());
				serializer.attribute(null, "name", p.getVirtual_ZoneName());
				// The attribute names match those getIRremoteList reads, so a written table parses
				// back into the same fields; numeric fields are written as decimal strings.
				serializer.attribute(null, "type", p.getType()+"");
				serializer.attribute(null, "irid", p.getCurrectZoneID());
				serializer.attribute(null, "deviceid", p.getCurrectDevID());
				serializer.attribute(null, "user", p.getCurrectUsername());
				serializer.attribute(null, "server", p.getCurrectSVR());
				serializer.attribute(null, "ircodeid", p.getIrcodeid()+ "");
				
				// A remote whose learn-code list is null is written with no Button children.
				if(p.getLearncodeInfos() != null){
					for(LearnCode learninfo : p.getLearncodeInfos()){
						serializer.startTag(null, "Button");
						serializer.attribute(null, "id", learninfo.getKeyname());
						serializer.attribute(null, "code", learninfo.getLearncode());
						serializer.endTag(null, "Button");
					}
				}

				serializer.endTag(null, "Remote");
			}
			serializer.endTag(null, "RemoteTable");
			serializer.endDocument();
			writer.flush();
			// The writer is closed here, so the caller must not use it again.
			writer.close();
			// Listeners are notified only after the document has been flushed and the writer
			// closed.
			ETGlobal.sendbroadcast(context, ETGlobal.Project+"UPDATE_REMOTE_DATA"+"Req","Key_"+ETGlobal.Project+"UPDATE_REMOTE_DATA", "GET");
		}
	}  

	/**
	 * 得到所有红外遥控器信息
	 * @param context
	 * @return
	 * @throws Exception
	 */
	public static List<IRremoteInfo> get_All_IRremoteInfos(Context context) throws Exception{	
		List<IRremoteInfo> IRremoteList = null;
		
		// A missing table returns null rather than an empty list, so callers must handle null.
		String fileName = getDevMXLPath()+"InfraredRemotesTable.xml";
		if(!fileIsExists(fileName)){
		}else{
			InputStream in= new FileInputStream(fileName);
			IRremoteList = PullSaveXMLService.getIRremoteList(in);

			for(IRremoteInfo info: IRremoteList){
				Log.i("TAG",info.getCurrectDevID());
			}
		}
		return IRremoteList;
		
	}  
	
	/**
	 * 保存所有遥控器信息,仅测试
	 */
	@SuppressWarnings("resource")
	public static void pullsave(Context context) throws Throwable{
		// Sample data: all three remotes share the same three-entry learninfoes list, and the
		// table is written straight to the main file rather than the buffer.
		List<IRremoteInfo> IRremoteList = new ArrayList<IRremoteInfo>();
		List<LearnCode> learninfoes = new ArrayList<LearnCode>();	
		
			learninfoes.add(new LearnCode(1,"123456aaaaaaaaa","Power1"));
			learninfoes.add(new LearnCode(2,"12345dddddddddd6","Power2"));
			learninfoes.add(new LearnCode(3,"1234fffffffff56","Power3"));
			IRremoteList.add(new IRremoteInfo("Virtual_ZoneID1", "Virtual_ZoneName1", "CurrectSVR1", "CurrectUsername1", "CurrectDevID1", "CurrectZoneID1",200,2,3,learninfoes));
			IRremoteList.add(new IRremoteInfo("Virtual_ZoneID2", "Virtual_ZoneName2", "CurrectSVR2", "CurrectUsername2", "CurrectDevID2", "CurrectZoneID2",1,2,3,learninfoes));
			IRremoteList.add(new IRremoteInfo("Virtual_ZoneID3", "Virtual_ZoneName", "CurrectSVR", "CurrectUsername", "CurrectDevID3", "CurrectZoneID3",1,3,4,learninfoes));

			File file = new File(getDevMXLPath(), "InfraredRemotesTable.xml");
			Writer writer = new FileWriter(file); 			
			PullSaveXMLService.writerIRremoteInfoList(context, IRremoteList, writer); 

	}

	/**
	 * 保存遥控器信息,表文件不存在时整表写入缓冲文件,否则逐个添加
	 */
	public static void OneIRremote_Save(Context context,ArrayList<IRremoteInfo> IRremoteList,ArrayList<LearnCode> learninfoes) throws Throwable{
		// Any exception is swallowed, so the caller gets no sign that saving failed.
		try{
		String fileName_buf = getDevMXLPath()+"InfraredRemotesTable.xml";
		// When there is no main table, copyfile returns false at its existence check, and the
		// whole list is written to the buffer file in one pass.
		if(!fileIsExists(fileName_buf)){
			File fromFile = new File(getDevMXLPath()+"InfraredRemotesTable.xml");
			File toFile = new File(getDevMXLPath()+"InfraredRemotesTable_buf.xml");
			copyfile(fromFile,toFile,true);
			
			File file = new File(getDevMXLPath()+"InfraredRemotesTable_buf.xml");
			Writer writer = new FileWriter(file); 			
			PullSaveXMLService.writerIRremoteInfoList(context, IRremoteList,writer); 	
		}else{
			// Only the first add copies the main table over the buffer; later adds pass false, so
			// each one builds on the buffer written by the one before.
			boolean copyTable = true;
			for(IRremoteInfo oneIRremoteInfo : IRremoteList){
				OneIRremote_Add(context,oneIRremoteInfo,copyTable);
				copyTable = false;
			}
		}
			
		}catch(Exception e){
		}
	}
	
	//获取该程序的唯一id
	public static String getIdentity(Context context){
		// The id is made once from a random UUID and stored under the key identity, and later
		// calls return the stored value; commit writes synchronously before returning.
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
		String identity = preference.getString("identity", null);
		if(identity == null){
			identity = UUID.randomUUID().toString();
			preference.edit().putString("identity", identity).commit();
		}
		return identity;
	}

	/**
	 * 添加一个遥控器信息 
	 * @param context
	 * @param oneIRremoteInfo
	 */
	public static void OneIRremote_Add(Context context,IRremoteInfo oneIRremoteInfo){
		// This public entry always refreshes the buffer from the main table before appending.
		OneIRremote_Add(context, oneIRremoteInfo, true);
	}

	/**
	 * Does nothing when the main table is missing. Appends a new Remote to the buffer's root
	 * without checking for an existing uuid, so adding the same remote twice leaves two Remote
	 * elements.
	 */
	private static void OneIRremote_Add(Context context,IRremoteInfo oneIRremoteInfo,boolean copyTable){
		String fileName = getDevMXLPath()+"InfraredRemotesTable.xml";
		String fileName_buf = getDevMXLPath()+"InfraredRemotesTable_buf.xml";
		if(!fileIsExists(fileName)){
		}else{
			File fromFile = new File(getDevMXLPath()+"InfraredRemotesTable.xml");
			File toFile = new File(getDevMXLPath()+"InfraredRemotesTable_buf.xml");
			if(copyTable){
				// With copyTable false, the buffer keeps the earlier appends from the same batch
				// instead of being reset to the main table.
				copyfile(fromFile,toFile,true);
			}
			
			try  
			{  
				SAXReader reader=new SAXReader();  
				InputStream in = null;
				try {
					in = new FileInputStream(fileName_buf);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				

				Document doc = reader.read(in);  
				Element root=doc.getRootElement();  
				// addElement both creates the child and appends it, so a new remote lands after
				// the existing ones.
				Element remoteElement=root.addElement("Remote");//添加子节点并返回  
				
				// The attribute names are the same ones writerIRremoteInfoList writes, so
				// getIRremoteList reads appended remotes the same way.
				remoteElement.addAttribute("uuid",oneIRremoteInfo.getVirtual_ZoneID());
				remoteElement.addAttribute("name",oneIRremoteInfo.getVirtual_ZoneName());
				remoteElement.addAttribute("type",oneIRremoteInfo.getType()+"");
				remoteElement.addAttribute("irid",oneIRremoteInfo.getCurrectZoneID());
				remoteElement.addAttribute("deviceid",oneIRremoteInfo.getCurrectDevID());
				remoteElement.addAttribute("user",oneIRremoteInfo.getCurrectUsername());
				remoteElement.addAttribute("server",oneIRremoteInfo.getCurrectSVR());
				remoteElement.addAttribute("ircodeid",oneIRremoteInfo.getIrcodeid()+"");
				
				// The learn-code list must be non-null; a null list throws NullPointerException,
				// which the DocumentException handler below does not catch.
				for(LearnCode learninfo : oneIRremoteInfo.getLearncodeInfos()){
					Element buttonElement = remoteElement.addElement("Button");
					buttonElement.addAttribute("id",learninfo.getKeyname());
					buttonElement.addAttribute("code",learninfo.getLearncode());
				}
				
				
				//执行写入 
				try {
					// Writes the edited document back over the buffer file it was read from; the
					// broadcast follows only if the write did not throw.
					XMLWriter writer = new XMLWriter(new FileWriter(new File(fileName_buf)));
					writer.write(doc);
					writer.close(); 
					ETGlobal.sendbroadcast(context, ETGlobal.Project+"UPDATE_REMOTE_DATA"+"Req","Key_"+ETGlobal.Project+"UPDATE_REMOTE_DATA", "GET");
				} catch (Exception e) {
					e.printStackTrace();
				}  

			} catch (DocumentException e)   
			{  
				e.printStackTrace();  
			}  
		}
	}
	
	
	/**
	 * 删除一个遥控器信息
	 * @param uuid
	 */
	public static void OneIRremote_DEL(Context context,String uuid){
		// Each delete starts from a fresh copy of the main table, so the buffer reflects only this
		// call's removal.
		String fileName_buf = getDevMXLPath()+"InfraredRemotesTable_buf.xml";
		if(!fileIsExists(getDevMXLPath()+"InfraredRemotesTable.xml")){
		}else{
			File fromFile = new File(getDevMXLPath()+"InfraredRemotesTable.xml");
			File toFile = new File(getDevMXLPath()+"InfraredRemotesTable_buf.xml");
			copyfile(fromFile,toFile,true);
			
			try  
			{  
				SAXReader reader=new SAXReader();  
				InputStream in = null;
				try {
					in = new FileInputStream(fileName_buf);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Document doc = reader.read(in);  
				Element root=doc.getRootElement();  
				
			    Iterator Remotes = root.elementIterator("Remote");

			    // 遍历节点  
			    while (Remotes.hasNext())  
			    {  
			        Element recordEle = (Element) Remotes.next();  
			        // Every Remote checked must carry a uuid attribute, because attribute returns
			        // null when it is absent and getValue would then throw; only the first
			        // matching remote is removed.
			        if(recordEle.attribute("uuid").getValue().equals(uuid)){
						root.remove(recordEle);
						break;
			        }
			    }  
				//执行写入 
				try {
					// If no uuid matched, the unchanged document is still written and the
					// broadcast is still sent.
					XMLWriter writer = new XMLWriter(new FileWriter(new File(fileName_buf)));
					writer.write(doc);
					writer.close(); 
					ETGlobal.sendbroadcast(context, ETGlobal.Project+"UPDATE_REMOTE_DATA"+"Req","Key_"+ETGlobal.Project+"UPDATE_REMOTE_DATA", "GET");
				} catch (Exception e) {
					e.printStackTrace();
				}  
			} catch (DocumentException e)   
			{  
				e.printStackTrace();  
			}  

		}
	}
	
	/**
	 * 更换遥控器字段值
	 * @param uuid
	 * @param whichFlag
	 * @param value
	 */
	public static void OneIRremote_Change(Context context,String uuid,String whichFlag,String value){
		// Sets the one attribute named by whichFlag on the Remote whose uuid matches. For example,
		// whichFlag name with value Kitchen renames the remote, and whichFlag type stores a string
		// that getIRremoteList later parses as an integer.
		String fileName_buf = getDevMXLPath()+"InfraredRemotesTable_buf.xml";
		if(!fileIsExists(getDevMXLPath()+"InfraredRemotesTable.xml")){
		}else{
			File fromFile = new File(getDevMXLPath()+"InfraredRemotesTable.xml");
			File toFile = new File(getDevMXLPath()+"InfraredRemotesTable_buf.xml");
			copyfile(fromFile,toFile,true);
			
			try  
			{  
				SAXReader reader=new SAXReader();  
				InputStream in = null;
				try {
					in = new FileInputStream(fileName_buf);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Document doc = reader.read(in);  
				Element root=doc.getRootElement();  
				
			    Iterator Remotes = root.elementIterator("Remote");
	
			    // 遍历节点  
			    while (Remotes.hasNext())  
			    {  
			        Element recordEle = (Element) Remotes.next();  
			        if(recordEle.attribute("uuid").getValue().equals(uuid)){
			        	// whichFlag must name an attribute the Remote already has; otherwise
			        	// attribute returns null and setValue throws NullPointerException, which
			        	// is not caught here.
			        	Attribute whichattr = recordEle.attribute(whichFlag);
			        	whichattr.setValue(value);
						break;
			        }
			    }  
				//执行写入 
				try {
					XMLWriter writer = new XMLWriter(new FileWriter(new File(fileName_buf)));
					writer.write(doc);
					writer.close(); 
					ETGlobal.sendbroadcast(context, ETGlobal.Project+"UPDATE_REMOTE_DATA"+"Req","Key_"+ETGlobal.Project+"UPDATE_REMOTE_DATA", "GET");
				} catch (Exception e) {
					e.printStackTrace();
				}  
			} catch (DocumentException e)   
			{  
				 e.printStackTrace();  
			}  

		}
		
	}
	
	
	/**
	 * 保存一个学习到的按键码到遥控器, 同一按键的旧码被替换
	 */
	public static void OneIRremote_AddLearnCode(Context context,String uuid,LearnCode learncode){
		// Copies the main table into the buffer, then reads and writes the buffer; any failure,
		// including a Remote with no uuid attribute, is printed and swallowed.
		String fileName_buf = getDevMXLPath()+"InfraredRemotesTable_buf.xml";
		if(!fileIsExists(getDevMXLPath()+"InfraredRemotesTable.xml")){
		}else{
			copyfile(new File(getDevMXLPath()+"InfraredRemotesTable.xml"), new File(fileName_buf), true);
			try {
				Document doc = new SAXReader().read(new FileInputStream(fileName_buf));
				Iterator Remotes = doc.getRootElement().elementIterator("Remote");
				while (Remotes.hasNext()) {
					Element recordEle = (Element) Remotes.next();
					if(recordEle.attribute("uuid").getValue().equals(uuid)){
						// Removes at most one Button whose id equals the key name, then appends
						// the new one at the end, so re-learning key 2 among buttons 1, 2, 3 gives
						// the order 1, 3, 2.
						Iterator Buttons = recordEle.elementIterator("Button");
						while (Buttons.hasNext()) {
							Element buttonEle = (Element) Buttons.next();
							// Comparing from the key-name side copes with a Button that has no id,
							// since attributeValue then returns null and equals gives false.
							if (learncode.getKeyname().equals(buttonEle.attributeValue("id"))) {
								recordEle.remove(buttonEle);
								break;
							}
						}
						Element buttonElement = recordEle.addElement("Button");
						buttonElement.addAttribute("id",learncode.getKeyname());
						buttonElement.addAttribute("code",learncode.getLearncode());
						// Only the first remote with the uuid gets the button; if none matches,
						// the document is written back unchanged.
						break;
					}
				}
				XMLWriter writer = new XMLWriter(new FileWriter(new File(fileName_buf)));
				writer.write(doc);
				writer.close();
				ETGlobal.sendbroadcast(context, ETGlobal.Project+"UPDATE_REMOTE_DATA"+"Req","Key_"+ETGlobal.Project+"UPDATE_REMOTE_DATA", "GET");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 遥控器学到的按键码, 该键没有学过时返回defaultCode
	 */
	public static byte[] OneIRremote_GetLearnCode(Context context,String uuid,int key,byte[] defaultCode){
		// Reads the main table, not the buffer. When the table is missing, get_All_IRremoteInfos
		// returns null, the for-each throws NullPointerException, and the catch falls through to
		// defaultCode.
		try {
			for (IRremoteInfo info : get_All_IRremoteInfos(context)) {
				if (!info.getVirtual_ZoneID().equals(uuid)) {
					continue;
				}
				for (LearnCode learncode : info.getLearncodeInfos()) {
					// Button ids are compared as decimal strings, so key 12 matches id 12; the
					// first matching button found is returned with its hex text turned into bytes.
					if (String.valueOf(key).equals(learncode.getKeyname())) {
						return ETTool.HexStringToBytes(learncode.getLearncode());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultCode;
	}

	/**
	 * Overwrites the uuid of every Remote in the main table with one fixed value, logging each old
	 * value first, and writes the main file directly without using the buffer or broadcasting.
	 */
	public static void test(){

		String fileName = getDevMXLPath()+"InfraredRemotesTable.xml";
		try  
		{  
			SAXReader reader=new SAXReader();  
			InputStream in = null;
			try {
				in = new FileInputStream(fileName);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			

			Document doc = reader.read(in);  
			Element root=doc.getRootElement();  
		    Iterator Remotes = root.elementIterator("Remote");  

		    // 遍历节点  
		    while (Remotes.hasNext())  
		    {  
		        Element recordEle = (Element) Remotes.next();  
			    Attribute attribute = recordEle.attribute("uuid");  
			    Log.e("hhhh",attribute.getName()+" "+attribute.getValue());
			    attribute.setValue("555555555555");
		    }  
			//执行写入 
			try {
				XMLWriter writer = new XMLWriter(new FileWriter(new File(fileName)));
				writer.write(doc);
				writer.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}  
		} catch (DocumentException e)   
		{  
			 e.printStackTrace();  
		}  
		
	}
	
	/**
	 * 得到存放XML表文件的目录
	 * @return
	 */
	public static String getDevMXLPath() {
		File file;
		String fire = null;
		// Uses external storage when it is mounted and the system data directory otherwise; the
		// DevXML folder is created if it is missing.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			fire = android.os.Environment.getExternalStorageDirectory()
					+ "/CameraFamily";
		} else {
			fire = android.os.Environment.getDataDirectory().getAbsolutePath()
					+ "/CameraFamily";
		}
		file = new File(fire + "/DevXML/");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The returned path ends with a slash, so callers can append a file name directly.
		return fire + "/DevXML/";
	}
	
	/**
	 * 检查是否存在此文件
	 * @param strFile
	 * @return
	 */
	public static  boolean fileIsExists(String strFile) {   
        // Any exception during the check, such as a SecurityException from exists, is reported as
        // the file being absent.
        try {   
            File f = new File(strFile);   
            if (!f.exists()) {   
                return false;   
            }   
        } catch (Exception e) {   
            return false;   
        }   
        return true;   
    }  
	
	/**
	 * Copies fromFile byte for byte. Returns false without touching toFile when the source is
	 * missing, not a regular file or unreadable, and returns false after logging if reading or
	 * writing fails.
	 */
	public static  boolean copyfile(File fromFile, File toFile, Boolean rewrite)
	{
	
		if (!fromFile.exists()) {
		return false;
		}
	
		if (!fromFile.isFile()) {
		return false;
		}
	
		if (!fromFile.canRead()) {
		return false;
		}
	
		if (!toFile.getParentFile().exists()) {
		toFile.getParentFile().mkdirs();
		}
	
		// With rewrite false, an existing target is not deleted first, but FileOutputStream still
		// truncates it when it is opened.
		if (toFile.exists() && rewrite) {
			toFile.delete();
		}
			
		try {
			FileInputStream fosfrom = new FileInputStream(fromFile);
			FileOutputStream fosto = new FileOutputStream(toFile);
		
			byte bt[] = new byte[1024];
			int c;
			// Reads 1024-byte blocks until read returns -1, which the > 0 test also treats as the
			// end.
			while ((c = fosfrom.read(bt)) > 0) {
			fosto.write(bt, 0, c); //将内容写到新文件当中
			}
			fosfrom.close();
			fosto.close();
			return true;

		} catch (Exception ex) {
			Log.e("readfile", ex.getMessage());
			return false;
		}
	
	}

}
