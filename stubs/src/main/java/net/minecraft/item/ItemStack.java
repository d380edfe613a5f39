// Stand-in for the game's item stack: only its size.
package net.minecraft.item;

public class ItemStack {

    public int stackSize;
}
