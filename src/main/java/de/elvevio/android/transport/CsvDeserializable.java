package de.elvevio.android.transport;

public interface CsvDeserializable {


	/**
	 * Returns an a string array that will be used to map the incoming csv data
	 * to several field names in a map.
	 * 
	 * The size of the array will be used to determine how long the deserialized
	 * array will be and the order of the entries will be used to map the
	 * incoming parameters to properties.
	 * 
	 */
	public String[] getSerializationKeys();

}
