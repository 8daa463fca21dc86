// Stand-in for Minecraft's Item: one kind of item, compared by identity.
package net.minecraft.world.item;

public class Item {
}
