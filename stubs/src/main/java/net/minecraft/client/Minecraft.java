// Stand-in for the Minecraft client: one player, the loader's hooks and a console that plays the game.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public LocalPlayer player;
    public final CommandDispatcher<?> commands = new CommandDispatcher<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** Run at the end of each client tick. */
    public final List<Runnable> tickListeners = new ArrayList<>();
    /** Asked for each chat line; it is sent only if all allow it. */
    public final List<Predicate<String>> chatListeners = new ArrayList<>();
    private final List<Map.Entry<Identifier, BiConsumer<GuiGraphics, DeltaTracker>>> layers = new ArrayList<>();

    private Minecraft() {
        for (String vanilla : new String[] {"hotbar", "chat", "tab_list"}) {
            layers.add(Map.entry(Identifier.fromNamespaceAndPath("minecraft", vanilla), (graphics, delta) -> { }));
        }
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Starts the client: the named mod loader loads the mod, then the player plays from the console. */
    public static void run(String modLoader) throws Exception {
        instance = new Minecraft();
        ((Runnable) Class.forName(modLoader).getConstructor().newInstance()).run();
        instance.player = new LocalPlayer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            instance.play(line);
        }
    }

    public void addLayerAfter(Identifier other, Identifier id, BiConsumer<GuiGraphics, DeltaTracker> layer) {
        int index = 0;
        while (!layers.get(index).getKey().equals(other)) {
            index++;
        }
        layers.add(index + 1, Map.entry(id, layer));
    }

    private void play(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "!hold" -> player.setItemInHand(InteractionHand.valueOf(words[1].toUpperCase() + "_HAND"),
                    new ItemStack((Item) Items.class.getField(words[2].toUpperCase()).get(null)));
            case "!use" -> startUseItem();
            case "!bite" -> {
                if (player.fishing != null) {
                    player.fishing.bite();
                }
            }
            case "!tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tickListeners.forEach(Runnable::run);
                }
            }
            case "!key" -> keyMappings.stream().filter(mapping -> mapping.key == Character.toUpperCase(words[1].charAt(0)))
                    .forEach(KeyMapping::click);
            case "!render" -> {
                GuiGraphics graphics = new GuiGraphics();
                for (Map.Entry<Identifier, BiConsumer<GuiGraphics, DeltaTracker>> layer : layers) {
                    System.out.println("layer " + layer.getKey());
                    layer.getValue().accept(graphics, null);
                }
            }
            default -> {
                if (line.startsWith("/")) {
                    try {
                        commands.execute(line.substring(1), null);
                    } catch (CommandSyntaxException e) {
                        System.out.println(e.getMessage());
                    }
                } else if (chatListeners.stream().allMatch(listener -> listener.test(line))) {
                    System.out.println("<Player> " + line);
                }
            }
        }
    }

    /** Uses the rod in either hand: casts a bobber, or reels in the one that is out. */
    private void startUseItem() {
        if (player.getItemInHand(InteractionHand.MAIN_HAND).getItem() != Items.FISHING_ROD
                && player.getItemInHand(InteractionHand.OFF_HAND).getItem() != Items.FISHING_ROD) {
            return;
        }
        if (player.fishing == null) {
            player.fishing = new FishingHook();
            System.out.println("rod cast");
        } else {
            System.out.println(player.fishing.retrieve() ? "rod reeled in with a fish" : "rod reeled in, nothing caught");
            player.fishing = null;
        }
    }
}
