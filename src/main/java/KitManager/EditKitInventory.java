/*
 * Listens for inventory events on kit editor chests opened by Kit.editKit, whose titles are kit
 * file names kept in Kit.edit. Closing such a chest saves its contents through Kit.modifyKit and
 * drops the title from Kit.edit. Clicks on glass pane separators inside it are cancelled.
 */
package KitManager;

import java.io.IOException;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EditKitInventory implements Listener
{
	@EventHandler
	public void onCloseInventory(InventoryCloseEvent e) throws IOException
	{
		Player p = (Player) e.getPlayer();
		String name = e.getInventory().getName();
		Inventory i = e.getInventory();
		
		if(Kit.edit.contains(name.toLowerCase()))
		{
			// modifyKit receives the title, which already ends in ".yml", and the entry is removed
			// only after saving.
			Kit.modifyKit(name, i);
			Kit.edit.remove(name.toLowerCase());
			p.sendMessage("§7§m--------------------------");
			p.sendMessage("§8§l>> §aModification du kit §5"+ name.replace(".yml", "") +" §aenregistrée !");
			p.sendMessage("§7§m--------------------------");
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		Inventory i = e.getInventory();
		ItemStack is = e.getCurrentItem();
		
		// The title is compared as is here, while the close handler lowercases it first.
		if(Kit.edit.contains(i.getName())) 
			if(is != null && is.getType() != null && is.getType() == Material.THIN_GLASS) e.setCancelled(true);
	}
	
}
