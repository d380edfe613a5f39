// Stand-in for the game's launcher and mod loader: loads a coremod from its jar, then right-clicks pearls.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarFile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public final class Launch {

    private static final String TARGET = "net.minecraft.item.ItemEnderPearl";

    /**
     * Arguments: the mod jar, creative or survival, the pearls in the stack and the right-clicks.
     */
    public static void main(String[] args) throws Exception {
        String plugin = new JarFile(args[0]).getManifest().getMainAttributes().getValue("FMLCorePlugin");
        ClassLoader mod = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Launch.class.getClassLoader());
        System.out.println(run(mod, plugin, args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3])));
    }

    /**
     * Creates the plugin from the mod's classes and passes the pearl item through the transformers that it
     * names, then right-clicks a stack of pearls with it.
     */
    public static String run(ClassLoader mod, String plugin, String mode, int pearls, int clicks) throws Exception {
        byte[] bytes = read(TARGET);
        for (String name : ((IFMLLoadingPlugin) mod.loadClass(plugin).newInstance()).getASMTransformerClass()) {
            bytes = ((IClassTransformer) mod.loadClass(name).newInstance()).transform(TARGET, TARGET, bytes);
        }
        byte[] patched = bytes;
        Class<?> item = new ClassLoader(mod) {
            Class<?> define() {
                return defineClass(TARGET, patched, 0, patched.length);
            }
        }.define();

        ItemStack stack = new ItemStack();
        stack.stackSize = pearls;
        World world = new World();
        EntityPlayer player = new EntityPlayer();
        player.capabilities.isCreativeMode = mode.equals("creative");
        Object pearl = item.newInstance();
        for (int i = 0; i < clicks; i++) {
            item.getMethod("onItemRightClick", ItemStack.class, World.class, EntityPlayer.class).invoke(pearl, stack, world, player);
        }
        return mode + " player: " + stack.stackSize + " pearls left, " + world.pearlsLaunched + " launched";
    }

    /**
     * The bytes of a class on this launcher's class path.
     */
    public static byte[] read(String name) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = Launch.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
