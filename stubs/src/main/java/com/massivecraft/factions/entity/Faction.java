// Stand-in for Factions' Faction: a named team, or the no-faction one.
package com.massivecraft.factions.entity;

public class Faction {

	private final String name;

	public Faction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean isNone() {
		return this == FactionColl.get().none;
	}
}
