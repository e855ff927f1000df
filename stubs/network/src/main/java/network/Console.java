// Stand-in for the network host: the proxy, one backend and the console lines that drive them.
package network;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import net.md_5.bungee.api.ProxyServer;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;

public class Console {
	public static void main(String[] args) throws Exception {
		Logger root = Logger.getLogger("");
		Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
		root.addHandler(new StreamHandler(System.out, new SimpleFormatter() {
			public String format(LogRecord r) { return r.getLevel() + ": " + formatMessage(r) + "\n"; }
		}) {
			public void publish(LogRecord r) { super.publish(r); flush(); }
		});
		File proxyPlugins = new File("proxy/plugins"), serverPlugins = new File("server/plugins");
		File[] jars = new File[args.length];
		Files.createDirectories(proxyPlugins.toPath());
		Files.createDirectories(serverPlugins.toPath());
		for (int i = 0; i < args.length; i++) {
			Path jar = Paths.get(args[i]);
			Files.copy(jar, proxyPlugins.toPath().resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			jars[i] = Files.copy(jar, serverPlugins.toPath().resolve(jar.getFileName()), StandardCopyOption.REPLACE_EXISTING).toFile();
		}
		Server backend = new Server();
		NetworkProxy proxy = new NetworkProxy(proxyPlugins, backend);
		ProxyServer.setInstance(proxy);
		proxy.getPluginManager().detectPlugins(proxyPlugins);
		proxy.getPluginManager().loadPlugins();
		proxy.getPluginManager().enablePlugins();
		Bukkit.setServer(backend);
		backend.load(jars);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		// Queued scheduler tasks run once after each console line, not every tick as on a real
		// Bukkit server.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); backend.getScheduler().run()) {
			try {
				run(proxy, backend, line.trim().split(" "), line.trim());
			} catch (RuntimeException e) {
				System.out.println("cannot run '" + line + "': " + e);
			}
		}
	}

	private static void run(NetworkProxy proxy, Server backend, String[] words, String line) {
		String rest = line.substring(words[0].length()).trim();
		if (words[0].equals("join")) {
			proxy.join(words[1], Arrays.asList(words).subList(2, words.length));
		} else if (words[0].equals("quit")) {
			proxy.quit(words[1]);
		} else if (words[0].equals("proxy")) {
			if (!proxy.getPluginManager().dispatchCommand(proxy.getConsole(), rest)) {
				System.out.println("[proxy] Command not found: " + rest);
			}
		} else if (words[0].equals("server")) {
			backend.dispatchCommand(message -> System.out.println("[server] " + ChatColor.stripColor(message)), rest);
		} else if (!line.isEmpty()) {
			Player player = backend.getPlayer(NetworkProxy.uuid(words[0]));
			Inventory shown = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
			if (words[1].startsWith("/")) {
				if (!proxy.getPluginManager().dispatchCommand(proxy.getPlayer(player.getUniqueId()), rest.substring(1))) {
					player.performCommand(rest.substring(1));
				}
			} else if (words[1].equals("use")) {
				player.setHeldItemSlot(Integer.parseInt(words[2]));
				Action action = words.length > 3 ? Action.valueOf(words[3]) : Action.RIGHT_CLICK_AIR;
				backend.getPluginManager().callEvent(new PlayerInteractEvent(player, action));
			} else if (words[1].equals("click")) {
				int slot = Integer.parseInt(words[2]);
				ItemStack item = slot >= 0 && slot < shown.getSize() ? shown.getItem(slot) : null;
				backend.getPluginManager().callEvent(new InventoryClickEvent(player, shown, item));
			} else if (words[1].equals("inv")) {
				System.out.println("== " + ChatColor.stripColor(shown.getTitle()));
				for (int slot = 0; slot < shown.getSize(); slot++) {
					ItemStack item = shown.getItem(slot);
					if (item != null) {
						System.out.println(slot + " " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore()));
					}
				}
			} else {
				throw new IllegalArgumentException("unknown line");
			}
		}
	}
}
