// Stand-in for the game's world: keeps count of the pearls launched into it.
package net.minecraft.world;

public class World {

    public int pearlsLaunched;
}
