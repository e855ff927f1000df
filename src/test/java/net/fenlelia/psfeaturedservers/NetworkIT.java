/*
 * Runs the network host jar as a child process in a temporary folder, with the add-on jar and
 * optionally the PlayerServers jar as plug-ins, and types console lines into it. start writes
 * players.yml before launch, so the file exists when the plug-ins start. Each test sends batches
 * of lines through send and checks the printed text, the skull names read by heads, and YAML files
 * on disk. The process is destroyed after every test.
 */
package net.fenlelia.psfeaturedservers;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** Starts the network host with the built jars as a child process and types console lines into it. */
public class NetworkIT {
	/**
	 * Alice's server is featured through custom-settings, so the tests expect it in the featured
	 * list from start-up.
	 */
	static final String ALICE = "Alice:\n  server: {name: Alice's Server, motd: Welcome, player-count: 2, max-players: 10, template-name: Survival, whitelisted: false, expire-date: 2027-01-31}\n  custom-settings: {featured: 'true'}\n";
	/**
	 * Joins Carol holding only this permission.
	 */
	static final String CAROL = "join Carol playerservers.featuredservers";
	/**
	 * Bob's server starts unfeatured, and Dan has an entry but no server.
	 */
	static final String BOB = "Bob:\n  server: {name: Bob's Server, motd: Hi $1, player-count: 0, max-players: 5, template-name: Creative, whitelisted: true, expire-date: 2027-02-01}\nDan: {}\n";

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	Process network;
	BufferedReader output;
	Writer input;

	Path file(String name) { return folder.getRoot().toPath().resolve(name); }

	String start(String players, boolean withPlayerServers) throws IOException {
		Files.createDirectories(file("proxy/plugins/PlayerServers"));
		// The host runs in the temporary folder and puts plug-ins under proxy/plugins, so this
		// path is the proxy-side PlayerServers folder.
		Files.writeString(file("proxy/plugins/PlayerServers/players.yml"), players);
		List<String> command = new ArrayList<>(List.of("java", "-jar", new File("stubs/network/target/network.jar").getAbsolutePath(), new File("target/PSFeaturedServers.jar").getAbsolutePath()));
		if (withPlayerServers) {
			command.add(new File("stubs/playerservers/target/playerservers.jar").getAbsolutePath());
		}
		// Merging stderr puts log records and stack traces into the same stream that send reads.
		network = new ProcessBuilder(command).directory(folder.getRoot()).redirectErrorStream(true).start();
		output = new BufferedReader(new InputStreamReader(network.getInputStream()));
		input = new OutputStreamWriter(network.getOutputStream());
		return send();
	}

	/** Types the lines, then returns all that was printed up to the answer to a last line that can't run. */
	String send(String... lines) throws IOException {
		// sync is neither a console word nor an online player, so the host prints "cannot run
		// 'sync'" for it once all earlier lines are done. With no lines, an empty first line is
		// sent, which the host skips.
		input.write(String.join("\n", lines) + "\nsync\n");
		input.flush();
		StringBuilder printed = new StringBuilder();
		// The marker line is dropped. If the host exits first, readLine gives null and the text so
		// far is returned.
		for (String line; (line = output.readLine()) != null && !line.startsWith("cannot run 'sync'"); ) {
			printed.append(line).append('\n');
		}
		return printed.toString();
	}

	static void has(String output, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in:\n" + output, output.contains(part));
		}
	}

	static Set<String> heads(String output) {
		Set<String> names = new HashSet<>();
		// Matches inv lines such as "0 SKULL_ITEM S7 [...]"; \S+ takes only the first word of a
		// name.
		for (Matcher m = Pattern.compile("\\d+ SKULL_ITEM (\\S+)").matcher(output); m.find(); ) {
			names.add(m.group(1));
		}
		return names;
	}

	@After
	public void stop() { network.destroy(); }

	@Test
	public void proxyLoadsFeaturedListAndWritesConfig() throws IOException {
		// Only Alice is featured, so one server is expected to load and Bob's must not be listed.
		String out = start(ALICE + BOB, true) + send("proxy featuredservers list");
		has(out, "1 Featured Servers loaded.", "[proxy] [PlayerServers] » Alice's Server");
		assertFalse(out.contains("Bob's Server"));
		has(Files.readString(file("proxy/plugins/PSFeaturedServers/config.yml")), "featured-gui-title: '&5&lFeatured Servers");
	}

	@Test
	public void withoutPlayerServersTheAddOnStaysOff() throws IOException {
		// Without PlayerServers, neither side is expected to handle the command, so the backend
		// logs Carol's /featuredservers as merely issued.
		String out = start(ALICE, false) + send(CAROL, "Carol /featuredservers");
		has(out, "SEVERE: PlayerServers plugin not found!", "[server] Carol issued command: /featuredservers");
	}

	@Test
	public void addFeaturesAServerAndRefusesBadRequests() throws IOException {
		start(ALICE + BOB, true);
		// Each request gets one answer: lowercase bob still matches Bob, Dan has no server, Zed
		// has no entry, a bare add names nobody, and Carol lacks the permission.
		has(send("proxy featuredservers add bob", "proxy featuredservers add Dan", "proxy featuredservers add Zed", "proxy featuredservers add",
				CAROL, "Carol /featuredservers add Alice", "proxy featuredservers list"),
			"Bob's Server added to featured servers", "That player does not have a server! Added them", "Unknown player!",
			"Please specify a player to add!", "[Carol] [PlayerServers] You do not have permission for this!", "» Bob's Server");
		has(Files.readString(file("proxy/plugins/PlayerServers/players.yml")).split("Bob:")[1], "featured: 'true'");
	}

	@Test
	public void removeUnfeaturesAServerAndRefusesBadRequests() throws IOException {
		start(ALICE + BOB, true);
		String out = send("proxy featuredservers remove alice", "proxy featuredservers remove Dan", "proxy featuredservers remove Zed", "proxy featuredservers remove",
			CAROL, "Carol /featuredservers remove Bob", "proxy featuredservers list");
		has(out, "Alice's Server removed from featured servers", "That player does not have a server! Removed them", "Unknown player!",
			"Please specify a player to remove!", "[Carol] [PlayerServers] You do not have permission for this!");
		assertFalse(out.contains("» Alice's Server"));
		// Removal must delete the featured key, not write false.
		assertFalse(Files.readString(file("proxy/plugins/PlayerServers/players.yml")).contains("featured"));
	}

	@Test
	public void consoleWithoutArgumentsAndUnknownSubcommandsPrintHelp() throws IOException {
		start(ALICE, true);
		String out = send("proxy featuredservers", CAROL, "Carol /featuredservers what");
		has(out, "[proxy] [PlayerServers] » /featuredservers add » Add", "[Carol] [PlayerServers] » /featuredservers list » List");
		assertFalse(out.contains("[Carol] [PlayerServers] » /featuredservers add"));
	}

	@Test
	public void playerOpensTheMenuThroughTheProxy() throws IOException {
		start(BOB, true);
		has(send(CAROL, "Carol /featuredservers"), "[Carol] [PlayerServers] There are no Featured Servers!");
		has(send("proxy featuredservers add Bob", "Carol /featuredservers", "Carol inv"), "== Featured Servers", "0 SKULL_ITEM Bob's Server");
	}

	@Test
	public void backendConsoleAddReachesTheProxy() throws IOException {
		start(BOB, true);
		// In this host only a backend Player can send to the proxy, so Carol must be online for
		// the console add to be relayed.
		has(send("join Carol", "server featuredservers add Bob"), "[proxy] [PlayerServers] Bob's Server added to featured servers");
	}

	@Test
	public void psReloadRereadsPlayersYml() throws IOException {
		start(ALICE, true);
		Files.writeString(file("proxy/plugins/PlayerServers/players.yml"), ALICE.replace("Alice's Server", "Renamed"));
		has(send("proxy ps reload", "proxy featuredservers list"), "» Renamed");
	}

	@Test
	public void menuFollowsServersAndConfig() throws IOException {
		start(ALICE + BOB, true);
		String out = send("proxy featuredservers add Bob", CAROL, "Carol /featuredservers", "Carol inv");
		has(out, "0 SKULL_ITEM Alice's Server [Click here to join, Alice's server., Players: 2/10, MOTD: Welcome, Whitelist: off]",
			"1 SKULL_ITEM Bob's Server [Click here to join, Bob's server., Players: 0/5, MOTD: Hi $1, Whitelist: on]", "\n8 STAINED_GLASS_PANE");
		assertFalse(out.contains("\n9 "));
		// '||' separates lore lines, as the expected [By Bob, Creative] shows.
		Files.writeString(file("proxy/plugins/PSFeaturedServers/config.yml"), "featured-gui-title: '&aTop'\nfeatured-item-name: '%motd%'\nfeatured-item-lore: 'By %player%||%template-name%'\n");
		out = send("proxy featuredservers remove Alice", "proxy ps reload", "Carol /featuredservers", "Carol inv");
		has(out, "== Top\n0 SKULL_ITEM Hi $1 [By Bob, Creative]");
		assertFalse(out.contains("Welcome"));
	}

	@Test
	public void clicksJoinAServerKeepTheMenuOnFillOrCloseIt() throws IOException {
		start(ALICE, true);
		send("join Alice", CAROL, "Carol /featuredservers");
		has(send("Carol click 1", "Carol inv"), "== Featured Servers");
		// Clicking Alice's head in slot 0 runs /ps join Alice as Carol and closes the menu, so inv
		// shows her own inventory again.
		has(send("Carol click 0", "Carol inv"), "[server] Carol issued command: /ps join Alice\n== Inventory");
		// Slot 99 is outside the menu, so the click carries a null item.
		has(send("Carol /featuredservers", "Carol click 99", "Carol inv"), "== Inventory");
	}

	@Test
	public void pagesReachEveryServerAndLeadBack() throws IOException {
		StringBuilder players = new StringBuilder();
		for (int i = 0; i < 50; i++) {
			// For i = 7 this gives the key P7 with the server S7. Names without spaces let heads
			// read them whole.
			players.append(ALICE.replace("Alice", "P" + i).replace("P" + i + "'s Server", "S" + i));
		}
		start(players.toString(), true);
		Set<String> first = heads(send(CAROL, "Carol /featuredservers", "Carol inv"));
		// Slot 53, the last slot of six rows, turns the page. The 6 servers on page two leave 44
		// on page one, and a union of 50 proves no server appears on both pages.
		Set<String> all = heads(send("Carol click 53", "Carol inv"));
		assertEquals(6, all.size());
		all.addAll(first);
		assertEquals(50, all.size());
		// Slot 45 is expected to lead back to the first page.
		assertEquals(first, heads(send("Carol click 45", "Carol inv")));
	}

	@Test
	public void joinItemIsGivenOnceAndOpensTheMenuOnUse() throws IOException {
		start(ALICE, true);
		String out = send("join Carol", "Carol inv");
		assertEquals(1, out.split("NETHER_STAR").length - 1);
		has(out, "\n4 NETHER_STAR Featured Servers");
		// Neither a PHYSICAL action with the star held nor a right click with the empty slot 3
		// held may open the menu.
		assertFalse(send("Carol use 4 PHYSICAL", "Carol use 3", "Carol inv").contains("== Featured"));
		has(send("Carol use 4", "Carol inv"), "== Featured Servers", "\n0 SKULL_ITEM Alice's Server");
	}
}
