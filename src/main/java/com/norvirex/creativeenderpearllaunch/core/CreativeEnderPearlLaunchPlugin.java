/*
 * Tells the mod loader which class transformer to run; every other loader hook returns null or
 * does nothing, so no mod container, setup class or access transformer is added.
 */
package com.norvirex.creativeenderpearllaunch.core;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * Created by the mod loader from the jar's FMLCorePlugin manifest entry; registers EnderPearlTransformer.
 */
public final class CreativeEnderPearlLaunchPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getASMTransformerClass() {
        // Launch.run loads each listed name from the mod's loader and passes the pearl item's
        // bytes through it.
        return new String[] {EnderPearlTransformer.class.getName()};
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
