/*
 * Client-side automation that reels in a fishing rod when its bobber reports a bite and then
 * recasts. A handler that runs at the end of each tick reads the toggle key and checks that a rod
 * is held in either hand. It then either counts down a pending recast or, on a bite, triggers a
 * use-item action and schedules the recast. The enable and HUD flags are shared by the tick
 * handler, the HUD renderer, the slash commands and the dot-prefixed chat commands. Both commands
 * change the flags only through setEnabled and setHudVisible, and the HUD element draws a status
 * badge while a rod is held.
 */
package com.rensavan.autofisher.client;

import com.rensavan.autofisher.AutoFisher;
import com.rensavan.autofisher.client.mixin.FishingHookAccessor;
import com.rensavan.autofisher.client.mixin.MinecraftAccessor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Items;

import org.lwjgl.glfw.GLFW;

public class AutoFisherClient implements ClientModInitializer {
    /**
     * Ticks left until the scheduled recast, where -1 means none is pending. It becomes 15 after a
     * bite is reeled in. It is reset to -1 whenever the player is absent, the mod is disabled or
     * no rod is held, so an interrupted countdown is dropped rather than firing later.
     */
    private int recastTicks = -1;
    private boolean isEnabled = true;
    private boolean isHudVisible = true;
    /**
     * Static and assigned in onInitializeClient, which must run before the tick handler reads it.
     */
    private static KeyMapping toggleKey;

    /**
     * Registered when the class loads, under the mod's namespace, so the toggle key gets its own
     * group.
     */
    private static final KeyMapping.Category AUTO_FISHER_CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(AutoFisher.MOD_ID, "category"));

    @Override
    public void onInitializeClient() {
        toggleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.auto-fisher.toggle",
                GLFW.GLFW_KEY_O,
                AUTO_FISHER_CATEGORY
        ));

        // Each subcommand returns 1 for success, and it does nothing when there is no local
        // player.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommands.literal("autofisher")
                .then(ClientCommands.literal("on").executes(context -> {
                    LocalPlayer player = Minecraft.getInstance().player;
                    if (player != null) {
                        setEnabled(player, true);
                    }
                    return 1;
                }))
                .then(ClientCommands.literal("off").executes(context -> {
                    LocalPlayer player = Minecraft.getInstance().player;
                    if (player != null) {
                        setEnabled(player, false);
                    }
                    return 1;
                }))
                .then(ClientCommands.literal("hud")
                    .then(ClientCommands.literal("on").executes(context -> {
                        LocalPlayer player = Minecraft.getInstance().player;
                        if (player != null) {
                            setHudVisible(player, true);
                        }
                        return 1;
                    }))
                    .then(ClientCommands.literal("off").executes(context -> {
                        LocalPlayer player = Minecraft.getInstance().player;
                        if (player != null) {
                            setHudVisible(player, false);
                        }
                        return 1;
                    }))
                )
                .then(ClientCommands.literal("status").executes(context -> {
                    LocalPlayer player = Minecraft.getInstance().player;
                    if (player != null) {
                        handleStatusCommand(player);
                    }
                    return 1;
                }))
            );
        });

        // Messages starting with ".autofisher" are handled locally and return false, so they are
        // never sent as chat. Every other message returns true and passes through.
        ClientSendMessageEvents.ALLOW_CHAT.register(message -> {
            String trimmed = message.trim();
            if (trimmed.startsWith(".autofisher")) {
                LocalPlayer player = Minecraft.getInstance().player;
                // Even without a player, the command text is still kept from being sent.
                if (player == null) return false;

                // Splitting on whitespace and lowercasing makes ".autofisher HUD  Off" give sub
                // "hud" and sub2 "off", which hides the HUD. A missing word becomes an empty
                // string and falls through to a usage message.
                String[] parts = trimmed.split("\\s+");
                String sub = parts.length > 1 ? parts[1].toLowerCase() : "";
                String sub2 = parts.length > 2 ? parts[2].toLowerCase() : "";

                if (sub.equals("on")) {
                    setEnabled(player, true);
                } else if (sub.equals("off")) {
                    setEnabled(player, false);
                } else if (sub.equals("hud")) {
                    if (sub2.equals("on")) {
                        setHudVisible(player, true);
                    } else if (sub2.equals("off")) {
                        setHudVisible(player, false);
                    } else {
                        player.sendSystemMessage(Component.literal("Usage: .autofisher hud [on|off]").withStyle(ChatFormatting.RED));
                    }
                } else if (sub.equals("status")) {
                    handleStatusCommand(player);
                } else {
                    player.sendSystemMessage(Component.literal("Usage: .autofisher [on|off|hud on/off|status]").withStyle(ChatFormatting.RED));
                }

                return false;
            }
            return true;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            LocalPlayer player = client.player;
            if (player == null) {
                recastTicks = -1;
                return;
            }

            // Drains every press queued this tick, and each press flips the flag, so two presses
            // in one tick cancel out.
            while (toggleKey.consumeClick()) {
                setEnabled(player, !isEnabled);
            }

            if (!isEnabled) {
                recastTicks = -1;
                return;
            }

            // A rod in either hand counts, matching the check the HUD uses.
            boolean holdingFishingRod = player.getItemInHand(InteractionHand.MAIN_HAND).getItem() == Items.FISHING_ROD ||
                    player.getItemInHand(InteractionHand.OFF_HAND).getItem() == Items.FISHING_ROD;

            if (!holdingFishingRod) {
                recastTicks = -1;
                return;
            }

            // While a countdown runs, bite detection is skipped. Set to 15 at tick T, the counter
            // reaches 0 at T+15, which triggers the cast and clears it to -1. Bite checks resume
            // on the following tick.
            if (recastTicks > 0) {
                recastTicks--;
                if (recastTicks == 0) {
                    ((MinecraftAccessor) client).invokeStartUseItem();
                    recastTicks = -1;
                }
                return;
            }

            // The player's current hook, or null when no line is out.
            FishingHook bobber = player.fishing;
            if (bobber != null) {
                // Reads the hook's synched biting flag using the key exposed by the accessor
                // mixin.
                boolean isBiting = bobber.getEntityData().get(FishingHookAccessor.getBitingAccessor());
                if (isBiting) {
                    // Reel in now and schedule a recast
                    ((MinecraftAccessor) client).invokeStartUseItem();
                    // The recast goes through the countdown rather than happening in the same tick
                    // as the reel-in.
                    recastTicks = 15;
                }
            }
        });

        // Drawn after the vanilla chat layer, and only while a rod is held and the HUD flag is on.
        HudElementRegistry.attachElementAfter(VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(AutoFisher.MOD_ID, "status_hud"),
                (guiGraphics, deltaTracker) -> {
                    Minecraft client = Minecraft.getInstance();
                    LocalPlayer player = client.player;

                    if (player == null || !isHudVisible) return;

                    boolean holdingFishingRod = player.getItemInHand(InteractionHand.MAIN_HAND).getItem() == Items.FISHING_ROD ||
                            player.getItemInHand(InteractionHand.OFF_HAND).getItem() == Items.FISHING_ROD;

                    if (holdingFishingRod) {
                        Component statusText = Component.literal("AutoFisher: ")
                                .append(Component.literal(isEnabled ? "ENABLED" : "DISABLED")
                                        .withStyle(isEnabled ? ChatFormatting.GREEN : ChatFormatting.RED));

                        // For a text width of 100, the background spans x from 8 to 121 and y from
                        // 8 to 25, and the text starts at x 17 after the accent bar and gap.
                        int textWidth = client.font.width(statusText);
                        int padding = 4;
                        int bgMinX = 8;
                        int bgMinY = 8;
                        int accentWidth = 2;
                        int gap = 3;

                        int textLeft = bgMinX + padding + accentWidth + gap;
                        int bgMaxX = bgMinX + textWidth + (padding * 2) + accentWidth + gap;
                        int bgMaxY = bgMinY + 9 + (padding * 2);

                        // Main background
                        guiGraphics.fill(bgMinX, bgMinY, bgMaxX, bgMaxY, 0x90000000);
                        // Accent bar
                        guiGraphics.fill(bgMinX, bgMinY, bgMinX + accentWidth, bgMaxY, isEnabled ? 0xFF2ECC71 : 0xFFE74C3C);
                        // Text
                        guiGraphics.text(client.font, statusText, textLeft, bgMinY + padding, 0xFFFFFFFF, true);
                    }
                }
        );
    }

    /**
     * Shared by the toggle key and both command paths; it stores the flag and echoes the new state
     * to the player's chat.
     */
    private void setEnabled(LocalPlayer player, boolean enabled) {
        isEnabled = enabled;
        player.sendSystemMessage(Component.literal("AutoFisher: ")
                .append(Component.literal(isEnabled ? "ENABLED" : "DISABLED")
                        .withStyle(isEnabled ? ChatFormatting.GREEN : ChatFormatting.RED)));
    }

    /**
     * Only affects whether the HUD badge is drawn, while fishing automation continues regardless.
     */
    private void setHudVisible(LocalPlayer player, boolean visible) {
        isHudVisible = visible;
        player.sendSystemMessage(Component.literal("AutoFisher HUD: ")
                .append(Component.literal(isHudVisible ? "ENABLED" : "DISABLED")
                        .withStyle(isHudVisible ? ChatFormatting.GREEN : ChatFormatting.RED)));
    }

    /**
     * Reports both flags to the player without changing either of them.
     */
    private void handleStatusCommand(LocalPlayer player) {
        player.sendSystemMessage(Component.literal("=== AutoFisher Status ===").withStyle(ChatFormatting.GOLD));
        player.sendSystemMessage(Component.literal("AutoFisher: ")
                .append(Component.literal(isEnabled ? "ENABLED" : "DISABLED")
                        .withStyle(isEnabled ? ChatFormatting.GREEN : ChatFormatting.RED)));
        player.sendSystemMessage(Component.literal("HUD Overlay: ")
                .append(Component.literal(isHudVisible ? "ENABLED" : "DISABLED")
                        .withStyle(isHudVisible ? ChatFormatting.GREEN : ChatFormatting.RED)));
    }
}
