// Stand-in for Minecraft's ObjectSelectionList, without scrollbar.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.y = y;
        this.width = width;
        this.height = height;
        this.itemHeight = itemHeight;
    }

    protected abstract boolean entriesCanBeSelected();

    public abstract int scrollBarX();

    public abstract int getRowWidth();

    public double scrollAmount() { return scrollAmount; }

    public int maxScrollAmount() { return Math.max(0, children.size() * itemHeight - height); }

    /**
     * Not clamped here; Minecraft clamps it between zero and maxScrollAmount.
     */
    public void setScrollAmount(double scrollAmount) { this.scrollAmount = scrollAmount; }

    protected void clearEntries() { children.clear(); }

    protected void addEntry(E entry) { children.add(entry); }

    private List<E> layOutEntries() {
        for (int i = 0; i < children.size(); i++) {
            E entry = children.get(i);
            entry.width = getRowWidth();
            entry.x = x + (width - entry.width) / 2;
            entry.y = y + i * itemHeight - (int) scrollAmount;
        }
        return children;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Draws every row, with no clipping to the list's height.
        for (E entry : layOutEntries()) {
            boolean hovered = mouseX >= entry.x && mouseX < entry.x + entry.width && mouseY >= entry.y && mouseY < entry.y + itemHeight;
            entry.extractContent(graphics, mouseX, mouseY, hovered, delta);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Offers the click to each entry in order and lets it test the position; Minecraft picks
        // the entry under the mouse first.
        for (E entry : layOutEntries()) {
            if (entry.mouseClicked(event, doubleClick)) return true;
        }
        return false;
    }

    public abstract static class Entry<E extends Entry<E>> {
        int x;
        int y;
        int width;

        public int getContentX() { return x; }

        public int getContentY() { return y; }

        public int getContentWidth() { return width; }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract boolean mouseClicked(MouseButtonEvent event, boolean doubleClick);

        public abstract Component getNarration();
    }
}
