// Stand-in for OpenFeint, a game service that no longer exists: it keeps no data and sends
// nothing; each call logs what it was given.
package com.openfeint.api.resource;

public class Leaderboard {
	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}
