package com.rensavan.autofisher;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The id in this annotation must equal MOD_ID, which the client subscribers and identifiers reuse.
 */
@Mod("auto_fisher")
public class AutoFisher {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "auto_fisher";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public AutoFisher() {
        LOGGER.info("Hello NeoForge world!");
    }
}
