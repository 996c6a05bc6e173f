// Stand-in for Factions' FactionColl: the factions that the stand-in plugin loads from its config.yml,
// and the no-faction one that every player starts in.
package com.massivecraft.factions.entity;

import java.util.HashMap;

public class FactionColl {

	private static final FactionColl instance = new FactionColl();
	final Faction none = new Faction("Wilderness");
	private final HashMap<String, Faction> factions = new HashMap<String, Faction>();

	public static FactionColl get() {
		return instance;
	}

	public void add(String name) {
		factions.put(name, new Faction(name));
	}

	public Faction getByName(String name) {
		return factions.get(name);
	}
}
