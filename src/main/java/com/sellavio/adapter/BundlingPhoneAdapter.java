/*
 * Shows the phones bound to the account as list rows with name, login time and login IP. Each
 * item's isIsEdit() and getMainPhoneflag() decide between a delete button, a plain indicator or a
 * main-phone label. A delete click is forwarded to the hosting Context, which must implement
 * OnDeleteClickListener. A nested AsyncTask can post an IP address to a lookup web service,
 * collect the text of its XML string elements and put it into a TextView.
 */
package com.sellavio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellavio.bean.BundlingPhoneInfo;
import com.sellavio.easysee360.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Rows are recycled through a ViewHolder in the view tag, and a fresh delete listener is bound on
 * every getView.
 */
public class BundlingPhoneAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int myposition;
	private List<BundlingPhoneInfo> phoneList;
	private Context mContext;
	private Dialog myDialog;
	private OnDeleteClickListener myClickListener;

	/**
	 * Form-encoded POST endpoint used by AsyncIPfoundLoader; it receives the field theIpAddress.
	 */
	private static String urls = "http://webservice.webxml.com.cn/WebServices/IpAddressSearchWebService.asmx/getCountryCityByIp";

	private View.OnClickListener itemListener;

	// 设置按钮监听接口
	public interface OnDeleteClickListener {
		/**
		 * Receives the delete Button of the row and that row's index in phoneList.
		 */
		public void onClick(Button btn, int position);
	}

	/**
	 * Returns whichever position getView bound most recently, which follows scrolling rather than
	 * any selection.
	 */
	public int getposition() {
		return myposition;
	}

	public BundlingPhoneAdapter(Context context, List<BundlingPhoneInfo> plans,
			int type) {
		inflater = LayoutInflater.from(context);
		this.phoneList = plans;
		mContext = context;
	}

	@Override
	public int getCount() {
		return phoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView TV_phonename;
		TextView TV_phonelogintime;
		TextView TV_phoneloginlocation;
		TextView tv_mainphoneshow;
		Button btn_delete;
		ImageView image_point;
		RelativeLayout RL_whole;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.save_account_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.TV_phonename = (TextView) convertView
					.findViewById(R.id.TV_phonename);
			holder.TV_phonelogintime = (TextView) convertView
					.findViewById(R.id.TV_phonelogintime);
			holder.TV_phoneloginlocation = (TextView) convertView
					.findViewById(R.id.TV_phoneloginlocation);
			holder.tv_mainphoneshow = (TextView) convertView
					.findViewById(R.id.tv_mainphoneshow);
			holder.btn_delete = (Button) convertView
					.findViewById(R.id.btn_delete);
			holder.image_point = (ImageView) convertView
					.findViewById(R.id.image_point);
			holder.RL_whole = (RelativeLayout) convertView
					.findViewById(R.id.RL_whole);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		myposition = position;
		BundlingPhoneInfo item = phoneList.get(position);
		holder.TV_phonename.setText(item.getPhoneName());
		holder.TV_phonelogintime.setText(item.getPhoneLoginTime());
		// Edit mode: the main phone (flag 1) hides the delete button with INVISIBLE, keeping its
		// space, and shows the main-phone label. Any other flag shows the delete button. The
		// indicator image is hidden in both cases.
		if (item.isIsEdit()) {

			if (item.getMainPhoneflag() == 1) {
				holder.btn_delete.setVisibility(View.INVISIBLE);
				holder.image_point.setVisibility(View.GONE);
				holder.tv_mainphoneshow.setVisibility(View.VISIBLE);
				holder.tv_mainphoneshow.setFocusable(true);
			} else {
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.image_point.setVisibility(View.GONE);
				holder.tv_mainphoneshow.setVisibility(View.GONE);
				holder.tv_mainphoneshow.setFocusable(false);
			}
		} else {
			// Outside edit mode the indicator shows and neither the delete button nor the
			// main-phone label is visible. Every branch sets all three views because recycled rows
			// keep earlier visibility.
			holder.tv_mainphoneshow.setFocusable(false);
			holder.btn_delete.setVisibility(View.INVISIBLE);
			holder.image_point.setVisibility(View.VISIBLE);
			holder.tv_mainphoneshow.setVisibility(View.GONE);
		}
		// Concatenating with an empty string turns whatever getPhoneLoginIP returns into text.
		holder.TV_phoneloginlocation.setText(""
				+ item.getPhoneLoginIP());

		// Rebound on each call so a recycled button reports its current row.
		GxsListener gxsListener = new GxsListener(mContext, position,
				holder.btn_delete);
		holder.btn_delete.setOnClickListener(gxsListener);
		return convertView;
	}

	class GxsListener implements View.OnClickListener {
		private Button btn;
		private int m_position;
		private Context gContext;

		GxsListener(Context myContext, int position, Button btn) {
			this.m_position = position;
			this.btn = btn;
			this.gContext = myContext;
		}

		@Override
		public void onClick(View arg0) {
			// The Context is cast on every click. A host that does not implement
			// OnDeleteClickListener makes the cast fail, and the ClassCastException is rethrown
			// with a message. A null Context casts to null and the click is ignored.
			try {
				myClickListener = (OnDeleteClickListener) mContext;
				if (myClickListener != null) {
					myClickListener.onClick(btn, m_position);
				}

			} catch (ClassCastException e) {
				throw new ClassCastException(
						"must implement OnHeadlineSelectedListener");
			}
		}
	}

	/**
	 * Runs the lookup for ipstring off the UI thread and writes the returned text into textView.
	 */
	class AsyncIPfoundLoader extends AsyncTask<Void, Void, String> {
		private Context mContext;
		private String ipstring;
		private TextView textView;

		public AsyncIPfoundLoader(Context mcontext, String ipstring,
				TextView textView) {
			mContext = mcontext;
			this.ipstring = ipstring;
			this.textView = textView;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String IP = ipstring;
			String requestContent = "theIpAddress=" + IP;
			try {
				URL url = new URL(urls);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				// Content-Length is the byte count of the same default-charset encoding written
				// below, so the header and body agree.
				conn.setRequestProperty("Content-Length",
						String.valueOf(requestContent.getBytes().length));
				conn.setDoOutput(true);
				conn.setDoInput(true);

				// The request body must be written and closed before getInputStream(), which sends
				// the request and waits for the response.
				OutputStream os = conn.getOutputStream();
				os.write(requestContent.getBytes());
				os.close();

				InputStream is = conn.getInputStream();
				InputStreamReader reader = new InputStreamReader(is);
				StringBuilder sb = new StringBuilder();
				XmlPullParserFactory pullParserFactory = XmlPullParserFactory
						.newInstance();
				XmlPullParser parser = pullParserFactory.newPullParser();
				parser.setInput(reader);
				// Walks every parse event until END_DOCUMENT. Each <string> element's text is
				// appended with no separator, so two elements "a" and "b" yield "ab".
				int event = parser.getEventType();
				do {
					switch (event) {
					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						if ("string".equals(tag)) {
							// nextText() reads the element's text and leaves the parser on its
							// END_TAG, and the following next() moves past it.
							sb.append(parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						String tag2 = parser.getName();
						if ("string".equals(tag2)) {

						}
						break;
					}
					event = parser.next();
				} while (event != XmlPullParser.END_DOCUMENT);
				reader.close();
				conn.disconnect();
				conn.disconnect();
				return sb.toString();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			// Reached only when a URL, protocol, I/O or XML error was caught and printed, so the
			// view then shows empty text.
			return "";
		}

		/**
		 * Runs on the UI thread, which is why the TextView is touched here and not in
		 * doInBackground.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				textView.setText(result);
			}
		}
	}

}
