// Stand-in for Minecraft's LocalPlayer: two hands, the bobber out and the chat it is shown.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class LocalPlayer {
    public FishingHook fishing;
    private final ItemStack[] hands = {new ItemStack(Items.AIR), new ItemStack(Items.AIR)};

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message);
    }
}
