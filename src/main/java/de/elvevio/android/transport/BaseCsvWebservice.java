package de.elvevio.android.transport;

import java.util.HashMap;
import java.util.Map;

/**
 * not interface, more like a base class to ensure that string values are set
 * correctly. You can use the http client and deserializer in your
 * subclasses directly.
 *
 *
 */
public class BaseCsvWebservice {

    public final static String BASE_URL="https://csv.example:8080/service/csv";

	public StringListHttpClient client=new StringListHttpClient(BASE_URL);
	public CsvDeserializer deserializer=new CsvDeserializer('|');
    public final static String LOG_TAG="symmetry";




	public Map<String, String> createLoginTokenAndLangParameters(
            String loginToken, String lang) {
        Map<String, String> p = createLoginTokenOnlyParameters(loginToken);
        p.put("lang", lang);
        return p;
    }

    public Map<String, String> createLoginTokenOnlyParameters(
            String loginToken) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("loginToken", loginToken);
        return p;
    }

}
