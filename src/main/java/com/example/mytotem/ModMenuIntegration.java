/*
 * Supplies the mod-list menu with a factory that opens the texture settings screen over the given
 * parent.
 */
package com.example.mytotem;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new TotemConfigScreen(parent);
    }
}
