/*
 * Mod entry point whose only work at initialization is logging a greeting through a logger named
 * after the mod id the client code also uses.
 */
package com.rensavan.autofisher;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoFisher implements ModInitializer {
	public static final String MOD_ID = "auto-fisher";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
