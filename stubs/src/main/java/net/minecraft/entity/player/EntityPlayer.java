// Stand-in for the game's player class: only the field that the mod reads.
package net.minecraft.entity.player;

public class EntityPlayer {

    public PlayerCapabilities capabilities = new PlayerCapabilities();
}
