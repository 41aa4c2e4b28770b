/*
 * Drives the config screen end to end. Each test builds a client over a temporary game folder,
 * runs client start, opens the screen from ModMenuIntegration's factory and feeds it clicks and
 * characters on the AWT event thread. Results are read from the shared TotemConfig, the texture
 * written into the MyTotem pack, the pack selection and captured standard output, and effects that
 * land later are awaited by polling.
 */
package com.example.mytotem;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

class TotemConfigScreenTest {
    @TempDir
    File dir;

    private Minecraft minecraft;
    private File texture;
    private final Screen parent = new Screen(Component.literal("parent")) { };
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void startGame() {
        // The constructor also makes this the Minecraft.getInstance() result, so TotemConfig reads
        // and writes config/mytotem.json inside the temporary folder.
        minecraft = new Minecraft(dir);
        minecraft.player = new Minecraft.LocalPlayer();
        texture = new File(dir, "resourcepacks/MyTotem/assets/minecraft/textures/item/totem_of_undying.png");
        System.setOut(new PrintStream(out, true));
    }

    private File image(File file) throws Exception {
        // The extension sets the image format, so a.jpg is written as a JPEG.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), file.getName().replaceAll(".*\\.", ""), file);
        return file;
    }

    private TotemConfig open(String... images) throws Exception {
        // Paths are added after client start, onto whatever object TotemConfig.get() returns at
        // that point.
        new MyTotemClient().onInitializeClient();
        for (String name : images) {
            TotemConfig.get().texturePaths.add(image(new File(dir, name)).getPath());
        }
        // invokeAndWait runs the screen on the AWT event thread, the same thread Minecraft.execute
        // posts to.
        EventQueue.invokeAndWait(() -> minecraft.setScreenAndShow(new ModMenuIntegration().getModConfigScreenFactory().create(parent)));
        return TotemConfig.get();
    }

    private void click(int x, int row) throws Exception {
        // Rows are 24 pixels apart from y 89: row 0 is y 89, row 2 is y 137, row -2 is y 41 and
        // row 12 is y 377.
        EventQueue.invokeAndWait(() -> minecraft.screen.mouseClicked(new MouseButtonEvent(x, 89 + 24 * row, 0), false));
    }

    private void type(String text) throws Exception {
        EventQueue.invokeAndWait(() -> text.chars().forEach(c -> minecraft.screen.charTyped((char) c)));
    }

    private void await(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    private List<String> drawnText() {
        List<String> drawn = new ArrayList<>();
        minecraft.screen.extractRenderState(new GuiGraphicsExtractor(new BufferedImage(1, 1, 1).createGraphics()) {
            @Override
            public void text(Font font, String text, int x, int y, int argb, boolean shadow) {
                drawn.add(text);
            }
        }, 0, 0, 0);
        return drawn;
    }

    @Test
    void configScreenDrawsTranslatedLabels() throws Exception {
        open("a.png");
        assertTrue(drawnText().containsAll(List.of("MyTotem Settings", "Totem name", "Totem textures", "Close", "a.png", "-", "+")));
    }

    @Test
    void typedNameIsSavedAndLoadedAtNextClientStart() throws Exception {
        new File(dir, "config").mkdir();
        // Gson reads an empty file as null, so TotemConfig.load keeps its defaults rather than
        // failing.
        new File(dir, "config/mytotem.json").createNewFile();
        open("a.png");
        click(320, -2);
        // 40 characters are typed and then a backspace is sent; expecting 31 means the box kept
        // 32.
        type("0123456789".repeat(4) + "\b");
        TotemConfig config = open();
        assertEquals("0123456789".repeat(4).substring(0, 31), config.totemName);
        assertEquals(List.of(new File(dir, "a.png").getPath()), config.texturePaths);
        assertTrue(drawnText().contains(config.totemName));
    }

    @Test
    void plusAddsChosenFileAndAppliesTheFirst() throws Exception {
        File chosen = image(new File("target/choice.png").getAbsoluteFile());
        TotemConfig config = open();
        // With an empty list, row 0 is expected to be the + row.
        click(200, 0);
        await(() -> out.toString().contains("applied: choice.png"));
        assertEquals(List.of(chosen.getPath()), config.texturePaths);
        assertEquals(0, config.selectedIndex);
        assertArrayEquals(Files.readAllBytes(chosen.toPath()), Files.readAllBytes(texture.toPath()));
    }

    @Test
    void clickingRowAppliesItToTheResourcePack() throws Exception {
        open("a.jpg");
        click(200, 0);
        await(() -> out.toString().contains("applied: a.jpg"));
        assertTrue(new File(dir, "resourcepacks/MyTotem/pack.png").isFile());
        // A JPEG is expected to arrive re-encoded: ISO-8859-1 maps each byte to one char, so the
        // first four spell the PNG signature.
        assertEquals("\u0089PNG", new String(Files.readAllBytes(texture.toPath()), 0, 4, "ISO-8859-1"));
        // PackRepository selects a folder only if it has pack.mcmeta, so this also shows that the
        // mod wrote one.
        assertEquals(List.of("file/MyTotem"), List.copyOf(minecraft.getResourcePackRepository().getSelectedIds()));
    }

    @Test
    void clickingSelectedRowAgainTakesItOff() throws Exception {
        TotemConfig config = open("a.png");
        click(200, 0);
        await(() -> out.toString().contains("applied: a.png"));
        click(200, 0);
        // Deselection is seen at once, while the file removal is awaited.
        assertEquals(-1, config.selectedIndex);
        await(() -> !texture.exists());
    }

    @Test
    void minusRemovesRowAndKeepsTheSelectedFile() throws Exception {
        TotemConfig config = open("a.png", "b.png", "c.png");
        click(200, 1);
        await(() -> out.toString().contains("applied: b.png"));
        // Removing c below the selection keeps index 1; removing a above it shifts b, and the
        // index, down to 0.
        click(460, 2);
        assertEquals(1, config.selectedIndex);
        click(460, 0);
        assertEquals(0, config.selectedIndex);
        assertEquals(List.of(new File(dir, "b.png").getPath()), config.texturePaths);
        click(460, 0);
        assertEquals(-1, config.selectedIndex);
        await(() -> !texture.exists());
    }

    @Test
    void closeButtonAndEscapeShowTheParent() throws Exception {
        open();
        click(320, 12);
        assertSame(parent, minecraft.screen);
        open();
        type("\u001b");
        assertSame(parent, minecraft.screen);
    }

    @Test
    void listOffersNoPlusRowAtTenFiles() throws Exception {
        open("0.png", "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png");
        assertFalse(drawnText().contains("+"));
    }
}
