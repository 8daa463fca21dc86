// Stand-in for Minecraft's FishingHook: a bobber whose synced biting flag says a fish is on.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;

public class FishingHook {
    private static final EntityDataAccessor<Boolean> DATA_BITING = new EntityDataAccessor<>(0);
    private final SynchedEntityData entityData = new SynchedEntityData();

    public FishingHook() {
        entityData.set(DATA_BITING, false);
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void bite() {
        entityData.set(DATA_BITING, true);
    }

    /** Reels the bobber in; true when a fish came with it. */
    public boolean retrieve() {
        return entityData.get(DATA_BITING);
    }
}
