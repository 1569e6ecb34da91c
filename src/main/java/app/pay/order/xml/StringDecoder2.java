package app.pay.order.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.common.util.strings.codec.StringDecoder;
import app.common.util.strings.codec.TextDecoder;

/**
 * The StringDecoder2 reads an XML file from the app's files or assets. The
 * text of the top-level tags is kept by tag name, and the elements found
 * inside item tags are collected as items.
 */
public class StringDecoder2 {
	/** Text of the top-level tags, keyed by tag name. */
	public HashMap<String, String> adContainers = new HashMap<String, String>();

	/** The items read from the file. */
	public List<BaseActivity> items = new ArrayList<BaseActivity>();

	/** The raw XML text that was last loaded. */
	public String source = null;

	public final String readText(Context context, String file) {
		byte[] buffer;
		InputStream stream;
		String content = null;

		// Read from the app's private files, falling back to the assets.
		try {
			stream = context.openFileInput(file);
			buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			content = new String(buffer);
		} catch (IOException e1) {
			try {
				stream = context.getAssets().open(file);
				buffer = new byte[stream.available()];
				stream.read(buffer);
				stream.close();
				content = new String(buffer);
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

		return content;
	}

	public void loadXml(Context context, String url) {
		try {

			XmlPullParser parser = Xml.newPullParser();

			// Load the XML text from a local file or the assets.
			String content = readText(context, url);
			if (content == null) {
				return;
			}

			// Keep the raw source.
			this.source = content;

			parser.setInput(new StringReader(content));

			BaseActivity item = null;
			String name = null;

			// Loop through all the tags in the file.
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				// Look for the starting tag.
				if (event == XmlPullParser.START_TAG) {
					name = parser.getName();

					event = parser.next();
					if (StringDecoder.decode(new byte[]{}, 173).equals(name)) {
						// The text of this tag is not kept.
						continue;

					} else if (TextDecoder.decode(new byte[]{}, 97).equals(name)) {
						item = null;

						// Loop through the elements of this item until its
						// ending tag, then go back to the top-level tags.
						itemLoop:
						while (event != XmlPullParser.END_DOCUMENT) {

							switch (event) {

								case XmlPullParser.START_TAG: {

									// Get the current starting tag.
									name = parser.getName();
									event = parser.next();

									// Catch the text within the tags.
									if (event == XmlPullParser.TEXT) {
										content = parser.getText();
										if (content != null) {
											content = content.trim();

											// Create a new item.
											if (item == null) {
												item = new BaseActivity();
											}

											// Save the text in the item.
											if (TextDecoder.decode(new byte[]{}, 234).equals(name)) {
												item.setId(Integer.parseInt(content));
											} else if (TextDecoder.decode(new byte[]{}, 211).equals(name)) {
												item.setType(Integer.parseInt(content));
											} else if (TextDecoder.decode(new byte[]{}, 18).equals(name)) {
												item.setTitle(content);
											} else if (TextDecoder.decode(new byte[]{}, 24).equals(name)) {
												item.setUrl(content);
											} else if (TextDecoder.decode(new byte[]{}, 252).equals(name)) {
												item.setWeight(Float.parseFloat(content));
											}
										}
									}
									break;
								}

								case XmlPullParser.END_TAG: {

									// Found the ending tag of the item.
									if (StringDecoder.decode(new byte[]{}, 200).equals(parser.getName())) {
										if (item != null) {
											items.add(item);
										}
										break itemLoop;
									}
									break;
								}

							}

							event = parser.next();

						}
						continue;
					}

					// Catch the text within the tags.
					if (event == XmlPullParser.TEXT) {
						content = parser.getText();
						if (content != null) {
							content = content.trim();
							adContainers.put(name, content); // Save it.
						}
					}

				} else {
					event = parser.next();
				}
			}
		} catch (Exception ex) {
			Log.e(StringDecoder.decode(new byte[]{}, 203), ex.toString());
		}

	}


	/**
	 * A StringDecoder2.BaseActivity object holds the data of one item read
	 * from the XML file.
	 */
	public static class BaseActivity {

		public int				id;				// Item id
		public int 			type;			// Item type
		public String 			title;			// Item title
		public String 			url;			// Item URL
		public float			weight;			// Item weight

		/**
		 * A default constructor that sets the default values of an item.
		 */
		public BaseActivity() {
			title = "";
			url = "";

			weight = 0f;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setWeight(float weight) {
			this.weight = weight;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public int getType() {
			return type;
		}

		public int getId() {
			return id;
		}

		public String describe() {
			return StringDecoder.decode(new byte[]{}, 91) + id + TextDecoder.decode(new byte[]{}, 112) + type + StringDecoder.decode(new byte[]{}, 187) + title + TextDecoder.decode(new byte[]{}, 124) + url + StringDecoder.decode(new byte[]{}, 0) + weight + StringDecoder.decode(new byte[]{}, 219);
		}

		public String getUrl2() {
			return url;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setId(int id) {
			this.id = id;
		}
	}

	/**
	 * Find an item of this StringDecoder2 based on its ID.
	 * 
	 * @param id The item ID.
	 * 
	 * @return Found item; null return indicates no item with the given ID was
	 *         found.
	 */
	public BaseActivity findById(int id) {
		for (BaseActivity item : items) {
			if (item != null && item.getId() == id) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Get the number of items.
	 * 
	 * @return The total item count.
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * Get the raw XML text that was last loaded.
	 * 
	 * @return The source text.
	 */
	public String getSource() {
		return source;
	}

}
