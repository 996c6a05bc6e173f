// Stand-in for Factions' MPlayer: a player's faction, kept by player name while the server runs.
package com.massivecraft.factions.entity;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class MPlayer {

	private static final HashMap<String, MPlayer> players = new HashMap<String, MPlayer>();
	private Faction faction = FactionColl.get().none;

	public static MPlayer get(Object o) {
		String name = o instanceof Player ? ((Player) o).getName() : String.valueOf(o);
		return players.computeIfAbsent(name, k -> new MPlayer());
	}

	public Faction getFaction() {
		return faction;
	}

	public void setFaction(Faction faction) {
		this.faction = faction;
	}

	public void leave() {
		faction = FactionColl.get().none;
	}
}
