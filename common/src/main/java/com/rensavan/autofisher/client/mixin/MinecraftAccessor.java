/*
 * Mixin invoker exposing Minecraft's private startUseItem, so the client can trigger item use.
 */
package com.rensavan.autofisher.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    @Invoker("startUseItem")
    void invokeStartUseItem();
}
