/*
 * Stand-in for the game's server (BaseCsvWebservice.BASE_URL), which can't be had here.
 * f=toplist records the nick's best points and answers every nick as "nick,points", highest first.
 */
package de.elvevio.stubs;

import de.elvevio.android.transport.BaseCsvWebservice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServerStub extends FormServerStub {

	public final Map<String, Integer> best = new HashMap<>();

	public GameServerStub(int port) throws IOException {
		super(port, BaseCsvWebservice.BASE_URL);
	}

	@Override
	protected List<String> answer(String function, Map<String, String> params) {
		if (!"toplist".equals(function)) {
			return null;
		}
		best.merge(params.get("nick"), Integer.parseInt(params.get("points")), Math::max);
		List<Map.Entry<String, Integer>> entries = new ArrayList<>(best.entrySet());
		entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		List<String> lines = new ArrayList<>();
		for (Map.Entry<String, Integer> e : entries) {
			lines.add(e.getKey() + "," + e.getValue());
		}
		return lines;
	}
}
