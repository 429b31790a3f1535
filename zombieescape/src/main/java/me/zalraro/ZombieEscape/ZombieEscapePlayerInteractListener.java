/*
 * Runs the ZombieEscape minigame as a Bukkit listener: it stores arena corner points from a marked
 * item, turns typed signs into join signs, and moves player names through three name-to-arena
 * maps, lobby, then player for humans, then zombies. playerJoin puts a player into lobby and
 * starts lobbyTimer, whose scheduled tasks count down and call start to move lobby members to the
 * arena spawn. pregame then waits and has chosermdzombie infect a random human. Deaths, quits and
 * the random pick convert or remove map entries, and when such a change leaves an arena with no
 * humans, a delayed task teleports everyone out and clears that arena from all three maps. Arena
 * points come from plugin configuration under keys prefixed by the arena name, while the running
 * and starting flags are read and set through the separate zombieEscape object.
 */
package me.zalraro.ZombieEscape;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Bukkit calls the annotated methods because the constructor registers this instance; playerJoin,
 * start and pregame are also called directly from handlers and scheduled tasks.
 */
public class ZombieEscapePlayerInteractListener implements Listener{
	
	/**
	 * Stores the plugin, which is used for configuration and as owner of every scheduled task, and
	 * registers this instance so Bukkit delivers events to it.
	 */
	public ZombieEscapePlayerInteractListener (ZombieEscape plugin){
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
}
	
	/**
	 * Every scheduleSyncDelayedTask call here overwrites this with its task ID, so it holds only
	 * the most recently scheduled task; being static, all instances share it.
	 */
	public static int taskId = 0;
	
	

	/**
	 * Field initializers run before the constructor body, so this is a separately created
	 * ZombieEscape object, not the plugin passed to the constructor; running and starting flags go
	 * through it.
	 */
	ZombieEscape zombieEscape = new ZombieEscape();
	/**
	 * Maps a human's name to the arena they play in; start moves names here from lobby, and
	 * infection moves them on to zombies.
	 */
	HashMap<String, String> player = zombieEscape.getPlayer();
	/**
	 * Maps an infected player's name to their arena; filled on a human's death, by the random pick
	 * at round start and by the replacement pick in onQuit.
	 */
	HashMap<String, String> zombies = zombieEscape.getZombie();
	/**
	 * Maps the name of a player waiting for a round to the arena they joined; start moves the
	 * matching entries into player.
	 */
	HashMap<String, String> lobby = zombieEscape.getLobby();
	private ZombieEscape plugin;

	
	
	/********************************************************************************************************************
	 * player interact event *
	 ********************************************************************************************************************/
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// A block click does two independent things: if the held item's display name contains
		// "ZombieEscape", its first lore line names the arena whose border corner is stored; then,
		// separately, a clicked join sign sends the player into playerJoin.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			try{
			Block block = e.getClickedBlock();
			ItemStack item = p.getItemInHand();
			// The lore is read before the name check, so a held item whose meta has no lore makes
			// this line throw, and the catch below skips the corner logic while the sign check
			// still runs.
			String arenaname = item.getItemMeta().getLore().get(0);
			if(item.getItemMeta().getDisplayName().contains("ZombieEscape")){
				if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
					Location locb = block.getLocation();
					int x = locb.getBlockX();
					int y = locb.getBlockY();
					int z = locb.getBlockZ();
					// Right click stores the first corner; for arena "lab" the keys are
					// lab.Boarders.Start.X, .Y and .Z holding the clicked block's integer
					// coordinates.
					String pathb1x = arenaname + ".Boarders.Start.X";
					String pathb1y = arenaname + ".Boarders.Start.Y";
					String pathb1z = arenaname + ".Boarders.Start.Z";
					String pathworld = arenaname + ".World";
					plugin.getConfig().set(pathb1x, x);		
					plugin.getConfig().set(pathb1y, y);
					plugin.getConfig().set(pathb1z, z);
					// Only the first corner records the world name, and playerJoin, start,
					// onRespawn and the end-of-round code all read that same <arena>.World key.
					plugin.getConfig().set(pathworld, p.getWorld().getName());
					// Each corner is saved to disk at once, so the two clicks need not be followed
					// by any other save.
					plugin.saveConfig();
					
					p.sendMessage("");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "First corner set");
				}else if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
					Location locb = block.getLocation();
					int x = locb.getBlockX();
					int y = locb.getBlockY();
					int z = locb.getBlockZ();
					String pathb2x = arenaname + ".Boarders.End.X";
					String pathb2y = arenaname + ".Boarders.End.Y";
					String pathb2z = arenaname + ".Boarders.End.Z";
					plugin.getConfig().set(pathb2x, x);		
					plugin.getConfig().set(pathb2y, y);
					plugin.getConfig().set(pathb2z, z);
					plugin.saveConfig();
					
					p.sendMessage("");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Second corner set");
					// Only the left-click branch cancels the event; the right click keeps its
					// normal effect on the block.
					e.setCancelled(true);
				}
			}
			}catch(NullPointerException npe){}
			// Because && binds tighter than ||, this reads as SIGN_POST, or WALL_SIGN whose state
			// is a Sign.
			if(e.getClickedBlock().getType().equals(Material.SIGN_POST) || 
					e.getClickedBlock().getType().equals(Material.WALL_SIGN) && e.getClickedBlock().getState() instanceof Sign ){
				org.bukkit.block.Sign sign = (org.bukkit.block.Sign) e.getClickedBlock().getState();
				
				String line0 = sign.getLine(0);
				String line1 = sign.getLine(1);
				
				// contains matches the text onSignChange writes, a gray color code followed by
				// "ZombieEscape"; the second sign line is passed on as the arena name.
				if(line0.contains("ZombieEscape")){
					playerJoin(p, line1);}
			}
		}
	}
	
	
	
	
	
	/********************************************************************************************************************
	 * damage event *
	 ********************************************************************************************************************/
	@EventHandler
	public void onHit(EntityDamageByEntityEvent event){
		// Only player-on-player hits are filtered; damage from mobs, projectiles or other entities
		// passes untouched.
		if(!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)){
			return;
		}
		Player p = (Player) event.getEntity();
		Player damager = (Player) event.getDamager();
		
		// Any hit in which either side is waiting in a lobby is cancelled.
		if(lobby.containsKey(p.getName()) || lobby.containsKey(damager.getName())){
			event.setCancelled(true);
		}
		// Zombies cannot hurt zombies and humans cannot hurt humans; the checks look only at map
		// membership, not at whether both are in the same arena, so a hit between a zombie and a
		// human is the pair let through.
		if(zombies.containsKey(p.getName()) && zombies.containsKey(damager.getName())){
			event.setCancelled(true);
		}
		if(player.containsKey(p.getName()) && player.containsKey(damager.getName())){
			event.setCancelled(true);
		}
	}
	
	/********************************************************************************************************************
	 * death event *
	 ********************************************************************************************************************/
	@EventHandler
	public void onDeath(PlayerDeathEvent event){
		// A human's death turns them into a zombie; after that, any participant's death suppresses
		// the death message, drops and experience orbs, and may end the round.
		String pname = event.getEntity().getName();
		Player p = event.getEntity();
		
		
		/* check if death player is a player */
		if(player.containsKey(pname)){
			String arena = player.get(pname);
			
			// Tells the infection to every online player whose human or zombie entry names the
			// same arena, compared case-insensitively.
			Player onlinePlayers[] = Bukkit.getOnlinePlayers();
			int opa=onlinePlayers.length;
			String OpName = new String();
			
			/* Broadcast message */
			for(int i=0;i<opa;i++){
				OpName=onlinePlayers[i].getName();
				if(player.containsKey(OpName) || zombies.containsKey(OpName)){
					String usedarena = new String();
					if(player.containsKey(onlinePlayers[i].getName())){
						usedarena = player.get(onlinePlayers[i].getName());
					}
					else if(zombies.containsKey(onlinePlayers[i].getName())){
						usedarena = zombies.get(onlinePlayers[i].getName());
					}
					if(usedarena.equalsIgnoreCase(arena)){
						onlinePlayers[i].sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.RESET + pname + ChatColor.GOLD + " has been infected");
					}
				}
			}
			
			/* removing from player list and adding to zombie list */
			player.remove(pname);
			// The move comes after the broadcast, so the dying player, still listed as a human
			// then, receives their own infection message.
			zombies.put(pname, arena);
		} 

		
		// The just-converted player also passes, now as a zombie, which is why the arena is read
		// from zombies; every participant reaching this point is a zombie.
		if(player.containsKey(pname)||zombies.containsKey(pname)){
			String arena = zombies.get(pname);
			event.setDeathMessage("");
			event.getDrops().clear();
			// Together with the cleared drops, keeping the level and dropping no experience leaves
			// nothing on the arena floor.
			event.setKeepLevel(true);
			event.setDroppedExp(0);
			
			// Humans still assigned to this arena are counted by indexing a fresh array of the key
			// set on each pass.
			int playeringame = 0;
			for (int i = 0; i < player.size(); i++) {
				String name = (String) player.keySet().toArray()[i];
				String usedarena = player.get(name);
				if (usedarena.equalsIgnoreCase(arena)) {
					playeringame++;
				}
			}
			
			// Zero humans means the zombies have won: the End point is resolved now and the
			// teardown runs 200 ticks later, 10 seconds at the standard 20 ticks per second.
			if(playeringame==0){
				// getInt returns 0 for a missing key, so an arena without End entries sends
				// players to 0, 0, 0.
				String worldName = plugin.getConfig().getString(arena + ".World");
				int x = plugin.getConfig().getInt(arena + ".End.X");
				int y = plugin.getConfig().getInt(arena + ".End.Y");
				int z = plugin.getConfig().getInt(arena + ".End.Z");
				World w = Bukkit.getWorld(worldName);
				final Location loce = new Location(w, x, y, z);	
				// A sync task runs on the server thread like the handlers, so it can change the
				// maps and players between events.
				taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			
					@Override
					public void run() {
						
						Player onlinePlayers[] = Bukkit.getOnlinePlayers();
						int opa = onlinePlayers.length;
						
						for (int i = 0; i < opa; i++) {
							Player pl = onlinePlayers[i];
							
						
						
						if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
							// equalsIgnoreCase returns false for a null lookup, so checking both
							// maps finds the arena in whichever map holds the name.
							if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
								pl.setGameMode(GameMode.SURVIVAL);
								pl.getInventory().clear();
								pl.getInventory().setHelmet(null);
								pl.teleport(loce);
								
								// The dying player captured from the event is reset and sent to
								// the End point on each matching participant's pass.
								p.teleport(loce);
								p.setGameMode(GameMode.SURVIVAL);
								p.getInventory().clear();
								p.getInventory().setHelmet(null);
							}
						}
					}
					// Clearing the running flag lets playerJoin accept players for this arena
					// again.
					zombieEscape.runningfalse(arena);

					// Each pass copies the key set afresh; after a removal the index steps back
					// one because the map, and so the next array, has one entry fewer.
					for(int n = 0; n<zombies.size(); n++){
						String nametoremove = (String) zombies.keySet().toArray()[n];
						if(zombies.get(nametoremove).equalsIgnoreCase(arena)) { zombies.remove(nametoremove); n--; }
					}
					for(int n = 0; n<player.size(); n++){
						String nametoremove = (String) player.keySet().toArray()[n];
						if(player.get(nametoremove).equalsIgnoreCase(arena)) { player.remove(nametoremove); n--; }
					}
					for(int n = 0; n<lobby.size(); n++){
						String nametoremove = (String) lobby.keySet().toArray()[n];
						if(lobby.get(nametoremove).equalsIgnoreCase(arena)) { lobby.remove(nametoremove); n--; }
					}
				}
				},200L);
				
				// Runs immediately, before the delayed teardown, so arena members are still in the
				// maps when the end message goes out.
				Player onlinePlayers[] = Bukkit.getOnlinePlayers();
				int opa = onlinePlayers.length;
				
				for (int i = 0; i < opa; i++) {
					Player pl = onlinePlayers[i];
					
				
				
				
			
				if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
					if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
								pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The game is over");
								pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The zombies killed all players");
						}
					}
				}

			}
		}
	}
	
	
	
	/********************************************************************************************************************
	 * respawn event *
	 ********************************************************************************************************************/
	@EventHandler
	public void onRespawn(PlayerRespawnEvent event){
		Player p = event.getPlayer();
		
		// Only zombies are handled; a dying human has already been moved into zombies by onDeath
		// before respawning.
		if(zombies.containsKey(p.getName())){
			String arena = zombies.get(p.getName());
			// The same skull helmet the random pick and onQuit put on a new zombie, marking the
			// player as infected.
			ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1,(short) 2);
			p.getInventory().setHelmet(skull);
			
			String pathspawnx = arena + ".Spawn.X";
			String pathspawny = arena + ".Spawn.Y";
			String pathspawnz = arena + ".Spawn.Z";
			// The respawn point is the arena's Spawn entry, the point start sends the humans to.
			String worldName = plugin.getConfig().getString(arena + ".World");
			int x = plugin.getConfig().getInt(pathspawnx);
			int y = plugin.getConfig().getInt(pathspawny);
			int z = plugin.getConfig().getInt(pathspawnz);
			World w = Bukkit.getWorld(worldName);
			final Location locz = new Location(w, x, y, z);
			
			// A fresh sword matching the one start hands out is added on every respawn.
			ItemStack wsword = new ItemStack(Material.WOOD_SWORD, 1);
	           ItemMeta wswordMeta = wsword.getItemMeta();
	           String wswordName = ChatColor.DARK_GRAY + "Deadly Sword";
	           wswordMeta.setDisplayName(wswordName);
	           ArrayList<String> wswordDescription = new ArrayList<String>();
	           wswordDescription.add(ChatColor.DARK_PURPLE + "Use this sword to kill your enemies");
	           wswordMeta.setLore(wswordDescription);
	           wsword.setItemMeta(wswordMeta);
	           
	           p.getInventory().addItem(wsword);
	           
	           // Overrides where the server would place the player, so zombies return to the arena
	           // spawn.
	           event.setRespawnLocation(locz);
		}
	}
	
	
	/********************************************************************************************************************
	 * quit event *
	 ********************************************************************************************************************/
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event){
		// Any participant who quits is stripped of items, sent to the arena End point and removed;
		// a leaving zombie or human may then need a replacement zombie or end the round.
		Player p = event.getPlayer();
		if (lobby.containsKey(p.getName()) || zombies.containsKey(p.getName()) || player.containsKey(p.getName())) {
			// The arena is looked up in the same map order the removal branches below use.
			String arenaOfPlayer = new String();
			if(lobby.containsKey(p.getName())){
				arenaOfPlayer = lobby.get(p.getName());
			}
			else if(zombies.containsKey(p.getName())){
				arenaOfPlayer = zombies.get(p.getName());
			}
			else if(player.containsKey(p.getName())){
				arenaOfPlayer = player.get(p.getName());
			}
			String worldName2 = plugin.getConfig().getString(arenaOfPlayer + ".World");
			int x2 = plugin.getConfig().getInt(arenaOfPlayer + ".End.X");
			int y2 = plugin.getConfig().getInt(arenaOfPlayer + ".End.Y");
			int z2 = plugin.getConfig().getInt(arenaOfPlayer + ".End.Z");
			World w2 = Bukkit.getWorld(worldName2);
			final Location loce = new Location(w2, x2, y2, z2);
			
			// Inventory and equipment are cleared before the teleport so the player leaves with
			// nothing from the round.
			p.getInventory().clear();
			p.getEquipment().clear();
			p.getInventory().setHelmet(null);
			p.teleport(loce);
			if (lobby.containsKey(p.getName())) {
				lobby.remove(p.getName());
			}else if(zombies.containsKey(p.getName())) {
				// When the last zombie of an arena leaves, a random human of that arena is
				// infected instead, with the same steps as chosermdzombie.
				String arena = zombies.get(p.getName());
				zombies.remove(p.getName());
			
				int zombiesingame = 0;
				for(int i = 0; i < zombies.size(); i++){
					String name = (String) zombies.keySet().toArray()[i];
					String usedarena = zombies.get(name);
					if(usedarena.equalsIgnoreCase(arena)){
						zombiesingame++;
					}
				}
				if(zombiesingame==0){
					ArrayList<String> playerinarena = new ArrayList<String>();
					for (int i = 0; i < player.size(); i++) {
						String name = (String) player.keySet().toArray()[i];
						String usedarena = player.get(name);
						if (usedarena.equalsIgnoreCase(arena)) {
							playerinarena.add(name);
						}
					}
					Player onlinePlayers[] = Bukkit.getOnlinePlayers();
					int opa = playerinarena.size();
					String randomName;
				
					// Math.random is in [0, 1), so with three humans a draw of 0.7 gives index 2;
					// the clamps keep the index within 0 to opa-1.
					int random = (int) (Math.random() * opa);
					if (random >= opa) {
						random = opa - 1;
					} else if (random < 0) {
						random = 0;
					}
					// With no humans left randomName is null, and the containsKey check below
					// finds no null key, so the infection block is skipped.
					randomName = opa == 0 ? null : playerinarena.get(random);
				
				
					Player zombie = opa == 0 ? null : Bukkit.getPlayer(randomName);
				
					// Confirms the chosen name is a human of this arena before equipping,
					// announcing and moving them.
					if(player.containsKey(randomName) && player.get(randomName).equalsIgnoreCase(arena)){
						ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1,(short) 2);
						zombie.getInventory().setHelmet(skull);
						zombie.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.RED + "You are chosen to be the Zombie");
						
						for(int i=0;i<onlinePlayers.length;i++){
							if(player.containsKey(onlinePlayers[i].getName()) || zombies.containsKey(onlinePlayers[i].getName())){
								if(arena.equalsIgnoreCase(player.get(onlinePlayers[i].getName())) || arena.equalsIgnoreCase(zombies.get(onlinePlayers[i].getName()))){
									onlinePlayers[i].sendMessage("");
									onlinePlayers[i].sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.RESET + zombie.getName() + ChatColor.GOLD + " has been infected.");
								}
							}
						}
					
						// The map move follows the announcement loop, so the new zombie receives
						// the message as a human of the arena.
						player.remove(zombie.getName());
						zombies.put(zombie.getName(), arena);
					

					
						String pathspawnx = arena + ".Spawn.X";
						String pathspawny = arena + ".Spawn.Y";
						String pathspawnz = arena + ".Spawn.Z";
						String worldName = plugin.getConfig().getString(arena + ".World");
						int x = plugin.getConfig().getInt(pathspawnx);
						int y = plugin.getConfig().getInt(pathspawny);
						int z = plugin.getConfig().getInt(pathspawnz);
						World w = Bukkit.getWorld(worldName);
						Location locz = new Location(w, x, y, z);
						// Like a zombie chosen at round start, the replacement appears at the
						// arena Spawn.
						zombie.teleport(locz);
					}
				
					// Humans are counted after the possible conversion; if the only remaining
					// human was just infected, the count is zero and the round ends.
					int playeringame = 0;
					for (int i = 0; i < player.size(); i++) {
						String name = (String) player.keySet().toArray()[i];
						String usedarena = player.get(name);
						if (usedarena.equalsIgnoreCase(arena)) {
							playeringame++;
						}
					}
					if(playeringame==0){
						taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								
								Player onlinePlayers[] = Bukkit.getOnlinePlayers();
								int opa = onlinePlayers.length;
								for (int i = 0; i < opa; i++) {
									Player pl = onlinePlayers[i];					
								
									// The End point is read from configuration again for every
									// online player inside the task.
									String worldNamee = plugin.getConfig().getString(arena + ".World");
									int xe = plugin.getConfig().getInt(arena + ".End.X");
									int ye = plugin.getConfig().getInt(arena + ".End.Y");
									int ze = plugin.getConfig().getInt(arena + ".End.Z");
									
									World we = Bukkit.getWorld(worldNamee);
									Location endLoc = new Location(we, xe, ye, ze);

									
									if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
										if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
											pl.setGameMode(GameMode.SURVIVAL);
											pl.getInventory().clear();
											pl.getInventory().setHelmet(null);
											pl.teleport(endLoc);
											
											zombie.teleport(endLoc);
											zombie.setGameMode(GameMode.SURVIVAL);
											zombie.getInventory().clear();
											zombie.getInventory().setHelmet(null);
										}
									}
								}
								zombieEscape.runningfalse(arena);

								for(int n = 0; n<zombies.size(); n++){
									String nametoremove = (String) zombies.keySet().toArray()[n];
									if(zombies.get(nametoremove).equalsIgnoreCase(arena)) { zombies.remove(nametoremove); n--; }
								}
								for(int n = 0; n<player.size(); n++){
									String nametoremove = (String) player.keySet().toArray()[n];
									if(player.get(nametoremove).equalsIgnoreCase(arena)) { player.remove(nametoremove); n--; }
								}
								for(int n = 0; n<lobby.size(); n++){
									String nametoremove = (String) lobby.keySet().toArray()[n];
									if(lobby.get(nametoremove).equalsIgnoreCase(arena)) { lobby.remove(nametoremove); n--; }
								}
							}
						},200L);
						
						Player onlinePlayers2[] = Bukkit.getOnlinePlayers();
						int opa2 = onlinePlayers2.length;
						
						for (int i = 0; i < opa2; i++) {
							Player pl = onlinePlayers2[i];
							
							if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
								if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
									pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The game is over");
									pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The zombies killed all players");
								}
							}
						}
					}
				}
			}else if(player.containsKey(p.getName())){
				// A human quitting only removes their own entry; no zombie is chosen, but if they
				// were the last human the round ends as in onDeath.
				String arena = player.get(p.getName());
				player.remove(p.getName());
				
				int playeringame = 0;
				for(int i = 0; i < player.size(); i++){
					String name = (String) player.keySet().toArray()[i];
					String usedarena = player.get(name);
					if(usedarena.equalsIgnoreCase(arena)){
						playeringame++;
					}
				}
				if(playeringame==0){
					// Same 200-tick teardown as in onDeath, sending arena members to the End point
					// and clearing the arena from all three maps.
					taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
						@Override
						public void run() {
							
							Player onlinePlayers[] = Bukkit.getOnlinePlayers();
							int opa = onlinePlayers.length;

							for(int i=0;i<opa;i++){
								Player pl = onlinePlayers[i];
								String worldNamee = plugin.getConfig().getString(arena + ".World");
								int xe = plugin.getConfig().getInt(arena + ".End.X");
								int ye = plugin.getConfig().getInt(arena + ".End.Y");
								int ze = plugin.getConfig().getInt(arena + ".End.Z");
								
								World we = Bukkit.getWorld(worldNamee);
								Location endLoc = new Location(we, xe, ye, ze);

								
								if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
									if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
										pl.setGameMode(GameMode.SURVIVAL);
										pl.getInventory().clear();
										pl.getInventory().setHelmet(null);
										pl.teleport(endLoc);
										
										p.teleport(endLoc);
										p.setGameMode(GameMode.SURVIVAL);
										p.getInventory().clear();
										p.getInventory().setHelmet(null);
									}
								}
							}
							zombieEscape.runningfalse(arena);

							for(int n = 0; n<zombies.size(); n++){
								String nametoremove = (String) zombies.keySet().toArray()[n];
								if(zombies.get(nametoremove).equalsIgnoreCase(arena)) { zombies.remove(nametoremove); n--; }
							}
							for(int n = 0; n<player.size(); n++){
								String nametoremove = (String) player.keySet().toArray()[n];
								if(player.get(nametoremove).equalsIgnoreCase(arena)) { player.remove(nametoremove); n--; }
							}
							for(int n = 0; n<lobby.size(); n++){
								String nametoremove = (String) lobby.keySet().toArray()[n];
								if(lobby.get(nametoremove).equalsIgnoreCase(arena)) { lobby.remove(nametoremove); n--; }
							}
						}
					},200L);
					// The zombies-won message is also sent when the last human left by quitting
					// rather than dying.
					Player onlinePlayers[] = Bukkit.getOnlinePlayers();
					int opa = onlinePlayers.length;
					
					for (int i = 0; i < opa; i++) {
						Player pl = onlinePlayers[i];
						
						if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
							if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
								pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The game is over");
								pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The zombies killed all players");
							}
						}
					}
				}
			}
		}
	}
	
	/********************************************************************************************************************
	 * sign change event *
	 ********************************************************************************************************************/
	
	@EventHandler
	public void onSignChange(SignChangeEvent event){
		// A sign whose first line is typed as "ze", in any case, with a non-empty second line
		// becomes a join sign for the arena named on that line.
		if(event.getLine(0).equalsIgnoreCase("ze")){
			String arena = event.getLine(1);
			if(!arena.equalsIgnoreCase("")){
				Player p = event.getPlayer();
				// Without ze.createsign the player is told so and the text stays as typed; only
				// the first line is ever rewritten.
				if(p.hasPermission("ze.createsign")){
					// The gray color prefix plus "ZombieEscape" is what onInteract's contains
					// check looks for.
					event.setLine(0, ChatColor.DARK_GRAY + "ZombieEscape");
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Join sign created");
				}
				else {
					p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "You don't have the permissions to do that");
				}
			}
		}
	}
	

	
	// join method
	/********************************************************************************************************************
	 * join method *
	 ********************************************************************************************************************/	
	public boolean playerJoin(Player p, String arena){
		// Joining needs ze.join; the method returns true whether the player joined, was refused or
		// named no known arena.
		if(p.hasPermission("ze.join")){
		// starting is set by lobbyTimer and running by its final task, so a round in progress
		// refuses joins while a countdown accepts them.
		boolean bisrunning = zombieEscape.checkIsRunning(arena);
		boolean bisstarting = zombieEscape.checkIsStarting(arena);
			
		String pathlobbyx = arena + ".Lobby.X";
		String pathlobbyy = arena + ".Lobby.Y";
		String pathlobbyz = arena + ".Lobby.Z";
			
		// The lobby point is read before any check; missing coordinate keys read as 0.
		String worldName = plugin.getConfig().getString(arena + ".World");
		int x = plugin.getConfig().getInt(pathlobbyx);
		int y = plugin.getConfig().getInt(pathlobbyy);
		int z = plugin.getConfig().getInt(pathlobbyz);
		
		// A running round is refused first, then a player already in any of the three maps,
		// whichever arena that entry names.
		if(bisrunning) {
			p.sendMessage("");
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Game is still running");
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Wait until game is over");
			
		}
		else if(lobby.containsKey(p.getName()) || player.containsKey(p.getName()) || zombies.containsKey(p.getName())) {
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "You are already in the game");}
		else {
		
			// An IllegalArgumentException from building the location or the reset and teleport is
			// reported as an unknown arena; since the put comes after the teleport, the player is
			// then not added and no timer starts.
			try {
			World w = Bukkit.getWorld(worldName);
			Location locl = new Location(w, x, y, z);
				
			p.setGameMode(GameMode.SURVIVAL);
			p.getInventory().clear();
			p.getEquipment().clear();
			p.getInventory().remove(Material.SKULL);
			p.getInventory().setHelmet(null);
			p.teleport(locl);
					
			lobby.put(p.getName(), arena);
					
			p.sendMessage("");
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "You joined the game.");
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Wait until game starts.");
											
			// Only the first joiner of a countdown starts lobbyTimer; later joiners find the
			// starting flag set and just wait.
			if(!bisstarting) lobbyTimer(arena);	
				
			} catch (IllegalArgumentException e){
				p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "There is no arena called " + ChatColor.GRAY + arena);
				}
		}
		} else {
			p.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "You don't have the permissions to do that");
		}
			return true;
		}
	
		
		
		
		/********************************************************************************************************************
		 * lobby timer method *
		 ********************************************************************************************************************/	
		private void lobbyTimer(final String arena){
			
			// The starting flag is set at once so joins during the countdown do not start a second
			// timer; all four tasks below are scheduled now, each with its own delay.
			zombieEscape.startingtrue(arena);
			
			// Delays count from this call: 200, 400 and 600 ticks are 10, 20 and 30 seconds, so
			// the 30, 20 and 10 second messages line up with the decision at 800 ticks, 40
			// seconds.
			taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			
				@Override
				public void run() {
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "A game starts in 30 Seconds");
					Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Use " + ChatColor.GRAY + "/ze join " + arena + ChatColor.GOLD + " to play ZombieEscape");
				}
			},200L);
			
			taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				
				@Override
				public void run() {
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "A game starts in 20 Seconds");
					Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Use " + ChatColor.GRAY + "/ze join " + arena + ChatColor.GOLD + " to play ZombieEscape");
				}
			},400L);
			
			taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				
				@Override
				public void run() {
					Bukkit.broadcastMessage("");
					Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "A game starts in 10 Seconds");
					Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Use " + ChatColor.GRAY + "/ze join " + arena + ChatColor.GOLD + " to play ZombieEscape");
				}
			},600L);
			
			// Lobby entries for this arena are counted when the task runs, so players who quit
			// during the countdown are not counted.
			taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				
				@Override
				public void run() {
					int playerinlobby = 0;			
					for(int i = 0; i < lobby.size(); i++){
						String name = (String) lobby.keySet().toArray()[i];
						String usedarena = lobby.get(name);
						if(usedarena.equalsIgnoreCase(arena)){
							playerinlobby++;
						}
					}
					// At least two waiting players are needed; the flags switch from starting to
					// running before start moves everyone, so later joins are refused.
					if(playerinlobby>1){
						zombieEscape.startingfalse(arena);
						zombieEscape.runningtrue(arena);
						
						Player onlinePlayers[] = Bukkit.getOnlinePlayers();
						int opa = onlinePlayers.length;
						
						for(int i = 0; i < opa; i++){
							if(lobby.containsKey(onlinePlayers[i].getName()) && lobby.get(onlinePlayers[i].getName()).equalsIgnoreCase(arena)){
								onlinePlayers[i].sendMessage("");
								onlinePlayers[i].sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The game has started");
								onlinePlayers[i].sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "You have 10 seconds to run away");
							}
						}
						start(arena);
					} else {
						// With one waiting player the countdown restarts, lobbyTimer setting
						// starting again and scheduling another 800 ticks to match the 40 seconds
						// announced; with none, the flag is cleared and nothing more is scheduled.
						zombieEscape.startingfalse(arena);
						Bukkit.broadcastMessage("");
						Player onlinePlayers[] = Bukkit.getOnlinePlayers();
						int opa = onlinePlayers.length;
						
						for(int i = 0; i < opa; i++){
							if(lobby.containsKey(onlinePlayers[i].getName()) && lobby.get(onlinePlayers[i].getName()).equalsIgnoreCase(arena)){
								onlinePlayers[i].sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "To less players");
							}
						}
						if(playerinlobby!=0){
							Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "A Game starts in 40 Seconds");
							Bukkit.broadcastMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "Use " + ChatColor.GRAY + "/ze join " + arena + ChatColor.GOLD + " to play ZombieEscape");
							lobbyTimer(arena);					
						}
					}
				}
			},800L);	
		}
		
		/********************************************************************************************************************
		 * start *
		 ********************************************************************************************************************/
		
		public void start(String arena) {
			// Each online player whose lobby entry names this arena is reset, given a sword, sent
			// to the Spawn point and moved from lobby to player; pregame then delays the zombie
			// pick.
			Player onlinePlayers[] = Bukkit.getOnlinePlayers();
			int opa = onlinePlayers.length;
	
			String pathspawnx = arena + ".Spawn.X";
			String pathspawny = arena + ".Spawn.Y";
			String pathspawnz = arena + ".Spawn.Z";
			
			String worldName = plugin.getConfig().getString(arena + ".World");
			int x = plugin.getConfig().getInt(pathspawnx);
			int y = plugin.getConfig().getInt(pathspawny);
			int z = plugin.getConfig().getInt(pathspawnz);
			
			World w = Bukkit.getWorld(worldName);
			Location locl = new Location(w, x, y, z);
			
			for(int i=0;i<opa;i++){
				Player p=onlinePlayers[i];
				if(lobby.containsKey(p.getName()) && lobby.get(p.getName()).equalsIgnoreCase(arena)){
					p.setGameMode(GameMode.SURVIVAL);
					p.getInventory().clear();
					
					ItemStack wsword = new ItemStack(Material.WOOD_SWORD, 1);
			           ItemMeta wswordMeta = wsword.getItemMeta();
			           String wswordName = ChatColor.DARK_GRAY + "Deadly Sword";
			           wswordMeta.setDisplayName(wswordName);
			           ArrayList<String> wswordDescription = new ArrayList<String>();
			           wswordDescription.add(ChatColor.DARK_PURPLE + "Use this sword to kill your enemies");
			           wswordMeta.setLore(wswordDescription);
			           wsword.setItemMeta(wswordMeta);
					
			           p.getInventory().addItem(wsword);
			           
					p.teleport(locl);
					// The loop walks the online-player array, not the map, so removing lobby
					// entries here does not disturb the iteration.
					lobby.remove(p.getName());
					player.put(p.getName(), arena);
				}
			}
			pregame(arena);
	}
		
		/********************************************************************************************************************
		 * pregame method *
		 ********************************************************************************************************************/
		public void pregame(final String arena) {
			// The 200-tick delay, 10 seconds, is the head start the humans were told about before
			// a zombie is chosen.
			taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				
				@Override
				public void run() {
					chosermdzombie(arena);
				}
			},200L);
		}
	
		/********************************************************************************************************************
		 * method to choose the rmd zombie *
		 ********************************************************************************************************************/
		private void chosermdzombie(final String arena){
			// The pick happens only if the arena is still marked running when the delayed task
			// fires.
			boolean bisrunning = zombieEscape.checkIsRunning(arena);

			if(bisrunning){
				ArrayList<String> playerinarena = new ArrayList<String>();
				for (int i = 0; i < player.size(); i++) {
					String name = (String) player.keySet().toArray()[i];
					String usedarena = player.get(name);
					if (usedarena.equalsIgnoreCase(arena)) {
						playerinarena.add(name);
					}
				}
				Player onlinePlayers[] = Bukkit.getOnlinePlayers();
				int opa = playerinarena.size();
				String randomName;
			
				// Same index choice as in onQuit: the clamps keep it within the list and an empty
				// list yields no pick.
				int random = (int) (Math.random() * opa);
				if (random >= opa) {
					random = opa - 1;
				} else if (random < 0) {
					random = 0;
				}
				randomName = opa == 0 ? null : playerinarena.get(random);
			
				final Player zombie = opa == 0 ? null : Bukkit.getPlayer(randomName);
			
				// The chosen human gets the skull helmet, is announced to the arena, moves into
				// zombies and is sent to the Spawn point the humans left 10 seconds earlier.
				if(player.containsKey(randomName) && player.get(randomName).equalsIgnoreCase(arena)){
					ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1,(short) 2);
					zombie.getInventory().setHelmet(skull);
					zombie.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.RED + "You are chosen to be the Zombie");
				
					
					for(int i=0;i<onlinePlayers.length;i++){
						if(player.containsKey(onlinePlayers[i].getName()) || zombies.containsKey(onlinePlayers[i].getName())){
							if(arena.equalsIgnoreCase(player.get(onlinePlayers[i].getName())) || arena.equalsIgnoreCase(zombies.get(onlinePlayers[i].getName()))){
								onlinePlayers[i].sendMessage("");
								onlinePlayers[i].sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.RESET + zombie.getName() + ChatColor.GOLD + " has been infected.");
							}
						}
					}
				
					// Announcing before the move means the chosen player receives the infection
					// message as well.
					player.remove(zombie.getName());
					zombies.put(zombie.getName(), arena);
				
					
					String pathspawnx = arena + ".Spawn.X";
					String pathspawny = arena + ".Spawn.Y";
					String pathspawnz = arena + ".Spawn.Z";
					String worldName = plugin.getConfig().getString(arena + ".World");
					int x = plugin.getConfig().getInt(pathspawnx);
					int y = plugin.getConfig().getInt(pathspawny);
					int z = plugin.getConfig().getInt(pathspawnz);
					World w = Bukkit.getWorld(worldName);
					Location locz = new Location(w, x, y, z);
					zombie.teleport(locz);
				}
				
				// If the pick left no humans, as when every other human quit during the head
				// start, the round ends with the usual 200-tick teardown.
				int playeringame = 0;
				for (int i = 0; i < player.size(); i++) {
					String name = (String) player.keySet().toArray()[i];
					String usedarena = player.get(name);
					if (usedarena.equalsIgnoreCase(arena)) {
						playeringame++;
					}
				}
				if(playeringame==0){
					taskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
					
						@Override
						public void run() {
						
						Player onlinePlayers[] = Bukkit.getOnlinePlayers();
						int opa = onlinePlayers.length;
					
						for (int i = 0; i < opa; i++) {
							Player pl = onlinePlayers[i];
					
							
					
							if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
								if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
									pl.setGameMode(GameMode.SURVIVAL);
									pl.getInventory().clear();
									pl.getInventory().setHelmet(null);
									// This teardown sends each player to the spawn of the world
									// they stand in, not to the arena End point.
									pl.teleport(Bukkit.getWorld(pl.getWorld().getName()).getSpawnLocation());
				
									zombie.teleport(Bukkit.getWorld(pl.getWorld().getName()).getSpawnLocation());
									zombie.setGameMode(GameMode.SURVIVAL);
									zombie.getInventory().clear();
									zombie.getInventory().setHelmet(null);
								}
							}	
						}
						zombieEscape.runningfalse(arena);

						for(int n = 0; n<zombies.size(); n++){
							String nametoremove = (String) zombies.keySet().toArray()[n];
							if(zombies.get(nametoremove).equalsIgnoreCase(arena)) { zombies.remove(nametoremove); n--; }
						}
						for(int n = 0; n<player.size(); n++){
							String nametoremove = (String) player.keySet().toArray()[n];
							if(player.get(nametoremove).equalsIgnoreCase(arena)) { player.remove(nametoremove); n--; }
						}
						for(int n = 0; n<lobby.size(); n++){
							String nametoremove = (String) lobby.keySet().toArray()[n];
							if(lobby.get(nametoremove).equalsIgnoreCase(arena)) { lobby.remove(nametoremove); n--; }
						}
					}
				},200L);
					// The end message goes out immediately, while the arena members are still in
					// the maps.
					Player onlinePlayers2[] = Bukkit.getOnlinePlayers();
					int opa2 = onlinePlayers2.length;
					
					for (int i = 0; i < opa2; i++) {
						Player pl = onlinePlayers2[i];
						
					
					
					if(zombies.containsKey(pl.getName()) || player.containsKey(pl.getName())){
						if(arena.equalsIgnoreCase(zombies.get(pl.getName())) || arena.equalsIgnoreCase(player.get(pl.getName()))){
									pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The game is over");
									pl.sendMessage(ChatColor.DARK_GRAY + "[ZombieEscape] " + ChatColor.GOLD + "The zombies killed all players");
							}
						}
					}
				
				}
			}
		}
}
