/*
 * Gives joining players the plugin's join item and treats clicking with that item as running the
 * "premiumservers" command; both handlers read the flag, item, slot and command handler from the
 * shared plugin instance.
 */
package net.fenlelia.psfeaturedservers.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener {
    PSFeaturedServers pl;
	
	public Listeners(PSFeaturedServers plugin) {
		pl = plugin;
	} 
	
    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
    	if(pl.getJoinItem) {
    		// The item is placed 5 ticks after the join event rather than during it.
    		pl.getServer().getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
    			public void run() {
    				Player p = e.getPlayer();
            		if(!p.getInventory().contains(pl.joinItem)) {
            			p.getInventory().setItem(pl.slot,pl.joinItem);
            		}
    			}
    		}, 5L);  		
    	}
    }

    @EventHandler
    public void onPClick(PlayerInteractEvent e) {
    	// PHYSICAL actions, such as stepping on pressure plates, are ignored, so only clicks open
    	// the menu.
    	if(!e.getAction().equals(Action.PHYSICAL)) {
        	Player p = e.getPlayer();
        	ItemStack item = p.getItemInHand();
        	if(item.equals(pl.joinItem)) {
        		e.setCancelled(true);
        		pl.cmd.onCommand(p, pl.getCommand("premiumservers"), "premiumservers", new String[] {});
        	}
    	}
    }
}
