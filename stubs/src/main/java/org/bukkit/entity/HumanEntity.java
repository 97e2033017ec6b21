// Stand-in for the Bukkit API, not the real one: only the members this project calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
