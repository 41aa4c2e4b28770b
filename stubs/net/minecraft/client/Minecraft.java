// Stand-in for Minecraft's client and its player.
package net.minecraft.client;

import java.awt.EventQueue;
import java.io.File;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    private final PackRepository resourcePackRepository;
    public Screen screen;
    public LocalPlayer player;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.resourcePackRepository = new PackRepository(new File(gameDirectory, "resourcepacks"));
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public PackRepository getResourcePackRepository() { return resourcePackRepository; }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 640, 400);
    }

    public void execute(Runnable task) {
        // Runs tasks on the AWT event thread, not on Minecraft's render thread.
        EventQueue.invokeLater(task);
    }

    public void reloadResourcePacks() {
        // Only prints; Minecraft really reloads its resources.
        System.out.println("Reloading resource packs: " + resourcePackRepository.getSelectedIds());
    }

    public static class LocalPlayer {
        public void sendSystemMessage(Component message) {
            System.out.println("[Chat] " + message.getString());
        }
    }
}
