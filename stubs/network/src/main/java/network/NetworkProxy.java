// Stand-in for the BungeeCord proxy host: the real PluginManager loads the plugins; players are java.lang.reflect.Proxy objects.
package network;

import java.io.File;
import java.lang.reflect.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.util.*;
import java.util.logging.Logger;
import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.*;
import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import org.bukkit.entity.Player;

public class NetworkProxy extends ProxyServer {
	private final Logger logger = Logger.getLogger("proxy");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<UUID, ProxiedPlayer> players = new LinkedHashMap<>();
	private final Set<String> channels = new HashSet<>();
	/**
	 * Every ProxyConfig call is answered with false, whereas a real proxy reads these settings
	 * from its config file.
	 */
	private final ProxyConfig config = (ProxyConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProxyConfig.class}, (p, m, a) -> false);
	private final CommandSender console = new Handler("CONSOLE", null, null).as(CommandSender.class);
	private final File pluginsFolder;
	private final org.bukkit.Server backend;

	public NetworkProxy(File pluginsFolder, org.bukkit.Server backend) {
		this.pluginsFolder = pluginsFolder;
		this.backend = backend;
	}

	public static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public void join(String name, Collection<String> permissions) {
		ProxiedPlayer player = new Handler(name, uuid(name), new HashSet<>(permissions)).as(ProxiedPlayer.class);
		players.put(player.getUniqueId(), player);
		backend.join(new Player(name, player.getUniqueId(), (channel, data) ->
			pluginManager.callEvent(new PluginMessageEvent(player.getServer(), player, channel, data))));
	}

	public void quit(String name) {
		players.remove(uuid(name));
		backend.quit(uuid(name));
	}

	private class Handler implements InvocationHandler {
		private final String name;
		private final UUID id;
		private final Set<String> permissions;

		Handler(String name, UUID id, Set<String> permissions) {
			this.name = name;
			this.id = id;
			this.permissions = permissions;
		}

		<T> T as(Class<T> type) { return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, this)); }

		public Object invoke(Object self, Method method, Object[] args) {
			switch (method.getName()) {
				case "getName": return name;
				case "getUniqueId": return id;
				// The console, built without a permission set, passes every check. Players pass
				// only the names given at join, matched exactly, whereas BungeeCord takes player
				// permissions from its config groups.
				case "hasPermission": return permissions == null || permissions.contains(args[0]);
				case "getServer": return as(Server.class);
				case "getInfo": return as(ServerInfo.class);
				case "sendData":
					backend.getMessenger().dispatchIncomingMessage(backend.getPlayer(id), (String) args[0], (byte[]) args[1]);
					return null;
				case "sendMessage":
					Object text = args[0] instanceof String ? args[0] : args[0] instanceof BaseComponent
						? ((BaseComponent) args[0]).toLegacyText() : BaseComponent.toLegacyText((BaseComponent[]) args[0]);
					System.out.println("[" + (id == null ? "proxy" : name) + "] " + ChatColor.stripColor((String) text));
					return null;
				case "equals": return self == args[0];
				case "hashCode": return System.identityHashCode(self);
				case "toString": return name;
				default: throw new UnsupportedOperationException(method.getName());
			}
		}
	}

	public String getName() { return "network"; }
	public String getVersion() { return "1.0"; }
	public String getTranslation(String name, Object... args) {
		// Only no_permission is translated; any other key comes back unchanged, whereas BungeeCord
		// looks it up in its message bundle.
		return name.equals("no_permission") ? ChatColor.RED + "You do not have permission to execute this command!" : name;
	}
	public Logger getLogger() { return logger; }
	public Collection<ProxiedPlayer> getPlayers() { return players.values(); }
	public ProxiedPlayer getPlayer(UUID id) { return players.get(id); }
	public PluginManager getPluginManager() { return pluginManager; }
	public void registerChannel(String channel) { channels.add(channel); }
	public Collection<String> getChannels() { return channels; }
	public CommandSender getConsole() { return console; }
	public File getPluginsFolder() { return pluginsFolder; }
	public Collection<String> getDisabledCommands() { return Collections.emptySet(); }
	public ProxyConfig getConfig() { return config; }

	/**
	 * The members below throw UnsupportedOperationException, so a plug-in calling getScheduler or
	 * getPlayer by name fails here, unlike on BungeeCord.
	 */
	private static RuntimeException no() { return new UnsupportedOperationException(); }
	public ProxiedPlayer getPlayer(String name) { throw no(); }
	public Map<String, ServerInfo> getServers() { throw no(); }
	public ServerInfo getServerInfo(String name) { throw no(); }
	public ConfigurationAdapter getConfigurationAdapter() { throw no(); }
	public void setConfigurationAdapter(ConfigurationAdapter a) { throw no(); }
	public ReconnectHandler getReconnectHandler() { throw no(); }
	public void setReconnectHandler(ReconnectHandler h) { throw no(); }
	public void stop() { throw no(); }
	public void stop(String reason) { throw no(); }
	public void unregisterChannel(String channel) { throw no(); }
	public String getGameVersion() { throw no(); }
	public int getProtocolVersion() { throw no(); }
	public ServerInfo constructServerInfo(String n, InetSocketAddress a, String m, boolean r) { throw no(); }
	public ServerInfo constructServerInfo(String n, SocketAddress a, String m, boolean r) { throw no(); }
	public TaskScheduler getScheduler() { throw no(); }
	public int getOnlineCount() { throw no(); }
	public void broadcast(String message) { throw no(); }
	public void broadcast(BaseComponent... message) { throw no(); }
	public void broadcast(BaseComponent message) { throw no(); }
	public Collection<ProxiedPlayer> matchPlayer(String name) { throw no(); }
	public Title createTitle() { throw no(); }
}
