/*
 * Builds a client settings screen for a totem name and a list of up to ten image paths, one of
 * which can be selected as the totem texture. Rows are rebuilt from TotemConfig.get() on each
 * refresh; clicks change texturePaths or selectedIndex, call TotemConfig.save(), then
 * refreshAll(). Applying or resetting writes into resourcepacks/MyTotem on worker threads, which
 * hand resource reloads and list changes back through minecraft.execute. selectedIndex holds a
 * position in texturePaths, or -1 for none.
 */
package com.example.mytotem;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class TotemConfigScreen extends Screen {

    private final Screen parent;

    /**
     * At this count the add row is left out, and the dialog callback checks again before adding.
     */
    private static final int MAX_ENTRIES = 10;

    private TextureList textureList;

    public TotemConfigScreen(Screen parent) {
        super(Component.translatable("mytotem.config.title"));
        this.parent = parent;
    }

    /**
     * Bounds follow the current screen size: on a 480x240 screen the list spans x 80 to 400 and y
     * 80 to 205.
     */
    private int listTop() { return 80; }
    private int listBottom() { return height - 35; }
    private int listLeft() { return width / 2 - 160; }
    private int listRight() { return width / 2 + 160; }

    @Override
    protected void init() {
        int nameBoxWidth = 200;

        EditBox nameBox = new EditBox(font,
                width / 2 - nameBoxWidth / 2, 38,
                nameBoxWidth, 20, Component.translatable("mytotem.config.name_label"));
        nameBox.setMaxLength(32);
        nameBox.setValue(TotemConfig.get().totemName);
        // Runs on each edit, so the name is stored and saved after every keystroke, not when the
        // screen closes.
        nameBox.setResponder(value -> {
            TotemConfig.get().totemName = value;
            TotemConfig.save();
        });
        addRenderableWidget(nameBox);

        textureList = new TextureList();
        addRenderableWidget(textureList);

        addRenderableWidget(Button.builder(
                Component.translatable("mytotem.config.close"),
                b -> Minecraft.getInstance().setScreenAndShow(parent)
        ).bounds(width / 2 - 75, height - 28, 150, 20).build());
    }

    void refreshAll() {
        textureList.refreshEntries();
    }

    private void resetTexture() {
        // Deletes only the copied texture, leaving the pack folder in place, then reloads packs on
        // the client thread so the vanilla texture shows again.
        new Thread(() -> {
            try {
                File rpRoot = new File(minecraft.gameDirectory, "resourcepacks/MyTotem");
                File dest = new File(rpRoot, "assets/minecraft/textures/item/totem_of_undying.png");
                if (dest.exists()) {
                    dest.delete();
                }
                minecraft.execute(() -> {
                    minecraft.getResourcePackRepository().reload();
                    minecraft.reloadResourcePacks();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "totem-reset").start();
    }

    class TextureList extends ObjectSelectionList<TextureList.Entry> {

        TextureList() {
            // Arguments are width, height, top y and row height: rows sit 24 pixels apart while
            // each draws 18 tall, leaving a 6-pixel gap.
            super(TotemConfigScreen.this.minecraft,
                    TotemConfigScreen.this.listRight() - TotemConfigScreen.this.listLeft(),
                    TotemConfigScreen.this.listBottom() - TotemConfigScreen.this.listTop(),
                    TotemConfigScreen.this.listTop(), 24);
            setX(listLeft());
            refreshEntries();
        }

        /**
         * The highlighted row comes from selectedIndex in the config, never from the list's own
         * selection.
         */
        @Override
        protected boolean entriesCanBeSelected() { return false; }

        @Override
        public int scrollBarX() { return listRight() - 9; }

        void refreshEntries() {
            // The scroll position survives the rebuild but is clamped, since the list may now be
            // shorter, e.g. after deleting a row near the end.
            double prevScroll = scrollAmount();
            clearEntries();
            List<String> paths = TotemConfig.get().texturePaths;
            for (int i = 0; i < paths.size(); i++) {
                addEntry(new FileEntry(i, paths.get(i)));
            }
            if (paths.size() < MAX_ENTRIES) {
                addEntry(new AddEntry());
            }
            setScrollAmount(Math.min(prevScroll, maxScrollAmount()));
        }

        void scrollToBottom() {
            setScrollAmount(maxScrollAmount());
        }

        @Override
        public int getRowWidth() {
            // Rows are 20 pixels narrower than the list, 300 for 320, leaving the scrollbar room.
            return listRight() - listLeft() - 20;
        }

        abstract class Entry extends ObjectSelectionList.Entry<Entry> {
        }

        /**
         * index is this path's position in texturePaths at the last rebuild, so every change to
         * the list must end in refreshAll().
         */
        class FileEntry extends Entry {
            private final int index;
            private final String path;

            FileEntry(int index, String path) {
                this.index = index;
                this.path = path;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta) {
                int x = getContentX();
                int y = getContentY();
                int w = getContentWidth();

                boolean isSelected = TotemConfig.get().selectedIndex == index;

                String fileName = new File(path).getName();
                // The right 24 pixels hold the delete button: in a 300-wide row the name area is
                // 276 wide and the button spans 278 to 300.
                int fileW = w - 24;

                int bg = isSelected ? (hovered ? 0xFF2A5A2A : 0xFF1A3D1A) : (hovered ? 0xFF333333 : 0xFF222222);
                graphics.fill(x, y, x + fileW, y + 18, bg);

                if (isSelected) {
                    graphics.fill(x, y, x + 2, y + 18, 0xFF00FF00);
                }

                graphics.text(font, fileName, x + 6, y + 5, isSelected ? 0xFF88FF88 : 0xFFFFFFFF, false);

                // The button lights up only when the row is hovered and the mouse is over its
                // strip.
                boolean deleteHovered = hovered && mouseX >= x + fileW + 2 && mouseX <= x + fileW + 24;
                int delBg = deleteHovered ? 0xFF993333 : 0xFF442222;
                graphics.fill(x + fileW + 2, y, x + fileW + 24, y + 18, delBg);
                graphics.centeredText(font, "-", x + fileW + 13, y + 5, deleteHovered ? 0xFFFFBBBB : 0xFFFF5555);
            }

            @Override
            public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
                int x = getContentX();
                int y = getContentY();
                int w = getContentWidth();
                int fileW = w - 24;
                double mx = event.x();
                double my = event.y();

                // The delete strip is tested first; clicks in the 2-pixel gap or below the
                // 18-pixel row match neither test and return false.
                if (mx >= x + fileW + 2 && mx <= x + fileW + 24 && my >= y && my <= y + 18) {
                    // index is an int, so this removes by position; the selection then shifts to
                    // stay on its path: with selectedIndex 3, deleting index 1 leaves it 2.
                    TotemConfig.get().texturePaths.remove(index);
                    // Deleting the selected path clears the selection and removes the texture.
                    if (TotemConfig.get().selectedIndex == index) {
                        TotemConfig.get().selectedIndex = -1;
                        TotemConfig.save();
                        resetTexture();
                    } else if (TotemConfig.get().selectedIndex > index) {
                        TotemConfig.get().selectedIndex--;
                        TotemConfig.save();
                    } else {
                        TotemConfig.save();
                    }
                    refreshAll();
                    return true;
                }

                if (mx >= x && mx <= x + fileW && my >= y && my <= y + 18) {
                    // Clicking the selected row turns it off and resets the texture; clicking
                    // another row selects it and copies its image into the pack.
                    if (TotemConfig.get().selectedIndex == index) {
                        TotemConfig.get().selectedIndex = -1;
                        TotemConfig.save();
                        resetTexture();
                        refreshAll();
                    } else {
                        TotemConfig.get().selectedIndex = index;
                        TotemConfig.save();
                        applyTexture(path);
                        refreshAll();
                    }
                    return true;
                }

                return false;
            }

            @Override
            public Component getNarration() {
                return Component.literal(new File(path).getName());
            }
        }

        class AddEntry extends Entry {

            @Override
            public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta) {
                int x = getContentX();
                int y = getContentY();
                int w = getContentWidth();
                int bg = hovered ? 0xFF444444 : 0xFF333333;
                graphics.fill(x, y, x + w, y + 18, bg);
                graphics.centeredText(font, "+", x + w / 2, y + 5, 0xFFFFFFFF);
            }

            @Override
            public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
                double mx = event.x();
                double my = event.y();
                int x = getContentX();
                int y = getContentY();
                int w = getContentWidth();
                // Only clicks on the 18-pixel drawn area count; the dialog opens on its own thread
                // so the screen keeps running.
                if (mx >= x && mx <= x + w && my >= y && my <= y + 18) {
                    openFileDialog();
                    return true;
                }
                return false;
            }

            @Override
            public Component getNarration() {
                return Component.literal("+");
            }
        }

    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The superclass draws widgets first so the text lands on top: title at y 8, name label at
        // 26 above the box at 38, texture label at 70 above the list.
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        graphics.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);

        String nameLabel = Component.translatable("mytotem.config.name_label").getString();
        graphics.centeredText(font, nameLabel, width / 2, 26, 0xFFDDDDDD);

        String textureLabel = Component.translatable("mytotem.config.texture_label").getString();
        graphics.text(font, textureLabel, listLeft(), listTop() - 10, 0xFFDDDDDD, false);
    }
    private void applyTexture(String path) {
        // Copying and conversion run on a worker thread; only the pack reload and chat message
        // return to the client thread.
        new Thread(() -> {
            try {
                File selected = new File(path);

                String lower = path.toLowerCase();

                File rpRoot = new File(minecraft.gameDirectory, "resourcepacks/MyTotem");
                File texDir = new File(rpRoot, "assets/minecraft/textures/item");
                texDir.mkdirs();

                File mcmeta = new File(rpRoot, "pack.mcmeta");
                // Metadata is rewritten on every apply, giving the pack a description and a range
                // of supported pack formats.
                Files.writeString(mcmeta.toPath(),
                        "{\"pack\":{\"description\":\"MyTotem custom texture\",\"min_format\":[84,0],\"max_format\":[200,0]}}");

                // The pack icon comes from the mod's own resources and is copied only if present
                // there and not already in the folder.
                try (InputStream in = TotemConfigScreen.class.getResourceAsStream("/pack.png")) {
                    if (in != null) {
                        File packPng = new File(rpRoot, "pack.png");
                        if (!packPng.exists()) Files.copy(in, packPng.toPath());
                    }
                }

                File dest = new File(texDir, "totem_of_undying.png");

                // JPEG files are converted to PNG, everything else is copied as is
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                    // The JPEG is drawn onto a new ARGB image of the same size, which ImageIO then
                    // encodes as PNG.
                    BufferedImage img = ImageIO.read(selected);
                    BufferedImage pngImage = new BufferedImage(
                            img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
                    pngImage.getGraphics().drawImage(img, 0, 0, null);
                    ImageIO.write(pngImage, "PNG", dest);
                } else {
                    Files.copy(selected.toPath(), dest.toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }

                minecraft.execute(() -> {
                    // The rescan makes a newly created folder known before it is enabled by its
                    // file/ id; resources are then reloaded.
                    PackRepository repo = minecraft.getResourcePackRepository();
                    repo.reload();
                    repo.addPack("file/MyTotem");
                    minecraft.reloadResourcePacks();
                    if (minecraft.player != null) {
                        minecraft.player.sendSystemMessage(
                                Component.translatable("mytotem.config.applied")
                                        .append(new File(path).getName()));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "totem-apply").start();
    }

    private void openFileDialog() {
        new Thread(() -> {
            try {
                // The filter pattern must be a native UTF-8 string, so it is allocated on an LWJGL
                // memory stack that is closed after the dialog returns.
                MemoryStack stack = MemoryStack.stackPush();
                PointerBuffer filters = stack.mallocPointer(1);
                filters.put(stack.UTF8("*.png;*.jpg;*.jpeg"));
                filters.flip();
                // Blocks until the native dialog closes, which is why this runs off the client
                // thread; cancelling yields null.
                String result = TinyFileDialogs.tinyfd_openFileDialog(
                        Component.translatable("mytotem.dialog.title").getString(),
                        "",
                        filters,
                        Component.translatable("mytotem.dialog.filter").getString(),
                        false);
                stack.close();

                // The chosen path must still end in one of the three image extensions, ignoring
                // case, or it is dropped.
                if (result != null && (result.toLowerCase().endsWith(".png") ||
                                      result.toLowerCase().endsWith(".jpg") ||
                                      result.toLowerCase().endsWith(".jpeg"))) {
                    // List changes are made on the client thread; the cap is checked again since
                    // the list may have grown meanwhile.
                    minecraft.execute(() -> {
                        List<String> paths = TotemConfig.get().texturePaths;
                        if (paths.size() < MAX_ENTRIES) {
                            paths.add(result);
                            // The first path added to an empty list is selected and applied at
                            // once; duplicate paths are not checked for.
                            if (paths.size() == 1) {
                                TotemConfig.get().selectedIndex = 0;
                                applyTexture(result);
                            }
                            TotemConfig.save();
                            refreshAll();
                            textureList.scrollToBottom();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "totem-file-dialog").start();
    }

    @Override
    public void onClose() {
        minecraft.setScreenAndShow(parent);
    }
}
