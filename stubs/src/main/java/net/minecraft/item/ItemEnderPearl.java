// Stand-in for the game's ender pearl item, the class that EnderPearlTransformer patches.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemEnderPearl {

    public ItemStack onItemRightClick(ItemStack stack, World world, EntityPlayer player) {
        if (player.capabilities.isCreativeMode) {
            return stack;
        }
        --stack.stackSize;
        world.pearlsLaunched++;
        return stack;
    }
}
