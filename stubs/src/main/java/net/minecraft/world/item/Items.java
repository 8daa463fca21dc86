// Stand-in for Minecraft's Items: an empty hand and the fishing rod.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item();
    public static final Item FISHING_ROD = new Item();
}
