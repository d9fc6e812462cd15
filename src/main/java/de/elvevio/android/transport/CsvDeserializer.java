package de.elvevio.android.transport;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CsvDeserializer {


	public char separator = ';';

	
	/**
	 * 
	 * @param separator
	 *            separator character, should be something like ; or |. NOT A
	 *            STRING!
	 * 
	 */
	public CsvDeserializer(char separator) {
		this.separator = separator;

	}

	/**
	 * a very simple deserializer that handles incomplete CSV records pretty
	 * ok. Every value is trimmed and put under the serialization key at the
	 * same position; the literal value "null" is stored as null.
	 * 
	 * 
	 * 
	 * @param csv
	 *            string in format corresponding to the target's
	 *            serialization keys, using the separator char.
	 * @param target
	 *            provides the serialization keys. Values are read until
	 *            either all keys are filled or the content is exhausted.
	 * @return map from serialization key to value
	 */
	public Map<String,String> deserialize(String csv, CsvDeserializable target) {
		
		Map<String, String> result=new HashMap<String, String>();
		
		String[] keys = target.getSerializationKeys();

		
		TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(separator);
		splitter.setString(csv);
		int i = 0;
		while (splitter.hasNext()) {
			
		    String read=splitter.next();
			if (read != null) {
				if ("null".equals(read)) {
					result.put(keys[i], null);
				} else {
					result.put(keys[i], read.trim());
				}
			}

			i++;
			if (i >= keys.length)
				break;
		}
		
		return result;

	}

}
