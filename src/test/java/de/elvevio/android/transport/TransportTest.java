/*
 * Tests StringListHttpClient and CsvDeserializer against a FormServerStub. The client posts a
 * function with its parameters and reads the answer lines; single results are the first line, or
 * "null" when there is none. An HTTP error becomes a ConnectivityException, and the client's
 * timeout returns to 17000 ms after a call with a custom timeout. CSV values are mapped to the
 * keys.
 */
package de.elvevio.android.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.elvevio.stubs.FormServerStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	public FormServerStub server;
	public StringListHttpClient client;

	@Before
	public void setUp() throws Exception {
		// answers "echo" with the posted params, "none" with no line, anything else with HTTP 400
		server = new FormServerStub(0, BaseCsvWebservice.BASE_URL) {
			@Override
			protected List<String> answer(String function, Map<String, String> params) {
				if ("none".equals(function)) {
					return Collections.emptyList();
				}
				List<String> lines = new ArrayList<>();
				for (Map.Entry<String, String> e : params.entrySet()) {
					lines.add(e.getKey() + "=" + e.getValue());
				}
				// Sorted so the order of the HashMap parameters does not matter to the assertions.
				Collections.sort(lines);
				return "echo".equals(function) ? lines : null;
			}
		};
		client = new StringListHttpClient(server.start());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void postsFunctionAndParamsAndReadsTheLines() {
		Map<String, String> params = new HashMap<>();
		// The non-ASCII letter and the space must survive the form encoding and come back
		// unchanged.
		params.put("nick", "Łucja maria");
		params.put("points", "12");
		assertEquals(Arrays.asList("nick=Łucja maria", "points=12"), client.callMultiResult("echo", params));
		// A single result is the first answer line.
		assertEquals("nick=Łucja maria", client.callSingleResult("echo", params));
		// With no answer line, the single result is the text "null", not a null reference.
		assertEquals("null", client.callSingleResult("none", params));
	}

	@Test
	public void httpErrorBecomesConnectivityExceptionAndTheTimeoutIsRestored() {
		try {
			// The 500 ms timeout applies to this call only; afterwards the client's
			// connectionTimeout is back at 17000.
			client.callSingleResultWithTimeout("unknown", new HashMap<String, String>(), 500);
			fail();
		} catch (Exception e) {
			assertTrue(e instanceof ConnectivityException);
		}
		assertEquals(17000, client.connectionTimeout);
	}

	@Test
	public void csvValuesMapToTheKeys() {
		CsvDeserializable target = new CsvDeserializable() {
			@Override
			public String[] getSerializationKeys() {
				return new String[] {"id", "name", "note"};
			}
		};
		// Given "7| anna |null|extra", the values are trimmed, the text "null" becomes a null
		// value, and "extra" has no key and is dropped, leaving three entries.
		Map<String, String> map = new CsvDeserializer('|').deserialize("7| anna |null|extra", target);
		assertEquals(3, map.size());
		assertEquals("7", map.get("id"));
		assertEquals("anna", map.get("name"));
		assertTrue(map.containsKey("note"));
		assertNull(map.get("note"));
	}
}
