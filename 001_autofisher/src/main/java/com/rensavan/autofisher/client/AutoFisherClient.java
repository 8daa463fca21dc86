/*
 * Automates fishing on the client: each client tick it checks the local player's bobber and, when
 * the hook's biting flag is set, triggers the use-item action to reel in. It then counts down 15
 * ticks and triggers the action again to recast. Static flags for enabled and HUD visibility are
 * shared by several parts: the tick handler, the toggle key, chat messages starting with
 * ".autofisher", the registered "autofisher" client command, and a HUD layer drawn above chat. The
 * nested class registers the key mapping and that HUD layer through mod-bus events.
 */
package com.rensavan.autofisher.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.rensavan.autofisher.AutoFisher;
import com.rensavan.autofisher.client.mixin.FishingHookAccessor;
import com.rensavan.autofisher.client.mixin.MinecraftAccessor;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = AutoFisher.MOD_ID, value = Dist.CLIENT)
public class AutoFisherClient {

    /**
     * The value -1 means no recast is pending, and a positive value is the number of ticks left
     * before recasting. A reel-in sets it to 15 and each tick lowers it by one; reaching 0 fires
     * the recast and resets it to -1. Every early exit in onClientTick also resets it to -1, which
     * cancels a pending recast.
     */
    private static int recastTicks = -1;
    /**
     * Starts true, so automation runs as soon as a rod is held, with no command needed.
     */
    private static boolean isEnabled = true;
    private static boolean isHudVisible = true;

    /**
     * Both the namespace and the path of the category id use the mod id. This same instance is
     * given to toggleKey and registered in registerBindings.
     */
    private static final KeyMapping.Category AUTO_FISHER_CATEGORY = new KeyMapping.Category(Identifier.fromNamespaceAndPath(AutoFisher.MOD_ID, AutoFisher.MOD_ID));
    /**
     * Bound to O by default and polled once per tick in onClientTick.
     */
    private static KeyMapping toggleKey = new KeyMapping("key.auto_fisher.toggle", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_O, AUTO_FISHER_CATEGORY);

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;

        // With no player, such as outside a world, any pending recast is cleared so it cannot fire
        // after the next join.
        if (player == null) {
            recastTicks = -1;
            return;
        }

        // Handle keybinding toggle
        while (toggleKey.consumeClick()) {
            // Each buffered press flips the flag and sends a chat message, so two presses within
            // one tick cancel each other out.
            setEnabled(player, !isEnabled);
        }

        // While disabled the countdown is dropped, so re-enabling never triggers a leftover
        // recast.
        if (!isEnabled) {
            recastTicks = -1;
            return;
        }

        // A rod in either hand counts. Fishing with the off hand still works because the use-item
        // action is not tied to a specific hand here.
        boolean holdingFishingRod =
                player.getItemInHand(InteractionHand.MAIN_HAND).getItem() == Items.FISHING_ROD ||
                player.getItemInHand(InteractionHand.OFF_HAND).getItem() == Items.FISHING_ROD;

        if (!holdingFishingRod) {
            recastTicks = -1;
            return;
        }

        // While a countdown runs, the bite check is skipped. For example, a reel-in on tick T sets
        // 15, and ticks T+1 through T+15 lower it to 0, so the recast happens on T+15.
        if (recastTicks > 0) {
            recastTicks--;
            if (recastTicks == 0) {
                ((MinecraftAccessor) client).invokeStartUseItem(); // Recast
                recastTicks = -1;
            }
            return;
        }

        // This stays null while no line is out, and then nothing happens until the player casts.
        FishingHook bobber = player.fishing;

        if (bobber != null) {
            // The biting flag is read from the hook's synced entity data, using the data key
            // exposed by the accessor mixin.
            boolean isBiting = bobber.getEntityData().get(FishingHookAccessor.getBitingAccessor());

            if (isBiting) {
                ((MinecraftAccessor) client).invokeStartUseItem(); // Reel in
                // At the standard 20 ticks per second this gives about 0.75 seconds before the
                // recast, which leaves time for the reel-in to finish.
                recastTicks = 15;
            }
        }
    }

    // Chat command listener for .autofisher
    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        // Trimming lets leading or trailing spaces still match the prefix.
        String trimmed = event.getMessage().trim();

        if (trimmed.startsWith(".autofisher")) {
            LocalPlayer player = Minecraft.getInstance().player;
            // Returning here skips the cancel below, so the message is sent as normal chat.
            if (player == null) {
                return;
            }

            // Splitting on runs of whitespace and lowercasing makes arguments case-insensitive.
            // For example, ".autofisher  HUD Off" gives sub "hud" and sub2 "off".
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
                    player.sendSystemMessage(
                            Component.literal("Usage: .autofisher hud [on|off]")
                                    .withStyle(ChatFormatting.RED)
                    );
                }
            } else if (sub.equals("status")) {
                // Status command
                handleStatusCommand(player);
            } else {
                player.sendSystemMessage(
                        Component.literal("Usage: .autofisher [on|off|hud on/off|status]")
                                .withStyle(ChatFormatting.RED)
                );
            }

            // The message is canceled in every branch, including the usage errors, so text with
            // the prefix is never sent to the server as chat.
            event.setCanceled(true);
        }
    }

    // Register client commands
    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        // Builds a Brigadier tree with "autofisher" as the root and on, off, hud on/off and status
        // as branches. Each executor returns 1 to report success, even when no player exists and
        // nothing is done.
        event.getDispatcher().register(
                Commands.literal("autofisher")
                        .then(Commands.literal("on")
                                .executes(context -> {
                                    LocalPlayer player = Minecraft.getInstance().player;
                                    if (player != null) {
                                        setEnabled(player, true);
                                    }
                                    return 1;
                                })
                        )
                        .then(Commands.literal("off")
                                .executes(context -> {
                                    LocalPlayer player = Minecraft.getInstance().player;
                                    if (player != null) {
                                        setEnabled(player, false);
                                    }
                                    return 1;
                                })
                        )
                        .then(Commands.literal("hud")
                                .then(Commands.literal("on")
                                        .executes(context -> {
                                            LocalPlayer player = Minecraft.getInstance().player;
                                            if (player != null) {
                                                setHudVisible(player, true);
                                            }
                                            return 1;
                                        })
                                )
                                .then(Commands.literal("off")
                                        .executes(context -> {
                                            LocalPlayer player = Minecraft.getInstance().player;
                                            if (player != null) {
                                                setHudVisible(player, false);
                                            }
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.literal("status")
                                .executes(context -> {
                                    LocalPlayer player = Minecraft.getInstance().player;
                                    if (player != null) {
                                        handleStatusCommand(player);
                                    }
                                    return 1;
                                })
                        )
        );
    }

    /**
     * The toggle key, the chat prefix and the client command all use this method. It updates the
     * flag and confirms the new state in green or red.
     */
    private static void setEnabled(LocalPlayer player, boolean enabled) {
        isEnabled = enabled;
        player.sendSystemMessage(
                Component.literal("AutoFisher: ")
                        .append(Component.literal(isEnabled ? "ENABLED" : "DISABLED")
                                .withStyle(isEnabled ? ChatFormatting.GREEN : ChatFormatting.RED))
        );
    }

    /**
     * Only the HUD layer below reads this flag; automation ignores it.
     */
    private static void setHudVisible(LocalPlayer player, boolean visible) {
        isHudVisible = visible;
        player.sendSystemMessage(
                Component.literal("AutoFisher HUD: ")
                        .append(Component.literal(isHudVisible ? "ENABLED" : "DISABLED")
                                .withStyle(isHudVisible ? ChatFormatting.GREEN : ChatFormatting.RED))
        );
    }

    /**
     * Sends three chat lines: a gold header, the automation state, and the HUD state.
     */
    private static void handleStatusCommand(LocalPlayer player) {
        player.sendSystemMessage(
                Component.literal("=== AutoFisher Status ===")
                        .withStyle(ChatFormatting.GOLD)
        );
        player.sendSystemMessage(
                Component.literal("AutoFisher: ")
                        .append(Component.literal(isEnabled ? "ENABLED" : "DISABLED")
                                .withStyle(isEnabled ? ChatFormatting.GREEN : ChatFormatting.RED))
        );
        player.sendSystemMessage(
                Component.literal("HUD Overlay: ")
                        .append(Component.literal(isHudVisible ? "ENABLED" : "DISABLED")
                                .withStyle(isHudVisible ? ChatFormatting.GREEN : ChatFormatting.RED))
        );
    }

    // Mod bus events for keybindings and GUI layers
    @EventBusSubscriber(modid = AutoFisher.MOD_ID, value = Dist.CLIENT)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerBindings(RegisterKeyMappingsEvent event) {
            // The category is registered here, in the same handler as the key mapping that uses
            // it.
            event.registerCategory(AUTO_FISHER_CATEGORY);
            event.register(toggleKey);
        }

        @SubscribeEvent
        public static void registerGuiLayers(RegisterGuiLayersEvent event) {
            // The layer is placed above the vanilla chat layer, so it draws after chat.
            event.registerAbove(
                    VanillaGuiLayers.CHAT,
                    Identifier.fromNamespaceAndPath(AutoFisher.MOD_ID, "status_hud"),
                    (guiGraphics, deltaTracker) -> {
                        Minecraft client = Minecraft.getInstance();
                        LocalPlayer player = client.player;
                        if (player == null) {
                            return;
                        }
                        // When hidden, nothing is drawn, but automation keeps running.
                        if (!isHudVisible) {
                            return;
                        }

                        // Only show HUD when holding a fishing rod
                        boolean holdingFishingRod =
                                player.getItemInHand(InteractionHand.MAIN_HAND).getItem() == Items.FISHING_ROD ||
                                        player.getItemInHand(InteractionHand.OFF_HAND).getItem() == Items.FISHING_ROD;

                        if (!holdingFishingRod) {
                            return;
                        }

                        Component statusText = Component.literal("AutoFisher: ")
                                .append(Component.literal(isEnabled ? "ENABLED" : "DISABLED")
                                        .withStyle(isEnabled ? ChatFormatting.GREEN : ChatFormatting.RED));

                        // This is the pixel width of the whole styled line, and it sets how wide
                        // the box is.
                        int textWidth = client.font.width(statusText);
                        int padding = 4;
                        int bgMinX = 8;
                        int bgMinY = 8;
                        // Change these values to shorten/lengthen the box
                        int accentWidth = 2;
                        int gap = 3;
                        // With these values the text starts at x = 8 + 4 + 2 + 3 = 17.
                        int textLeft = bgMinX + padding + accentWidth + gap;
                        // For a text width of 100, bgMaxX = 8 + 100 + 8 + 2 + 3 = 121. The text
                        // spans 17 to 117, which leaves 4 pixels of right padding.
                        int bgMaxX = bgMinX + textWidth + padding * 2 + accentWidth + gap;
                        // The bottom edge is 8 + 9 + 8 = 25, and the text sits at y = 12 inside
                        // it.
                        int bgMaxY = bgMinY + 9 + padding * 2;

                        // Background + accent stripe
                        guiGraphics.fill(bgMinX, bgMinY, bgMaxX, bgMaxY, 0x90000000);
                        // The 2-pixel stripe on the left edge is green when enabled and red when
                        // disabled, matching the status word. The text is drawn white with a
                        // shadow.
                        guiGraphics.fill(bgMinX, bgMinY, bgMinX + accentWidth, bgMaxY, isEnabled ? 0xFF2ECC71 : 0xFFE74C3C);
                        // Text
                        guiGraphics.text(client.font, statusText, textLeft, bgMinY + padding, 0xFFFFFFFF, true);
                    }
            );
        }
    }
}
