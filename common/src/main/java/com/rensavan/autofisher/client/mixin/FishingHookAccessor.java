/*
 * Mixin accessor exposing FishingHook's private static DATA_BITING key. Mixin supplies the real
 * method body, replacing the throwing one.
 */
package com.rensavan.autofisher.client.mixin;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FishingHook.class)
public interface FishingHookAccessor {
    @Accessor("DATA_BITING")
    static EntityDataAccessor<Boolean> getBitingAccessor() {
        throw new AssertionError();
    }
}
