/*
 * Common mod entry point: defines the mod id, a logger named after it, and only logs a greeting at
 * startup.
 */
package com.example.mytotem;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyTotem implements ModInitializer {
    public static final String MOD_ID = "mytotem";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
