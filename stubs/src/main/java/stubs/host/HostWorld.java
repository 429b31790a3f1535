// Stand-in for a Minecraft world (part of the console host): blocks that hold what was set, empty elsewhere.
package stubs.host;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class HostWorld implements World {
	private final String name;
	private final Map<String, HostBlock> blocks = new HashMap<>();

	public HostWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public HostBlock getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		HostBlock block = blocks.get(key);
		if (block == null) {
			block = new HostBlock(this, x, y, z);
			blocks.put(key, block);
		}
		return block;
	}

	@Override
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}
}
