// Stand-in for the Bukkit API, not the real one: only the members this project calls.
package org.bukkit.entity;

import java.util.UUID;

public interface Player extends HumanEntity {

	UUID getUniqueId();

	void sendTitle(String title, String subtitle);

	void setCanPickupItems(boolean pickup);

	boolean hasPlayedBefore();
}
