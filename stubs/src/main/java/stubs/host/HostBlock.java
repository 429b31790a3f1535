// Stand-in for a Minecraft block (part of the console host): its type and, for a sign, its four lines.
package stubs.host;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class HostBlock implements Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private final String[] lines = { "", "", "", "" };

	HostBlock(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Material getType() {
		return type;
	}

	/** Sets the type; the sign lines are emptied. */
	public void setType(Material type) {
		this.type = type;
		Arrays.fill(lines, "");
	}

	private boolean isSign() {
		return type == Material.SIGN_POST || type == Material.WALL_SIGN;
	}

	@Override
	public BlockState getState() {
		if (!isSign()) {
			return () -> true;
		}
		final String[] copy = lines.clone();
		return new Sign() {
			@Override
			public String getLine(int index) {
				return copy[index];
			}

			@Override
			public void setLine(int index, String line) {
				copy[index] = line;
			}

			@Override
			public boolean update() {
				if (!isSign()) {
					return false;
				}
				System.arraycopy(copy, 0, lines, 0, lines.length);
				return true;
			}
		};
	}

	/** The sign's lines as they stand in the world. */
	public String[] getLines() {
		return lines.clone();
	}

	@Override
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public World getWorld() {
		return world;
	}
}
