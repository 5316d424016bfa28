// Stand-in for WorldGuard's ProtectedRegion: an id with owners, members and flags.
package com.sk89q.worldguard.protection.regions;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.StateFlag;

public abstract class ProtectedRegion {
	public final Map<StateFlag, StateFlag.State> flags = new LinkedHashMap<>();
	private final String id;
	private DefaultDomain owners = new DefaultDomain();
	private DefaultDomain members = new DefaultDomain();

	protected ProtectedRegion(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public void setOwners(DefaultDomain owners) {
		this.owners = owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public void setMembers(DefaultDomain members) {
		this.members = members;
	}

	/**
	 * A null state is stored here, whereas WorldGuard's setFlag removes the flag.
	 */
	public void setFlag(StateFlag flag, StateFlag.State state) {
		flags.put(flag, state);
	}
}
