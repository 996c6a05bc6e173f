/*
 * Runs when the server enables the plugin. It keeps itself in a static field and fetches the Vault
 * economy and chat services into public statics, which the tests also read. It then attaches a
 * handler to each of four commands, registers every listener from one list and makes the kits
 * folder. Last, it starts the lottery countdown and the Carnage schedule.
 */
package com.dbzjp.lk;

import Commands.CarnageCommand;
import Commands.LifekingdomCommand;
import Events.ChatEvent;
import Events.JoinQuit;
import Events.MoneyUpdateEvent;
import Games.Loterie;
import Games.LoterieSignChange;
import Games.LoterieSignInteract;
import KitManager.EditKitInventory;
import KitManager.KitCommand;
import KitManager.KitSignChange;
import KitManager.KitSignInteract;
import OblaVia.Carnage;
import Prime.PrimeCommand;
import Prime.PrimeListener;
import Signs.FactionSignChange;
import Signs.FactionSignInteract;
import Signs.RegleSignChange;
import Signs.RegleSignInteract;
import Teleportation.PortalListener;
import Teleportation.PortalSignChange;

import java.io.File;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin that the server starts: takes the Vault services, registers the commands and
 * listeners, and starts the lottery and the Carnage schedule.
 */
public class Main extends JavaPlugin {

	/**
	 * Assigned only in onEnable, so getInstance returns null until the plugin has been enabled.
	 */
	private static Main instance;
	public static Economy econ = null;
	public static Chat chat = null;

	public static Main getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Set before the later steps, so any of them that asks getInstance for the plugin during
		// this method gets it.
		instance = this;
		econ = getServer().getServicesManager().load(Economy.class);
		chat = getServer().getServicesManager().load(Chat.class);
		getCommand("lk").setExecutor(new LifekingdomCommand());
		getCommand("bkit").setExecutor(new KitCommand());
		getCommand("carnage").setExecutor(new CarnageCommand());
		getCommand("prime").setExecutor(new PrimeCommand());
		for (Listener l : new Listener[] { new CytaVio.PlayerDeath(), new CytaVio.PlayerKill(), new ChatEvent(),
				new JoinQuit(), new MoneyUpdateEvent(), new LoterieSignChange(), new LoterieSignInteract(),
				new EditKitInventory(), new KitSignChange(), new KitSignInteract(), new OblaVia.PlayerKill(),
				new PrimeListener(), new FactionSignChange(), new FactionSignInteract(), new RegleSignChange(),
				new RegleSignInteract(), new PortalListener(), new PortalSignChange() }) {
			getServer().getPluginManager().registerEvents(l, this);
		}
		// Kit files are written into this folder.
		new File(getDataFolder(), "kits").mkdirs();
		// The schedules start last, once every command and listener is in place.
		Loterie.startCountdown();
		Carnage.checkDay();
	}
}
