/*
 * Applies one action to a player's list of selected chunk region ids through WorldGuard and the
 * economy. performAction buys or sells. A buy charges moneyPerChunk, creates a chunk-sized region
 * with USE, TNT and POTION_SPLASH denied, and marks the chunk. A sell removes regions the player
 * owns, pays sellAmount and marks the chunk with markItemSell. performSpecialAction adds or
 * removes a member on owned regions. Four or fewer ids are handled at once, while longer lists run
 * in batches of four through a repeating task that keeps its id in a field so it can cancel
 * itself. The player's selection is cleared along the way and completed paths save the region
 * manager.
 */
package de.k.manu4021.yourgs.selectedRegions.edit;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.flags.DefaultFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.k.manu4021.yourgs.YourGS;
import de.k.manu4021.yourgs.econ.EconomyManager;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Player;

public class RegionEditor {
	private EditorAction executableAction;
	/**
	 * Area count given by the caller; performAction does nothing when it is zero, and for a buy
	 * the gap between it and the list length is reported as regions already bought.
	 */
	private int size;
	private Player localPlayer;
	/**
	 * Region ids held by reference, not copied; the scheduled tasks read this list on later ticks,
	 * so each batch sees its contents at that time.
	 */
	private final List<String> REGIONS;
	/**
	 * Task ids returned by the scheduler; each running task reads its own field to cancel itself
	 * once its countdown reaches zero.
	 */
	private int buySched;
	private int sellSched;

	public RegionEditor(EditorAction action, int size, Player localPlayer,
			List<String> selectedRegions) {
		this.executableAction = action;
		this.size = size;
		this.localPlayer = localPlayer;
		this.REGIONS = selectedRegions;
	}

	public boolean isEmpty() {
		return this.REGIONS.isEmpty();
	}

	public void performAction() throws ProtectionDatabaseException {
		// A zero area skips everything, even when ids were passed, and actions other than BUY and
		// SELL are ignored here.
		if (this.size != 0) {
			if (this.executableAction == EditorAction.BUY) {
				localPlayer
						.sendMessage("§e[§aYour§4GS§e] §fPerforming action buy for area of "
								+ this.size);
				// Example: size 10 with 7 ids left reports 10 - 7 = 3 already bought.
				if (this.size != REGIONS.size()) {
					localPlayer
							.sendMessage("§e[§aYour§4GS§e] §cSome Regions are bought in this place. Continuing.. (Region Count bought: §f"
									+ (this.size - REGIONS.size()) + "§c)");
				}
				// More than four ids take the scheduled path; the estimate is one second per batch
				// plus one, so 10 ids give 10/4 + 1 = 3.
				if (REGIONS.size() > 4) {
					localPlayer.sendMessage("§e[§aYour§4GS§e] §fPerforming"
							+ "time: " + ((REGIONS.size() / 4) + 1) + " secs!");
					// Get Region Helper For Player
					YourGS.getRegionHelperFor(localPlayer).unselectAll();
					EconomyManager acc = new EconomyManager(
							localPlayer.getName());
					// The price counts only ids without an existing region, so 10 ids with 3
					// already taken at moneyPerChunk 50 cost 7 * 50 = 350; that count walks the
					// list again on each of its three uses.
					if (acc.hasEnough(this.aviableRegionsToBuy()
							* Double.valueOf(YourGS.getUserConfig().getSetting(
									"moneyPerChunk")))) {
						acc.subtract(this.aviableRegionsToBuy()
								* Double.valueOf(YourGS.getUserConfig()
										.getSetting("moneyPerChunk")));
						localPlayer
								.sendMessage("§e[§aYour§4GS§e] §fCosts: "
										+ this.aviableRegionsToBuy()
										* Double.valueOf(YourGS.getUserConfig()
												.getSetting("moneyPerChunk")));
						// Process up to four regions per second
						this.buySched = Bukkit
								.getScheduler()
								.scheduleSyncRepeatingTask(
										Bukkit.getPluginManager().getPlugin(
												"YourGS"),
										new Runnable() {

											// Number of runs that process a batch; the run after
											// it reaches zero cancels the task and saves instead.
											int time = (REGIONS.size() / 4) + 1;
											// Index of the next batch; batch n covers ids from 4n
											// up to 4n + 4.
											int pointAt = 0;
											RegionManager rm = YourGS
													.getWorldGuard()
													.getRegionManager(
															localPlayer.getWorld());
											
											@Override
											public void run() {
												if (time != 0) {
													List<String> subList = null;
													try {
														// subList throws when the end passes the list size,
														// so each fallback retries with the end one shorter
														// until one fits; with 10 ids the third batch fails
														// at 12 and 11, then takes 8 to 10.
														subList = REGIONS
																.subList(
																		pointAt * 4,
																		(pointAt * 4) + 4);
													} catch (Exception ex) {
														try {
															subList = REGIONS
																	.subList(
																			pointAt * 4,
																			(pointAt * 4) + 3);
														} catch (Exception ex1) {
															try {
																subList = REGIONS
																		.subList(
																				pointAt * 4,
																				(pointAt * 4) + 2);
															} catch (Exception ex2) {
																try {
																	subList = REGIONS
																			.subList(
																					pointAt * 4,
																					(pointAt * 4) + 1);
																} catch (Exception ex3) {
																	try {
																		// A zero-length range still fits when the start
																		// equals the list size, so an id count divisible by
																		// four ends with an empty batch.
																		subList = REGIONS
																				.subList(
																						pointAt * 4,
																						(pointAt * 4));
																	} catch (Exception ex4) {
																		subList = null;
																		ex3.printStackTrace();
																	}
																}
															}
														}
													}
													if (subList != null) {
														for (String rid : subList) {

															// Ids that already have a region are skipped here,
															// matching the price computed before the task
															// started.
															if (rm.getRegion(rid) == null) {
																String region_final = rid
																		.replace(
																				"gs_",
																				"");
																// Example: id gs_3_-5_world in a world named world
																// becomes 3_-5, giving chunk X 3 and Z -5.
																String[] chunkLocs = region_final
																		.replace(
																				"_"
																						+ localPlayer
																								.getWorld()
																								.getName(),
																				"")
																		.split(
																				"_");

																ProtectedRegion region = createRegion(
																		localPlayer,
																		localPlayer
																				.getWorld()
																				.getChunkAt(
																						Integer.valueOf(chunkLocs[0]),
																						Integer.valueOf(chunkLocs[1])),
																		rid);
																region
																		.setFlag(
																				DefaultFlag.USE,
																				State.DENY);
																region
																		.setFlag(
																				DefaultFlag.TNT,
																				State.DENY);
																region
																		.setFlag(
																				DefaultFlag.POTION_SPLASH,
																				State.DENY);
																// Mark area as bought
																YourGS
																		.getWorldHelper()
																		.markChunk(
																				localPlayer
																						.getWorld(),
																				Integer
																						.valueOf(chunkLocs[0]),
																				Integer
																						.valueOf(chunkLocs[1]),
																				YourGS
																						.getUserConfig()
																						.getSetting(
																								"markItem"));
															}
														}
													}
													// Advancing after every run, even one with an empty
													// batch, keeps the countdown and batch index in
													// step.
													pointAt++;
													time--;
												} else {
													// Cancelling by the stored id stops further runs, so
													// the save happens only once, after the last batch.
													Bukkit
															.getScheduler()
															.cancelTask(
																	buySched);
													localPlayer
															.sendMessage("§e[§aYour§4GS§e] §fRegions Bought!");
													saveRegions(rm);
												}
											}
										}, 0, 20L);
					} else {
						localPlayer.sendMessage(YourGS.getUserConfig()
								.getMessage("notEnoughMoney"));
					}
				} else {
					EconomyManager acc = new EconomyManager(
							localPlayer.getName());
					// Small buys charge for every id in the list and create each region directly,
					// without the existence check that the scheduled path uses.
					if (acc.hasEnough(REGIONS.size()
							* Double.valueOf(YourGS.getUserConfig().getSetting(
									"moneyPerChunk")))) {
						acc.subtract(REGIONS.size()
								* Double.valueOf(YourGS.getUserConfig()
										.getSetting("moneyPerChunk")));

						YourGS.getRegionHelperFor(localPlayer).unselectAll();
						for (String regionId : REGIONS) {
							String region_final = regionId.replace("gs_", "");
							String[] splitNumbs = region_final.replace(
									"_" + localPlayer.getWorld().getName(), "")
									.split("_");
							ProtectedRegion region = createRegion(localPlayer,
									localPlayer.getWorld().getChunkAt(
											Integer.valueOf(splitNumbs[0]),
											Integer.valueOf(splitNumbs[1])),
									regionId);
							// Set Flags
							region.setFlag(DefaultFlag.USE, State.DENY);
							region.setFlag(DefaultFlag.TNT, State.DENY);
							region
									.setFlag(DefaultFlag.POTION_SPLASH,
											State.DENY);
							// Mark area as bought
							YourGS.getWorldHelper().markChunk(
									localPlayer.getWorld(),
									Integer.valueOf(splitNumbs[0]),
									Integer.valueOf(splitNumbs[1]),
									YourGS.getUserConfig().getSetting(
											"markItem"));

						}
						localPlayer.sendMessage("§e[§aYour§4GS§e] §fRegions bought!");
						// save regions
						YourGS.getWorldGuard().getRegionManager(localPlayer.getWorld())
								.save();
					} else {
						localPlayer.sendMessage(YourGS.getUserConfig()
								.getMessage("notEnoughMoney"));
					}
				}
			} else if (this.executableAction == EditorAction.SELL) {
				// Like the buy paths, both sell paths save the region manager once they are done.
				if (REGIONS.size() <= 4) {
					YourGS.getRegionHelperFor(localPlayer).unselectAll();
					RegionManager rm = YourGS.getWorldGuard()
							.getRegionManager(localPlayer.getWorld());
					EconomyManager acc = new EconomyManager(
							localPlayer.getName());
					for (String regionId : REGIONS) {
						String region_final = regionId.replace("gs_", "");
						String[] splitNumbs = region_final.replace(
								"_" + localPlayer.getWorld().getName(), "")
								.split("_");
						// A region is sold only if it exists and its owners, rendered as a string,
						// equal the player's name ignoring case; a string that also lists other
						// owners does not match, so that region is skipped.
						if (rm.getRegion(regionId) != null
								&& rm.getRegion(regionId).getOwners()
								.toPlayersString().equalsIgnoreCase(
										localPlayer.getName())) {
							// The region is removed before the payout, and each removed region
							// pays sellAmount once.
							rm.removeRegion(regionId);
							// Give Money
							acc.add(Double.valueOf(YourGS.getUserConfig()
									.getSetting("sellAmount")));
							// Mark area as sold
							YourGS.getWorldHelper().markChunk(
									localPlayer.getWorld(),
									Integer.valueOf(splitNumbs[0]),
									Integer.valueOf(splitNumbs[1]),
									YourGS.getUserConfig().getSetting(
											"markItemSell"));
						}
					}
					localPlayer.sendMessage("§e[§aYour§4GS§e] §fRegions sold!");
					// save regions
					rm.save();
				} else {
					localPlayer.sendMessage("§e[§aYour§4GS§e] §fPerforming"
							+ "time: " + ((REGIONS.size() / 4) + 1) + " secs!");
					// Get Region Helper For Player
					YourGS.getRegionHelperFor(localPlayer).unselectAll();
					// Process up to four regions per second
					this.sellSched = Bukkit
							.getScheduler()
							.scheduleSyncRepeatingTask(
									Bukkit.getPluginManager().getPlugin(
											"YourGS"), new Runnable() {

										int time = (REGIONS.size() / 4) + 1;
										int pointAt = 0;
										RegionManager rm = YourGS
												.getWorldGuard()
												.getRegionManager(
														localPlayer.getWorld());
										// One account object is shared by every batch of this
										// task.
										EconomyManager acc = new EconomyManager(
												localPlayer.getName());

										@Override
										public void run() {
											if (time != 0) {
												List<String> subList = null;
												try {
													subList = REGIONS
															.subList(
																	pointAt * 4,
																	(pointAt * 4) + 4);
												} catch (Exception ex) {
													try {
														subList = REGIONS
																.subList(
																		pointAt * 4,
																		(pointAt * 4) + 3);
													} catch (Exception ex1) {
														try {
															subList = REGIONS
																	.subList(
																			pointAt * 4,
																			(pointAt * 4) + 2);
														} catch (Exception ex2) {
															// The retries stop at one element, so a batch that
															// starts at the list size leaves subList null and
															// that run processes nothing.
															try {
																subList = REGIONS
																		.subList(
																				pointAt * 4,
																				(pointAt * 4) + 1);
															} catch (Exception ex3) {
																subList = null;
																ex3
																		.printStackTrace();
															}
														}
													}
												}
												if (subList != null) {
													for (String rid : subList) {
														if (rm.getRegion(rid) != null
																&& rm
																		.getRegion(
																				rid)
																		.getOwners()
																		.toPlayersString()
																		.equalsIgnoreCase(
																				localPlayer
																						.getName())) {
															String region_final = rid
																	.replace(
																			"gs_",
																			"");
															String[] chunkLocs = region_final
																	.replace(
																			"_"
																					+ localPlayer
																							.getWorld()
																							.getName(),
																			"")
																	.split("_");
															// Only ids that passed the owner check are parsed
															// and removed, so unowned or missing ids leave the
															// chunk unmarked.
															rm.removeRegion(rid);
															// Give Money
															this.acc
																	.add(Double
																			.valueOf(YourGS
																					.getUserConfig()
																					.getSetting(
																							"sellAmount")));
															// Mark area as
															// sold
															YourGS
																	.getWorldHelper()
																	.markChunk(
																			localPlayer
																					.getWorld(),
																			Integer
																					.valueOf(chunkLocs[0]),
																			Integer
																					.valueOf(chunkLocs[1]),
																			YourGS
																					.getUserConfig()
																					.getSetting(
																							"markItemSell"));
														}
													}
												}
												pointAt++;
												time--;
											} else {
												Bukkit
														.getScheduler()
														.cancelTask(sellSched);
												localPlayer
														.sendMessage("§e[§aYour§4GS§e] §fRegions Sold!");
												saveRegions(rm);
											}
										}
									}, 0, 20L);
				}
			}
		}
	}
	
	/**
	 * Handles ADD and REMOVE only; args[0] must be the member name as a String, and any other
	 * action does nothing.
	 */
	public void performSpecialAction(Object... args) throws ProtectionDatabaseException {
		if (this.executableAction == EditorAction.ADD) {
			YourGS.getRegionHelperFor(localPlayer).unselectAll();
			RegionManager rm = YourGS.getWorldGuard().getRegionManager(localPlayer.getWorld());
			for (String regionId : REGIONS) {
				String memberName = (String) args[0];
				// The same owner check as selling applies, so members change only on regions whose
				// owner string equals the player's name.
				if (rm.getRegion(regionId) != null && rm.getRegion(regionId).getOwners().toPlayersString().equalsIgnoreCase(localPlayer.getName())) {
					// The members domain is fetched, changed and set back on the region before the
					// single save after the loop.
					DefaultDomain dd = rm.getRegion(regionId).getMembers();
					dd.addPlayer(memberName);
					rm.getRegion(regionId).setMembers(dd);
				}
			}
			localPlayer.sendMessage("§e[§aYour§4GS§e] §fMember added!");
			//save regions
			rm.save();
		} else if (this.executableAction == EditorAction.REMOVE) {
			YourGS.getRegionHelperFor(localPlayer).unselectAll();
			RegionManager rm = YourGS.getWorldGuard().getRegionManager(localPlayer.getWorld());
			for (String regionId : REGIONS) {
				String memberName = (String) args[0];
				if (rm.getRegion(regionId) != null && rm.getRegion(regionId).getOwners().toPlayersString().equalsIgnoreCase(localPlayer.getName())) {
					DefaultDomain dd = rm.getRegion(regionId).getMembers();
					dd.removePlayer(memberName);
					rm.getRegion(regionId).setMembers(dd);
				}
			}
			localPlayer.sendMessage("§e[§aYour§4GS§e] §fMember removed!");
			//save regions
			rm.save();
		}
	}

	private ProtectedRegion createRegion(Player p, Chunk chunk, String regName) {
		// The corners span the whole chunk column: chunk (2, -1) gives (47, 0, -1) and (32,
		// maxHeight, -16), which covers the 16 by 16 area from the bottom to the world's height
		// limit.
		BlockVector b1 = new BlockVector((15 + (chunk.getX() * 16)), 0,
				(15 + (chunk.getZ() * 16)));
		BlockVector b2 = new BlockVector((chunk.getX() * 16), p.getWorld()
				.getMaxHeight(), chunk.getZ() * 16);
		return YourGS.getWorldHelper().createRegion(p, b1, b2, regName);
	}

	/**
	 * Saves the regions at the end of a scheduled task, which cannot throw, so a failure is told to
	 * the player here.
	 */
	private void saveRegions(RegionManager rm) {
		try {
			rm.save();
		} catch (ProtectionDatabaseException ex) {
			localPlayer.sendMessage("§e[§aYour§4GS§e] §cRegions could not be saved: "
					+ ex.getMessage());
		}
	}

	/**
	 * Counts ids with no region yet in the player's world; an empty list gives 0.
	 */
	private int aviableRegionsToBuy() {
		int amount = 0;
		RegionManager rm = YourGS.getWorldGuard().getRegionManager(
				localPlayer.getWorld());
		for (String rid : REGIONS) {
			if (rm.getRegion(rid) == null) {
				amount++;
			}
		}
		return amount;
	}
}
