/*
 * Stores kits as YAML files under the plugin's kits folder, each with an item list under kit.items
 * and up to four armour pieces under kit.armure. createKit snapshots a player's inventory into a
 * new file. editKit loads a file into a 45-slot chest titled with the file name, records that
 * title in edit and deletes the file; modifyKit, called when that chest closes, writes it back.
 * getKit fills a player's inventory from the file, then teleports them by faction to an arena
 * point from the main config; removeKit deletes the file.
 */
package KitManager;

import com.dbzjp.lk.Main;
import com.massivecraft.factions.entity.MPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Kit
{
	/**
	 * Titles (file names with ".yml") of editor chests currently open. EditKitInventory reads this
	 * to tell which closed or clicked inventory is a kit editor.
	 */
	public static ArrayList<String> edit = new ArrayList<String>();
	
	/**
	 * Resolves both paths to canonical form and accepts the file only if its direct parent is the
	 * kits folder, so names like "../x" or "a/b" are refused. An IOException while resolving
	 * counts as outside.
	 */
	private static boolean isInKitsFolder(File file)
	{
		try
		{
			File base = new File(Main.getInstance().getDataFolder()+"/kits/").getCanonicalFile();
			return base.equals(file.getCanonicalFile().getParentFile());
		}
		catch(IOException e)
		{
			return false;
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void createKit(String name, Player p) throws IOException
	{
		// The name is lowercased and ".yml" appended, so "Archer" and "archer" map to the same
		// file.
		File kitfile = new File(Main.getInstance().getDataFolder()+"/kits/", name.toLowerCase()+".yml");
		if(!isInKitsFolder(kitfile)) return;
		
		// An existing file is left untouched and the player only gets a notice.
		if(!kitfile.exists())
		{
    		try
			{
				// If creation fails, the trace is printed and the method carries on to load and
				// save.
				kitfile.createNewFile();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
    		
    		FileConfiguration config = YamlConfiguration.loadConfiguration(kitfile);
			List<ItemStack> items = new ArrayList<ItemStack>();
    	
			// Only non-null slots are kept, so gaps collapse: items in slots 0 and 5 are stored as
			// a two-entry list and come back in slots 0 and 1.
			for(int i = 0; i < p.getInventory().getSize(); i++) if(p.getInventory().getItem(i) != null) items.add(p.getInventory().getItem(i));
			config.set("kit.items", items);
			config.save(kitfile);
    	
			// Each armour piece that is present is set and the file saved again, so the file is
			// written up to five times.
			if(p.getInventory().getHelmet() != null)
			{
				config.set("kit.armure.casque", p.getInventory().getHelmet());
				config.save(kitfile);
			}
			if(p.getInventory().getChestplate() != null)
			{
				config.set("kit.armure.plastron", p.getInventory().getChestplate());
				config.save(kitfile);
			}
			if(p.getInventory().getLeggings() != null)
			{
				config.set("kit.armure.jambes", p.getInventory().getLeggings());
				config.save(kitfile);
			}
			if(p.getInventory().getBoots() != null)
			{
				config.set("kit.armure.bottes", p.getInventory().getBoots());
				config.save(kitfile);
			}
			
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §aLe kit §5"+ name.toLowerCase() +" §aa été crée !");
			p.sendMessage("§8§l>> §a/bkit edit "+ name.toLowerCase() +" §cpour l'éditer !");
			p.sendMessage("§7§m--------------------------");
		}
		else
		{
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §cCe kit existe déjà !");
			p.sendMessage("§8§l>> §a/bkit edit "+ name.toLowerCase() +" §cpour l'éditer !");
			p.sendMessage("§7§m--------------------------");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void modifyKit(String name, Inventory inv) throws IOException
	{
		// No ".yml" is appended because name is the editor title, which is already a file name.
		File kitfile = new File(Main.getInstance().getDataFolder()+"/kits/", name.toLowerCase());
		if(!isInKitsFolder(kitfile)) return;
		
		// Writes only when the file is absent, which holds after editKit deleted it; if the file
		// exists, the chest contents are not written.
		if(!kitfile.exists())
		{
    		try
			{
				kitfile.createNewFile();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
    		
    		FileConfiguration config = YamlConfiguration.loadConfiguration(kitfile);
    		List<ItemStack> items = new ArrayList<ItemStack>();
    		
    		// Slots 0 to 35 are the item area, and nulls are skipped so gaps collapse as in
    		// createKit.
    		for(int i = 0; i < 36; i++) if(inv.getItem(i) != null) items.add(inv.getItem(i));	
			config.set("kit.items", items);
			
    		// Slots 36 to 39 hold helmet, chestplate, leggings and boots, matching editKit's
    		// layout. Slots 40 to 44 are glass separators and are not saved.
    		if(inv.getItem(39) != null) config.set("kit.armure.bottes", inv.getItem(39));
			if(inv.getItem(38) != null) config.set("kit.armure.jambes", inv.getItem(38));
			if(inv.getItem(37) != null) config.set("kit.armure.plastron", inv.getItem(37));
			if(inv.getItem(36) != null) config.set("kit.armure.casque", inv.getItem(36));
			
			config.save(kitfile);
		}
	}
	
	@SuppressWarnings({ "deprecation", "unchecked" })
	public static void editKit(String name, Player p)
	{
		File kitfile = new File(Main.getInstance().getDataFolder()+"/kits/", name.toLowerCase()+".yml");
		
		if(kitfile.exists() && isInKitsFolder(kitfile))
		{
    		FileConfiguration config = YamlConfiguration.loadConfiguration(kitfile);
    		
			// The title is the file name, for example "archer.yml", which is how the close
			// listener finds the kit again.
			Inventory i = Bukkit.createInventory(p, 45, kitfile.getName());
			
			i.clear();
			// Slots 40 to 44 get glass panes; EditKitInventory cancels clicks on glass so the
			// separators stay in place.
			i.setItem(44, new ItemStack(Material.THIN_GLASS));
			i.setItem(43, new ItemStack(Material.THIN_GLASS));
			i.setItem(42, new ItemStack(Material.THIN_GLASS));
			i.setItem(41, new ItemStack(Material.THIN_GLASS));
			ItemStack item = new ItemStack(Material.THIN_GLASS, 1);
			ItemMeta itemmeta = item.getItemMeta();
			itemmeta.setDisplayName("§8§l<< §eDéposez l'armure ici !");
			item.setItemMeta(itemmeta);
			i.setItem(40, item);
			
    		int itemc = 0;
    		// Stored items are laid out from slot 0 upward, so the list fits the item area only
    		// with at most 36 entries.
    		for(Object is : config.getList("kit.items")) 
    		{
    			i.setItem(itemc, (ItemStack) is);
    			itemc++;
    		}

    		i.setItem(39, config.getItemStack("kit.armure.bottes"));
    		i.setItem(38, config.getItemStack("kit.armure.jambes"));
    		i.setItem(37, config.getItemStack("kit.armure.plastron"));
    		i.setItem(36, config.getItemStack("kit.armure.casque"));
    		
    		// The title is recorded before the chest opens, so the close handler recognises it.
    		edit.add(kitfile.getName());
    		p.openInventory(i);
    		// the file is written again from the inventory once it is closed
    		kitfile.delete();
		}
		else
		{
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §cCe kit n'existe pas !");
			p.sendMessage("§7§m--------------------------");
		}
	}
	
	public static void removeKit(String name, Player p)
	{
		File kitfile = new File(Main.getInstance().getDataFolder()+"/kits/", name.toLowerCase()+".yml");
		
		// A missing file and a path outside the kits folder get the same "does not exist" reply.
		if(!kitfile.exists() || !isInKitsFolder(kitfile))
		{
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §cCe kit n'existe pas !");
			p.sendMessage("§7§m--------------------------");
		}
		else
		{
			kitfile.delete();
			
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §aLe kit §5"+ name.toLowerCase() +" §aa été supprimé !");
			p.sendMessage("§7§m--------------------------");
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void getKit(String name, Player p)
	{
		MPlayer mp = MPlayer.get(p);
		File kitfile = new File(Main.getInstance().getDataFolder()+"/kits/", name.toLowerCase()+".yml");
		
		if(kitfile.exists() && isInKitsFolder(kitfile))
		{
			FileConfiguration config = YamlConfiguration.loadConfiguration(kitfile);
			
			// The inventory is cleared first so nothing from before mixes with the kit; items then
			// go into consecutive slots from 0.
			p.getInventory().clear();
			int itemc = 0;
			for(Object is : config.getList("kit.items"))
			{
				p.getInventory().setItem(itemc, (ItemStack) is);
				itemc++;
			}	
			
			// A missing armour key yields null, which leaves that armour slot empty.
			p.getInventory().setHelmet(config.getItemStack("kit.armure.casque"));
			p.getInventory().setChestplate(config.getItemStack("kit.armure.plastron"));
			p.getInventory().setLeggings(config.getItemStack("kit.armure.jambes"));
			p.getInventory().setBoots(config.getItemStack("kit.armure.bottes"));
			p.updateInventory();
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §aVous avez reçu le kit §5"+ name);
			p.sendMessage("§7§m--------------------------");
			// Teleports only if both arena points have an x set. Otherwise the kit is still given
			// and every online operator is told the point is missing.
			if(Main.getInstance().getConfig().isSet("ganarake.arene.x") && Main.getInstance().getConfig().isSet("vallaliel.arene.x"))
			{
				// Faction names are compared with their colour code, e.g. "§cGanarake". A player
				// in neither faction is sent to the first world's spawn and has the kit just given
				// cleared.
				if(mp.getFaction().getName().equalsIgnoreCase("§cGanarake"))
				{ 
			    	// The location is built from world, x, y and z only, so yaw and pitch are
			    	// zero.
			    	Location loc = new Location(Bukkit.getWorld(Main.getInstance().getConfig().getString("ganarake.arene.world")), 
			    			Main.getInstance().getConfig().getDouble("ganarake.arene.x"),
			    			Main.getInstance().getConfig().getDouble("ganarake.arene.y"),
			    			Main.getInstance().getConfig().getDouble("ganarake.arene.z"));
					p.teleport(loc);
					p.sendMessage("§7§oVous avez été téléporté...");
				}
				else if(mp.getFaction().getName().equalsIgnoreCase("§9Vallaliel"))
				{
			    	Location loc = new Location(Bukkit.getWorld(Main.getInstance().getConfig().getString("vallaliel.arene.world")), 
			    			Main.getInstance().getConfig().getDouble("vallaliel.arene.x"),
			    			Main.getInstance().getConfig().getDouble("vallaliel.arene.y"),
			    			Main.getInstance().getConfig().getDouble("vallaliel.arene.z"));
					p.teleport(loc);
					p.sendMessage("§7§oVous avez été téléporté...");
				}
				else
				{
					p.teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
					p.sendMessage("§7§m--------------------------");
					p.sendMessage("§8§l>> §cVous n'avez aucune équipe, merci d'en choisir une !");
					p.sendMessage("§7§m--------------------------");
					p.getInventory().clear();
					p.updateInventory();
				}
			}
			else for(Player all : Bukkit.getOnlinePlayers()) if(all.isOp()) all.sendMessage("§7[§4§lErreur§7] §eLe point de téléportation des kits n'a pas été défini ! §7(/lk setpoint <Ganarake/Vallaliel>)");
		}
		else
		{
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §cCe kit n'existe pas !");
			p.sendMessage("§7§m--------------------------");
		}
	}
}
