/*
 * Entry point of a PlayerServers add-on on a BungeeCord proxy. On enable it requires PlayerServers
 * 2.x, loads config.yml into the GUI text map and rebuilds the featured list from every player's
 * custom settings. It then registers the command, the listener and the plugin-message channel. The
 * command, the listener and PluginSender all read the servers list and guiItem map built here.
 * reload repeats the config and list loading when PlayerServers fires its reload event.
 */
package net.fenlelia.psfeaturedservers.bungee;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import net.fenlelia.playerservers.bungee.PlayerServers;
import net.fenlelia.playerservers.bungee.PlayerServersAPI;
import net.fenlelia.playerservers.bungee.objects.PlayerServer;
import net.fenlelia.playerservers.bungee.objects.StoredPlayer;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class PSFeaturedServers extends Plugin {
    public ProxyServer proxy = ProxyServer.getInstance();
    PlayerServersAPI api;
    /**
     * Created along with the fields, so the command and the listener can reach it through this
     * plugin.
     */
    PluginSender sender = new PluginSender(this);
    /**
     * PluginListener uses this instance for backend requests, while onEnable registers a separate
     * instance for the typed command.
     */
    FeaturedServers cmd = new FeaturedServers(this);
    /**
     * Featured servers shown by list and by the selector; loadServers rebuilds it and the add and
     * remove subcommands edit it.
     */
    ArrayList<PlayerServer> servers = new ArrayList<>();
    /**
     * Selector GUI text under the keys gui-title-name, gui-item-name and gui-item-lore, sent as
     * JSON with every selector payload.
     */
    HashMap<String, String> guiItem = new HashMap<>();
    
    protected ConfigurationProvider cfg = ConfigurationProvider.getProvider(YamlConfiguration.class);
    protected Configuration config;
    
    @Override
    public void onEnable() {
        // Without PlayerServers the method returns early, so nothing is registered and api stays
        // null.
        if (proxy.getPluginManager().getPlugin("PlayerServers") == null) {
            getLogger().log(Level.SEVERE, "PlayerServers plugin not found! Disabling this add-on.");
            return;
        }
        // Two checks run here: the description version string and the API's numeric major version.
        // If either fails, invalidVersion throws and enabling stops.
        if (!getProxy().getPluginManager().getPlugin("PlayerServers").getDescription().getVersion().startsWith("2")) { invalidVersion(); }
        api = PlayerServers.getApi();
        if (api.getPluginVersion()[0]<2) { invalidVersion(); }
        // This must run after api is assigned, because loadServers queries it.
        reload();
        proxy.getPluginManager().registerCommand(this, new FeaturedServers(this));
        proxy.getPluginManager().registerListener(this, new PluginListener(this));
        proxy.registerChannel("PSFeaturedServers");
    }
    public void reload() {
        loadConfig();
        loadServers();
    }
    public void invalidVersion() {
        getLogger().log(Level.SEVERE, "PlayerServers plugin v2.0+ required to use this version of " + getDescription().getName() + " Disabling this AddOn.");
        throw new RuntimeException("PlayerServers plugin v2.0+ is required to use this version of " + getDescription().getName() + "!");
    }
    
    public void loadConfig() {
        if (!getDataFolder().exists()) { getDataFolder().mkdir(); }
        File cfgFile = new File(getDataFolder(), "config.yml");
        // On first run, the bundled config.yml resource is copied into the data folder; an
        // existing file is left untouched.
        if (!cfgFile.exists()) {
            try {
                cfgFile.createNewFile();
                try (InputStream is = getResourceAsStream(cfgFile.getName());
                    OutputStream os = new FileOutputStream(cfgFile)) {
                    ByteStreams.copy(is, os);
                } catch (IOException e) {
                    getLogger().log(Level.SEVERE,"Failed to copy the resource file " + cfgFile.getPath() + "! Please send this stack trace to the developer.");
                    e.printStackTrace();
                }
            } catch (IOException e) {
                getLogger().log(Level.SEVERE,"Failed to create the resource file " + cfgFile.getPath()+"! Please send this stack trace to the developer.");
                e.printStackTrace();
            }
        }
        try {
            config=cfg.load(cfgFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Failed to load config.yml file! Please send this stack trace to the developer.");
            e.printStackTrace();
        }
        // Config keys are copied under the names that PluginSender sends to the backend.
        guiItem.put("gui-title-name", config.getString("featured-gui-title"));
        guiItem.put("gui-item-name", config.getString("featured-item-name"));
        guiItem.put("gui-item-lore", config.getString("featured-item-lore"));
    }
    
    public void loadServers() {
        // The list is cleared first, so a reload replaces entries instead of appending duplicates.
        servers.clear();
        for (Map.Entry<UUID,HashMap<String,String>> entry : api.getAllCustomSettings().entrySet()) {
            // Only the presence of the featured key is checked, not its value; marked players
            // without a server are skipped until the next load.
            if (entry.getValue().containsKey("featured")) {
                StoredPlayer stored = api.loadPlayer(entry.getKey());
                if (stored.hasServer()) { servers.add(stored.getServer()); }
            }
        }
        getLogger().log(Level.INFO, servers.size() + " Featured Servers loaded.");
    }
    public void sendMsg(CommandSender sender, String message) {
        // Each message gets the PlayerServers prefix and a space before & colour codes are
        // translated. For example, "&cHi" becomes red text after the prefix.
        sender.sendMessage(TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', api.getPluginPrefix() + " " + message)));
    }
}
