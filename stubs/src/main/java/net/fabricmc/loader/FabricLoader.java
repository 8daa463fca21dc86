// Stand-in for Fabric Loader: runs the mod's entrypoints and hooks Fabric API's callbacks into the client.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.client.Minecraft;

public class FabricLoader implements Runnable {
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        JsonObject entrypoints = new JsonParser().parse(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(main.getAsString())).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(client.getAsString())).onInitializeClient();
        }
        Minecraft client = Minecraft.getInstance();
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(
                listener -> listener.register((CommandDispatcher<FabricClientCommandSource>) client.commands, null));
        client.tickListeners.add(() -> ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client)));
        client.chatListeners.add(message -> ClientSendMessageEvents.ALLOW_CHAT.listeners.stream()
                .allMatch(listener -> listener.allowSendChatMessage(message)));
    }

    private Object create(String type) {
        try {
            return Class.forName(type).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + type, e);
        }
    }
}
