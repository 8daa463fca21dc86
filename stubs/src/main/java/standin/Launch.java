// Stand-in for a mod launcher: boots Mixin and loads the game and the mod through its transformer.
package standin;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Launch extends ClassLoader {
    private static final Pattern GAME = Pattern.compile("net\\.minecraft\\.|com\\.mojang\\.|net\\.fabricmc\\.|net\\.neoforged\\.(?!bus\\.)|com\\.rensavan\\.");
    /** Mixin allows one transformer in a JVM: each start after the first reuses it. */
    private static IMixinTransformer transformer;

    private Launch() {
        super(Launch.class.getClassLoader());
    }

    public static void main(String[] args) throws Exception {
        ClassLoader parent = Launch.class.getClassLoader();
        boolean fabric = parent.getResource("fabric.mod.json") != null;
        if (transformer == null) {
            MixinBootstrap.init();
            if (fabric) {
                new JsonParser().parse(new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            } else {
                Matcher config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(new String(
                        parent.getResourceAsStream("META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8));
                while (config.find()) {
                    Mixins.addConfiguration(config.group(1));
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            transformer = ((LaunchService) MixinService.getService()).createTransformer();
        }
        Class.forName("net.minecraft.client.Minecraft", true, new Launch()).getMethod("run", String.class)
                .invoke(null, fabric ? "net.fabricmc.loader.FabricLoader" : "net.neoforged.fml.ModLoader");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!GAME.matcher(name).lookingAt()) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) {
                    throw new ClassNotFoundException(name);
                }
                byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
