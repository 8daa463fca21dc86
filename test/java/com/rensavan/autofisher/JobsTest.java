package com.rensavan.autofisher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;
import standin.Launch;

/** The jobs of the part on the class path, played in the stand-in client as ./play starts it. */
class JobsTest {
    private static final boolean FABRIC = JobsTest.class.getResource("/fabric.mod.json") != null;
    private static final String HELLO = "[main] INFO " + AutoFisher.MOD_ID + " - Hello " + (FABRIC ? "Fabric" : "NeoForge") + " world!\n";
    private static final String ON = "AutoFisher: [green]ENABLED[/green]\n";
    private static final String OFF = "AutoFisher: [red]DISABLED[/red]\n";
    /**
     * Follows the five commands of j4 and j5 in order; status prints a header, then the enabled
     * line and the HUD Overlay line.
     */
    private static final String STATE_CHANGES = OFF + "AutoFisher HUD: [red]DISABLED[/red]\n[gold]=== AutoFisher Status ===[/gold]\n"
            + OFF + "HUD Overlay: [red]DISABLED[/red]\n" + ON + "AutoFisher HUD: [green]ENABLED[/green]\n";
    private static final String CAUGHT = "rod cast\nrod reeled in with a fish\n";

    /** Types the lines into a newly started client and returns all that it printed. */
    private static String play(String... lines) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The lines are joined with no trailing newline, so calling play with no lines gives empty
        // input, and j1 expects only the greeting.
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launch.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** What !render prints: the HUD layers in order, with the badge's drawing, if any, in the mod's layer. */
    private static String layers(String badge) {
        return "layer minecraft:hotbar\nlayer minecraft:chat\nlayer " + AutoFisher.MOD_ID + ":status_hud\n" + badge + "layer minecraft:tab_list\n";
    }

    private static String badge(boolean enabled) {
        // The background reaches x 135 when enabled and x 141 when disabled, fitting the longer
        // DISABLED text; the text line ends with the same message, including its newline, that the
        // toggle prints.
        return "fill 8,8 to " + (enabled ? 135 : 141) + ",25 #90000000\nfill 8,8 to 10,25 " + (enabled ? "#FF2ECC71" : "#FFE74C3C")
                + "\ntext 17,12 #FFFFFFFF shadow " + (enabled ? ON : OFF);
    }

    @Test
    void j1TheLoaderCreatesTheMod() throws Exception {
        assertEquals(HELLO, play());
    }

    @Test
    void j2TheKeyTogglesAutoFishing() throws Exception {
        assertEquals(HELLO + OFF + ON, play("!key o", "!tick", "!key o", "!tick"));
    }

    @Test
    void j3ABiteIsReeledInAtTheNextTickAndTheRodCastAgain15TicksLater() throws Exception {
        // The bite is reeled in at the first tick; after 14 more ticks the chat line shows no cast
        // yet, and the 15th tick casts.
        assertEquals(HELLO + CAUGHT + "<Player> 14 ticks on\nrod cast\n",
                play("!hold main fishing_rod", "!use", "!bite", "!tick", "!tick 14", "14 ticks on", "!tick"));
    }

    @Test
    void j4DotCommandsChangeOrReportTheStateAndAreNotSent() throws Exception {
        assertEquals(HELLO + STATE_CHANGES + "<Player> hello\n", play(".autofisher off", ".autofisher hud off",
                ".autofisher status", ".autofisher on", ".autofisher hud on", "hello"));
    }

    @Test
    void j5ClientCommandsDoTheSameThroughTheDispatcher() throws Exception {
        // A bare "/autofisher hud" fails in the dispatcher at position 14, the length of
        // "autofisher hud", because on or off must follow.
        assertEquals(HELLO + STATE_CHANGES + "Unknown command at position 14: autofisher hud<--[HERE]\n", play("/autofisher off",
                "/autofisher hud off", "/autofisher status", "/autofisher on", "/autofisher hud on", "/autofisher hud"));
    }

    @Test
    void j6TheBadgeIsDrawnAboveChatOnlyWithARod() throws Exception {
        // The first render has no rod, so the mod's layer draws nothing.
        assertEquals(HELLO + layers("") + layers(badge(true)) + OFF + layers(badge(false)),
                play("!render", "!hold main fishing_rod", "!render", ".autofisher off", "!render"));
    }

    @Test
    void twoPressesInOneTickCancelOut() throws Exception {
        // Both presses are handled at the one tick, printing OFF then ON, so the state ends
        // enabled.
        assertEquals(HELLO + OFF + ON, play("!key o", "!key o", "!tick"));
    }

    @Test
    void aBiteWhileTheRecastCountsDownIsIgnored() throws Exception {
        // The manual use prints a cast, but the bite during the countdown is not reeled in, and 5
        // ticks bring no recast.
        assertEquals(HELLO + CAUGHT + "rod cast\n<Player> still out\n",
                play("!hold main fishing_rod", "!use", "!bite", "!tick", "!use", "!bite", "!tick 5", "still out"));
    }

    @Test
    void offOrWithoutARodNothingIsUsedAndAPendingRecastIsDropped() throws Exception {
        // Turning off drops the pending recast, so 20 ticks after turning back on cast nothing; a
        // bite after turning off again is ignored.
        assertEquals(HELLO + CAUGHT + OFF + ON + "rod cast\n" + OFF, play("!hold main fishing_rod", "!use", "!bite", "!tick",
                ".autofisher off", "!tick", ".autofisher on", "!tick 20", "!use", ".autofisher off", "!bite", "!tick"));
        // Holding air works the same way as turning off: it drops the recast and ignores the bite.
        assertEquals(HELLO + CAUGHT + "rod cast\n", play("!hold main fishing_rod", "!use", "!bite", "!tick",
                "!hold main air", "!tick", "!hold main fishing_rod", "!tick 20", "!use", "!hold main air", "!bite", "!tick"));
    }

    @Test
    void aRodInTheOffHandCountsForFishingAndTheBadge() throws Exception {
        assertEquals(HELLO + CAUGHT + layers(badge(true)), play("!hold off fishing_rod", "!use", "!bite", "!tick", "!render"));
    }

    @Test
    void aDotCommandWithAnUnknownOrMissingWordGivesItsUsageAndIsNotSent() throws Exception {
        String usage = "[red]Usage: .autofisher [on|off|hud on/off|status][/red]\n";
        assertEquals(HELLO + usage + usage + "[red]Usage: .autofisher hud [on|off][/red]\n",
                play(".autofisher", ".autofisher fly", ".autofisher hud"));
    }

    @Test
    void hudOffHidesTheBadgeWhileFishingGoesOn() throws Exception {
        // With the HUD off the mod's layer stays empty, yet the bite is still reeled in.
        assertEquals(HELLO + "AutoFisher HUD: [red]DISABLED[/red]\n" + layers("") + CAUGHT,
                play(".autofisher hud off", "!hold main fishing_rod", "!render", "!use", "!bite", "!tick"));
    }
}
