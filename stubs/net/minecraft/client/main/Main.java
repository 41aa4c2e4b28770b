// Stand-in for the game's start with Fabric Loader and Mod Menu.
package net.minecraft.client.main;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;

public class Main extends JPanel {
    private final Minecraft minecraft;

    private Main(Minecraft minecraft) {
        this.minecraft = minecraft;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        setFocusable(true);
        setPreferredSize(new Dimension(640, 400));
        new Timer(50, event -> {
            // Ends the process once no screen is shown; Minecraft would open its title screen.
            if (minecraft.screen == null) System.exit(0);
            repaint();
        }).start();
    }

    public static void main(String[] args) throws Exception {
        // Takes each entrypoint as a plain class name with a no-argument constructor; Fabric
        // Loader also accepts entry objects and language adapters.
        var entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        Minecraft minecraft = new Minecraft(new File("run"));
        minecraft.player = new Minecraft.LocalPlayer();
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        ModMenuApi modMenu = (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
        EventQueue.invokeLater(() -> {
            JFrame frame = new JFrame("Minecraft");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new Main(minecraft));
            frame.pack();
            // Null parent here; Mod Menu passes its own screen.
            minecraft.setScreenAndShow(modMenu.getModConfigScreenFactory().create(null));
            frame.setVisible(true);
        });
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        var mouse = getMousePosition();
        if (minecraft.screen != null) minecraft.screen.extractRenderState(new GuiGraphicsExtractor((Graphics2D) graphics), mouse == null ? -1 : mouse.x, mouse == null ? -1 : mouse.y, 0);
    }

    @Override
    protected void processMouseEvent(MouseEvent event) {
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            minecraft.screen.mouseClicked(new MouseButtonEvent(event.getX(), event.getY(), event.getButton() - 1), event.getClickCount() == 2);
        }
    }

    @Override
    protected void processKeyEvent(KeyEvent event) {
        if (event.getID() == KeyEvent.KEY_TYPED) minecraft.screen.charTyped(event.getKeyChar());
    }
}
