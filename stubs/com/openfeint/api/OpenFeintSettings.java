// Stand-in for OpenFeint, a game service that no longer exists: it keeps no data and sends
// nothing; each call logs what it was given.
package com.openfeint.api;

public class OpenFeintSettings {
	private final String name;
	private final String id;

	/**
	 * Key and secret are dropped here; OpenFeint used them to authenticate the game.
	 */
	public OpenFeintSettings(String name, String key, String secret, String id) {
		this.name = name;
		this.id = id;
	}

	@Override
	public String toString() {
		return "app " + name + " id " + id;
	}
}
