/*
 * Common entry point that only logs a startup line; LOGGER is also used by BalanceStorage for its
 * read and write warnings.
 */
package com.veltatra;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VeltaTra implements ModInitializer {
        public static final String MOD_ID = "veltatra";

        public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

        @Override
        public void onInitialize() {
                LOGGER.info("VeltaTra loaded");
        }
}
