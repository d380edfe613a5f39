/*
 * Returns how many items one throw uses up: none for a creative-mode player, otherwise one.
 */
package com.norvirex.creativeenderpearllaunch;

import net.minecraft.entity.player.EntityPlayer;

public final class PearlLaunchHooks {

    private PearlLaunchHooks() {
    }

    public static int getConsumptionAmount(EntityPlayer player) {
        return player.capabilities.isCreativeMode ? 0 : 1;
    }
}
