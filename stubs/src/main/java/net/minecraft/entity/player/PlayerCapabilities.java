// Stand-in for the game's player capabilities: only the creative-mode flag.
package net.minecraft.entity.player;

public class PlayerCapabilities {

    public boolean isCreativeMode;
}
