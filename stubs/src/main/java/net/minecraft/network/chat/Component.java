// Stand-in for Minecraft's Component: text with an optional colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting color) {
        this.color = color;
        return this;
    }

    public String getString() {
        return text + siblings.stream().map(Component::getString).collect(Collectors.joining());
    }

    /** The text as the console shows it: each coloured part between [colour] and [/colour]. */
    @Override
    public String toString() {
        String shown = text + siblings.stream().map(Component::toString).collect(Collectors.joining());
        String name = color == null ? null : color.name().toLowerCase();
        return name == null ? shown : "[" + name + "]" + shown + "[/" + name + "]";
    }
}
