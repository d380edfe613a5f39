/*
 * Rewrites the ender pearl item class as it is loaded, changing only its right-click method. In
 * that method, each boolean creative-mode field read becomes a constant false, and the stack-size
 * subtraction `field - 1` becomes `field - getConsumptionAmount(player)` from PearlLaunchHooks.
 * Exactly one of each change must be made across the class, or loading fails with an exception.
 * Otherwise the edited tree is written back out as the new class bytes.
 */
package com.norvirex.creativeenderpearllaunch.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class EnderPearlTransformer implements IClassTransformer {

    /**
     * Dotted form, compared against the transformed class name. HOOKS uses the slash-separated
     * internal form that bytecode owner references require.
     */
    private static final String TARGET = "net.minecraft.item.ItemEnderPearl";
    private static final String HOOKS = "com/norvirex/creativeenderpearllaunch/PearlLaunchHooks";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        // Null bytes and every other class pass through untouched. The target is matched by its
        // transformed name or by the raw name "zk".
        if (bytes == null || !(TARGET.equals(transformedName) || "zk".equals(name))) {
            return bytes;
        }

        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);

        // These counters run across all matching methods of the class, not per method.
        int patchedGuards = 0;
        int patchedConsumption = 0;
        for (MethodNode method : node.methods) {
            if (!isRightClick(method)) {
                continue;
            }

            // Replace the creative-mode read with a constant false so the guard is never taken.
            for (AbstractInsnNode instruction : method.instructions.toArray()) {
                if (instruction instanceof FieldInsnNode) {
                    FieldInsnNode field = (FieldInsnNode) instruction;
                    if (field.getOpcode() == Opcodes.GETFIELD && "Z".equals(field.desc) && isCreativeField(field.name)) {
                        InsnList replacement = new InsnList();
                        // The POP drops the object reference that GETFIELD would have consumed,
                        // and ICONST_0 then pushes the int GETFIELD would have left. The stack
                        // depth therefore matches what it was before.
                        replacement.add(new InsnNode(Opcodes.POP));
                        replacement.add(new InsnNode(Opcodes.ICONST_0));
                        method.instructions.insertBefore(field, replacement);
                        method.instructions.remove(field);
                        patchedGuards++;
                    }
                }
            }

            // Replace the constant 1 subtracted from the stack size with the hook's result.
            for (AbstractInsnNode instruction : method.instructions.toArray()) {
                if (instruction.getOpcode() == Opcodes.ICONST_1) {
                    AbstractInsnNode previous = previousReal(instruction);
                    AbstractInsnNode next = nextReal(instruction);
                    // This matches the shape `GETFIELD int; ICONST_1; ISUB`, for example
                    // `stackSize - 1`. A lone ICONST_1 elsewhere is left alone.
                    if (previous instanceof FieldInsnNode
                            && previous.getOpcode() == Opcodes.GETFIELD
                            && "I".equals(((FieldInsnNode) previous).desc)
                            && next != null
                            && next.getOpcode() == Opcodes.ISUB) {
                        InsnList replacement = new InsnList();
                        // Local 3 is the player parameter.
                        // Locals 0 to 2 are this, the item stack and the world.
                        replacement.add(new VarInsnNode(Opcodes.ALOAD, 3));
                        // In creative this yields field - 0, so the stack size stays the same.
                        replacement.add(new MethodInsnNode(
                                Opcodes.INVOKESTATIC,
                                HOOKS,
                                "getConsumptionAmount",
                                "(Lnet/minecraft/entity/player/EntityPlayer;)I",
                                false));
                        method.instructions.insertBefore(instruction, replacement);
                        method.instructions.remove(instruction);
                        patchedConsumption++;
                    }
                }
            }
        }

        // Any other count, including zero from a changed method body, stops class loading rather
        // than producing a half-patched class.
        if (patchedGuards != 1 || patchedConsumption != 1) {
            throw new IllegalStateException("Expected one creative guard and one consumption value, found " + patchedGuards + " and " + patchedConsumption);
        }

        // With flags 0, no max stack or frames are recomputed. This works because neither
        // replacement adds branches or raises the stack peak: ALOAD then INVOKESTATIC leaves one
        // int, just as ICONST_1 did.
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Any of the three names may pair with either of the two descriptors.
     */
    private static boolean isRightClick(MethodNode method) {
        return (method.name.equals("onItemRightClick") || method.name.equals("func_77659_a") || method.name.equals("a"))
                && (method.desc.equals("(Lnet/minecraft/item/ItemStack;Lnet/minecraft/world/World;Lnet/minecraft/entity/player/EntityPlayer;)Lnet/minecraft/item/ItemStack;")
                || method.desc.equals("(Lzx;Ladm;Lwn;)Lzx;"));
    }

    private static boolean isCreativeField(String name) {
        return name.equals("isCreativeMode") || name.equals("field_75098_d") || name.equals("d");
    }

    /**
     * Pseudo-nodes such as labels, line numbers and frames report an opcode below zero, so they
     * are skipped. The result is null when no real instruction precedes this one.
     */
    private static AbstractInsnNode previousReal(AbstractInsnNode instruction) {
        AbstractInsnNode current = instruction.getPrevious();
        while (current != null && current.getOpcode() < 0) {
            current = current.getPrevious();
        }
        return current;
    }

    private static AbstractInsnNode nextReal(AbstractInsnNode instruction) {
        AbstractInsnNode current = instruction.getNext();
        while (current != null && current.getOpcode() < 0) {
            current = current.getNext();
        }
        return current;
    }
}
