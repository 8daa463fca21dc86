// Stand-in for Fabric API's HudElementRegistry: puts an element into the client's HUD layers.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    public static void attachElementAfter(Identifier beforeThis, Identifier id, HudElement element) {
        Minecraft.getInstance().addLayerAfter(beforeThis, id, element::render);
    }
}
