package de.elvevio.android.symmetry.model;

public class LevelParams {

	public String comment;
	/**
	 * number of tiles in each row
	 */
	public int rowSize = 8;
	/**
	 * number of game points to start with
	 */
	public int startPoints;
	/**
	 * game duration in seconds
	 */
	public int durationSeconds;

	public char symmetryAxis;

	public int breakers = 1;
	
	/**
	 * id of all icons used for this level (random selection)
	 */
	public String[] iconIds;
	
	/**
	 * Comma-separated ids from JSON; JsonBasedLevelParamsFactory splits this into iconIds.
	 */
	public String icons;

	/**
	 * number of icons used for this level
	 */
	public int iconCount;
	

	/**
	 * allows for an exchangeable slot
	 */
	public boolean allowsExchange = false;
	
	public boolean allowsExtra = true;
	
	public boolean showDAxis = true;
	public boolean allowNearAxis = true;


	public String id;
	public int backgroundId = 1;
	
	/**
	 * Share of startPoints for the time left, multiplied before dividing to keep precision: 5 s of
	 * 18 with 180 points gives 50. durationSeconds must be nonzero.
	 */
	public int calcPointsForRemainingSeconds(int seconds) {
		if(seconds <= 0) return 0;
		return seconds * startPoints / durationSeconds;
	}

	public int calcPointsPerSecond() {
		return startPoints / durationSeconds;
	}

	@Override
	public String toString() {
		String iconText = "";
		// Needs iconIds to be set.
		for (String s:iconIds) iconText+=s+" ";
		return "LevelParams [comment=" + comment + ", rowSize=" + rowSize
				+ ", startPoints=" + startPoints + ", durationSeconds="
				+ durationSeconds + ", symmetryAxis=" + symmetryAxis
				+ ", iconIds=" + iconText
				+ ", iconCount=" + iconCount + ", allowsExchange="
				+ allowsExchange + ", allowsExtra=" + allowsExtra
				+ ", showDAxis=" + showDAxis + ", allowNearAxis="
				+ allowNearAxis + "]";
	}
}
