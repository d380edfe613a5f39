/*
 * Tests EnderPearlTransformer two ways: through the launcher, which patches the pearl item via the
 * plugin and right-clicks a 16-pearl stack once, and directly on other classes, null bytes and a
 * target without onItemRightClick.
 */
package com.norvirex.creativeenderpearllaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norvirex.creativeenderpearllaunch.core.CreativeEnderPearlLaunchPlugin;
import com.norvirex.creativeenderpearllaunch.core.EnderPearlTransformer;

import net.minecraft.launchwrapper.Launch;

import org.junit.Test;

public class EnderPearlLaunchTest {

    private static final String TARGET = "net.minecraft.item.ItemEnderPearl";

    private static String rightClick(String mode) throws Exception {
        // The test's class loader acts as the mod's loader, so the plugin and the transformer load
        // from the test class path.
        return Launch.run(EnderPearlLaunchTest.class.getClassLoader(), CreativeEnderPearlLaunchPlugin.class.getName(), mode, 16, 1);
    }

    @Test
    public void creativeKeepsThePearlAndSurvivalUsesOne() throws Exception {
        // The unpatched item returns before launching in creative mode, so one launch with 16
        // pearls left shows the patch launches without consuming.
        assertEquals("creative player: 16 pearls left, 1 launched", rightClick("creative"));
        assertEquals("survival player: 15 pearls left, 1 launched", rightClick("survival"));
    }

    @Test
    public void otherClassesAndNullPassThrough() throws Exception {
        byte[] other = Launch.read("net.minecraft.item.ItemStack");
        assertSame(other, new EnderPearlTransformer().transform("net.minecraft.item.ItemStack", "net.minecraft.item.ItemStack", other));
        assertNull(new EnderPearlTransformer().transform(TARGET, TARGET, null));
    }

    @Test(expected = IllegalStateException.class)
    public void targetWithoutRightClickThrows() throws Exception {
        new EnderPearlTransformer().transform(TARGET, TARGET, Launch.read("net.minecraft.item.ItemStack"));
    }
}
