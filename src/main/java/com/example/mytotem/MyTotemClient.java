/*
 * Client entry point that loads the totem config once when the client starts.
 */
package com.example.mytotem;

import net.fabricmc.api.ClientModInitializer;

public class MyTotemClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TotemConfig.load();
    }
}
