// Stand-in for Minecraft's GuiGraphics: prints each fill and text instead of drawing it.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        System.out.printf("fill %d,%d to %d,%d #%08X%n", minX, minY, maxX, maxY, color);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.printf("text %d,%d #%08X%s %s%n", x, y, color, shadow ? " shadow" : "", text);
    }
}
